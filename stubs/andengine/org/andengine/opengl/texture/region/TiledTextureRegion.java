// Stand-in for AndEngine (no rendering): only the members the game calls.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

/** An image cut into columns x rows equal tiles; width and height are a tile's. */
public class TiledTextureRegion implements ITiledTextureRegion {
	private final ITexture mTexture;
	private final int mTileColumns;
	private final int mTileRows;
	private final float mTileWidth;
	private float mTileHeight;

	public TiledTextureRegion(final ITexture pTexture, final float pWidth, final float pHeight, final int pTileColumns, final int pTileRows) {
		this.mTexture = pTexture;
		this.mTileColumns = pTileColumns;
		this.mTileRows = pTileRows;
		this.mTileWidth = pWidth / pTileColumns;
		this.mTileHeight = pHeight / pTileRows;
	}

	@Override
	public int getTileCount() { return this.mTileColumns * this.mTileRows; }

	@Override
	public float getWidth() { return this.mTileWidth; }

	@Override
	public float getHeight() { return this.mTileHeight; }

	@Override
	public void setTextureHeight(final float pTextureHeight) {
		this.mTileHeight = pTextureHeight;
	}

	@Override
	public ITexture getTexture() { return this.mTexture; }
}
