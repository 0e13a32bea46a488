// Stand-in for AndEngine (no rendering): only the members the game calls.
package org.andengine.opengl.texture.atlas.buildable.builder;

public interface ITextureAtlasBuilder {
	public static class TextureAtlasBuilderException extends Exception {
		private static final long serialVersionUID = 1L;
	}
}
