// Stand-in for AndEngine (no rendering): only the members the game calls.
package org.andengine.opengl.font;

public interface IFont {
	/** The font size in pixels. */
	float getSize();

	float getLineHeight();
}
