// Stand-in for AndEngine (no rendering): only the members the game calls.
package org.andengine.opengl.texture.region;

/** A region cut into equal tiles; getWidth/getHeight give one tile's size. */
public interface ITiledTextureRegion extends ITextureRegion {
	int getTileCount();
}
