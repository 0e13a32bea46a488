// Stand-in for AndEngine (no rendering): only the members the game calls.
package org.andengine.opengl.texture.bitmap;

public enum BitmapTextureFormat {
	RGBA_8888
}
