// Stand-in for AndEngine (no rendering): only the members the game calls.
package org.andengine.entity.primitive;

public enum DrawMode {
	POINTS, LINE_STRIP, LINE_LOOP, LINES, TRIANGLE_STRIP, TRIANGLE_FAN, TRIANGLES
}
