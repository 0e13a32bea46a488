// Stand-in for AndEngine (no rendering): only the members the game calls.
package org.andengine.util.modifier.ease;

public class EaseCircularIn implements IEaseFunction {
	private static EaseCircularIn INSTANCE;

	private EaseCircularIn() {}

	public static EaseCircularIn getInstance() {
		if (INSTANCE == null) INSTANCE = new EaseCircularIn();
		return INSTANCE;
	}

	@Override
	public float getPercentage(final float pSecondsElapsed, final float pDuration) {
		final float t = pDuration <= 0 ? 1 : pSecondsElapsed / pDuration;
		// Past t=1 this clamp gives 1; AndEngine returns NaN.
		return (float) (1 - Math.sqrt(Math.max(0, 1 - t * t)));
	}
}
