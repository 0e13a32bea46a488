// Stand-in for AndEngine (no rendering): only the members the game calls.
package org.andengine.opengl.texture;

/** Filtering options; nothing is kept, as nothing is drawn. */
public class TextureOptions {
	public static final TextureOptions BILINEAR = new TextureOptions(true, false);
	public static final TextureOptions BILINEAR_PREMULTIPLYALPHA = new TextureOptions(true, true);

	public TextureOptions(final boolean pBilinear, final boolean pPreMultiplyAlpha) {
	}
}
