// Stand-in for AndEngine (no rendering): only the members the game calls.
package org.andengine.opengl.font;

import org.andengine.opengl.texture.ITexture;

/** A font of a given size; no glyphs are rasterised. */
public class Font implements IFont {
	private static final float LINE_HEIGHT_FACTOR = 1.2f;

	private final ITexture mTexture;
	private final float mSize;

	Font(final ITexture pTexture, final float pSize) {
		this.mTexture = pTexture;
		this.mSize = pSize;
	}

	@Override
	public float getSize() { return this.mSize; }

	@Override
	public float getLineHeight() { return this.mSize * LINE_HEIGHT_FACTOR; }

	public void load() {
		if (this.mTexture != null) {
			this.mTexture.load();
		}
	}

	public void prepareLetters(final char... pCharacters) {
	}
}
