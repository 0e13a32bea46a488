// Stand-in for AndEngine (no rendering): only the members the game calls.
package org.andengine.opengl.texture;

public interface ITexture {
	boolean isLoadedToHardware();
	void load();
	void unload();
}
