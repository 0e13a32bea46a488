// Stand-in for AndEngine (no rendering): only the members the game calls.
package org.andengine.opengl.font;

import org.andengine.opengl.texture.ITexture;

/** A font of a given size and colour; no glyphs are rasterised. */
public class Font implements IFont {
	private static final float LINE_HEIGHT_FACTOR = 1.2f;

	private final FontManager mFontManager;
	private final ITexture mTexture;
	private final String mAssetPath;
	private final float mSize;
	private final boolean mAntiAlias;
	private final int mColorARGBPackedInt;

	Font(final FontManager pFontManager, final ITexture pTexture, final String pAssetPath, final float pSize, final boolean pAntiAlias, final int pColorARGBPackedInt) {
		this.mFontManager = pFontManager;
		this.mTexture = pTexture;
		this.mAssetPath = pAssetPath;
		this.mSize = pSize;
		this.mAntiAlias = pAntiAlias;
		this.mColorARGBPackedInt = pColorARGBPackedInt;
	}

	public FontManager getFontManager() { return this.mFontManager; }
	public ITexture getTexture() { return this.mTexture; }
	public String getAssetPath() { return this.mAssetPath; }
	public boolean isAntiAlias() { return this.mAntiAlias; }
	public int getColorARGBPackedInt() { return this.mColorARGBPackedInt; }

	@Override
	public float getSize() { return this.mSize; }

	@Override
	public float getLineHeight() { return this.mSize * LINE_HEIGHT_FACTOR; }

	public void load() {
		if (this.mTexture != null) {
			this.mTexture.load();
		}
	}

	public void unload() {
		if (this.mTexture != null) {
			this.mTexture.unload();
		}
	}

	public void prepareLetters(final char... pCharacters) {
	}
}
