// Stand-in for AndEngine (no rendering): only the members the game calls.
package org.andengine.entity.primitive;

/**
 * AndEngine's DrawMode has further modes, each tied to an OpenGL primitive; this stub lists only
 * TRIANGLE_STRIP.
 */
public enum DrawMode {
	TRIANGLE_STRIP
}
