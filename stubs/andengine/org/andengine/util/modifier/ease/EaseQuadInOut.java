// Stand-in for AndEngine (no rendering): only the members the game calls.
package org.andengine.util.modifier.ease;

public class EaseQuadInOut implements IEaseFunction {
	private static EaseQuadInOut INSTANCE;

	private EaseQuadInOut() {}

	public static EaseQuadInOut getInstance() {
		if (INSTANCE == null) INSTANCE = new EaseQuadInOut();
		return INSTANCE;
	}

	@Override
	public float getPercentage(final float pSecondsElapsed, final float pDuration) {
		// A duration of zero gives 1 here; AndEngine divides unguarded.
		final float t = pDuration <= 0 ? 1 : pSecondsElapsed / pDuration;
		return t < 0.5f ? 2 * t * t : 1 - 2 * (1 - t) * (1 - t);
	}
}
