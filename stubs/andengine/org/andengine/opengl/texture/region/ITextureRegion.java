// Stand-in for AndEngine (no rendering): only the members the game calls.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

public interface ITextureRegion {
	float getWidth();
	float getHeight();
	void setTextureHeight(float pTextureHeight);
	ITexture getTexture();
}
