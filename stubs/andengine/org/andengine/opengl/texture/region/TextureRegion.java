// Stand-in for AndEngine (no rendering): only the members the game calls.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

/** A rectangle of a texture; its size is the image's size. */
public class TextureRegion implements ITextureRegion {
	private final ITexture mTexture;
	private final float mWidth;
	private float mHeight;

	public TextureRegion(final ITexture pTexture, final float pWidth, final float pHeight) {
		this.mTexture = pTexture;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	@Override
	public float getWidth() { return this.mWidth; }

	@Override
	public float getHeight() { return this.mHeight; }

	@Override
	public void setTextureHeight(final float pTextureHeight) {
		this.mHeight = pTextureHeight;
	}

	@Override
	public ITexture getTexture() { return this.mTexture; }
}
