// Stand-in for AndEngine (no rendering): only the members the game calls.
package org.andengine.opengl.texture.atlas.buildable.builder;

/** Nothing is packed without rendering, so the spacings are not kept. */
public class BlackPawnTextureAtlasBuilder implements ITextureAtlasBuilder {
	public BlackPawnTextureAtlasBuilder(final int pTextureAtlasBorderSpacing, final int pTextureAtlasSourceSpacing, final int pTextureAtlasSourcePadding) {
	}
}
