// Stand-in for AndEngine (no rendering): only the members the game calls.
package org.andengine.opengl.texture;

/** Filtering options (kept, unused without rendering). */
public class TextureOptions {
	public static final TextureOptions BILINEAR = new TextureOptions(true, false);
	public static final TextureOptions BILINEAR_PREMULTIPLYALPHA = new TextureOptions(true, true);

	private final boolean mBilinear;
	private final boolean mPreMultiplyAlpha;

	public TextureOptions(final boolean pBilinear, final boolean pPreMultiplyAlpha) {
		this.mBilinear = pBilinear;
		this.mPreMultiplyAlpha = pPreMultiplyAlpha;
	}

	public boolean isBilinear() { return this.mBilinear; }
	public boolean isPreMultiplyAlpha() { return this.mPreMultiplyAlpha; }
}
