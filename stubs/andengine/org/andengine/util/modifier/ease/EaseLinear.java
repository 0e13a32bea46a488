// Stand-in for AndEngine (no rendering): only the members the game calls.
package org.andengine.util.modifier.ease;

public class EaseLinear implements IEaseFunction {
	private static EaseLinear INSTANCE;

	private EaseLinear() {}

	public static EaseLinear getInstance() {
		if (INSTANCE == null) INSTANCE = new EaseLinear();
		return INSTANCE;
	}

	@Override
	public float getPercentage(final float pSecondsElapsed, final float pDuration) {
		// AndEngine divides here without the zero-duration guard.
		return pDuration <= 0 ? 1 : pSecondsElapsed / pDuration;
	}
}
