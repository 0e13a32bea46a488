// Stand-in for AndEngine (no rendering): only the members the game calls.
package org.andengine.opengl.texture.atlas.buildable.builder;

/** Keeps the atlas border, region spacing and region padding it is given. */
public class BlackPawnTextureAtlasBuilder implements ITextureAtlasBuilder {
	private final int mTextureAtlasBorderSpacing;
	private final int mTextureAtlasSourceSpacing;
	private final int mTextureAtlasSourcePadding;

	public BlackPawnTextureAtlasBuilder(final int pTextureAtlasBorderSpacing, final int pTextureAtlasSourceSpacing, final int pTextureAtlasSourcePadding) {
		this.mTextureAtlasBorderSpacing = pTextureAtlasBorderSpacing;
		this.mTextureAtlasSourceSpacing = pTextureAtlasSourceSpacing;
		this.mTextureAtlasSourcePadding = pTextureAtlasSourcePadding;
	}

	public int getTextureAtlasBorderSpacing() { return this.mTextureAtlasBorderSpacing; }
	public int getTextureAtlasSourceSpacing() { return this.mTextureAtlasSourceSpacing; }
	public int getTextureAtlasSourcePadding() { return this.mTextureAtlasSourcePadding; }
}
