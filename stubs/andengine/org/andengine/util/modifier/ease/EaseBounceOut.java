// Stand-in for AndEngine (no rendering): only the members the game calls.
package org.andengine.util.modifier.ease;

public class EaseBounceOut implements IEaseFunction {
	private static EaseBounceOut INSTANCE;

	private EaseBounceOut() {}

	public static EaseBounceOut getInstance() {
		if (INSTANCE == null) INSTANCE = new EaseBounceOut();
		return INSTANCE;
	}

	@Override
	public float getPercentage(final float pSecondsElapsed, final float pDuration) {
		// A duration of zero or less gives 1 here, while AndEngine divides without this check.
		float t = pDuration <= 0 ? 1 : pSecondsElapsed / pDuration;
		if (t < 1 / 2.75f) {
			return 7.5625f * t * t;
		} else if (t < 2 / 2.75f) {
			t -= 1.5f / 2.75f;
			return 7.5625f * t * t + 0.75f;
		} else if (t < 2.5f / 2.75f) {
			t -= 2.25f / 2.75f;
			return 7.5625f * t * t + 0.9375f;
		} else {
			t -= 2.625f / 2.75f;
			return 7.5625f * t * t + 0.984375f;
		}
	}
}
