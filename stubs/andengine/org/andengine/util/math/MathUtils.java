// Stand-in for AndEngine (no rendering): only the members the game calls.
package org.andengine.util.math;

public final class MathUtils {
	private MathUtils() {}

	public static float radToDeg(final float pRad) {
		return (float) Math.toDegrees(pRad);
	}
}
