// Stand-in for AndEngine (no rendering): only the members the game calls.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/**
 * A modifier that runs for a fixed duration. It starts on its first update (start hook, initial
 * value), applies its value each update, and in the update where the elapsed time reaches the
 * duration applies the final value and calls the finish hook once.
 */
public abstract class DurationEntityModifier extends EntityModifier {
	/** Float sums of 1/60 s steps may fall a hair short of the duration; this much counts as done. */
	private static final float SECONDS_EPSILON = 1e-5f;

	protected final float mDuration;
	protected float mSecondsElapsed;

	public DurationEntityModifier(final float pDuration) {
		this.mDuration = pDuration;
	}

	@Override
	public float onUpdate(final float pSecondsElapsed, final IEntity pItem) {
		if (!this.startUpdate(pItem)) return 0;
		final float secondsUsed = Math.max(0, Math.min(pSecondsElapsed, this.mDuration - this.mSecondsElapsed));
		this.mSecondsElapsed += secondsUsed;
		this.onManagedUpdate(secondsUsed, pItem);
		if (this.mSecondsElapsed >= this.mDuration - SECONDS_EPSILON && !this.mFinished) {
			this.mSecondsElapsed = this.mDuration;
			this.finish(pItem);
		}
		return secondsUsed;
	}

	@Override
	public void reset() {
		super.reset();
		this.mSecondsElapsed = 0;
	}

	/** After each update's time is added; mSecondsElapsed is the new total. */
	protected void onManagedUpdate(final float pSecondsElapsed, final IEntity pItem) {
	}
}
