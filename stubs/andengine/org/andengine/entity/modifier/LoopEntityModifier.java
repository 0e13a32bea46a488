// Stand-in for AndEngine (no rendering): only the members the game calls.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/** Repeats its modifier (reset before each new round), forever or pLoopCount times. */
public class LoopEntityModifier extends EntityModifier {
	public static final int LOOP_CONTINUOUS = -1;

	private final IEntityModifier mModifier;
	private final int mLoopCount;
	private int mLoopsDone;
	private float mSecondsElapsed;
	private boolean mStarted;

	public LoopEntityModifier(final IEntityModifier pEntityModifier) {
		this(pEntityModifier, LOOP_CONTINUOUS);
	}

	public LoopEntityModifier(final IEntityModifier pEntityModifier, final int pLoopCount) {
		this.mModifier = pEntityModifier;
		this.mLoopCount = pLoopCount;
	}

	@Override
	public float getDuration() {
		return this.mLoopCount == LOOP_CONTINUOUS ? Float.POSITIVE_INFINITY : this.mModifier.getDuration() * this.mLoopCount;
	}

	@Override
	public float getSecondsElapsed() { return this.mSecondsElapsed; }

	@Override
	public float onUpdate(final float pSecondsElapsed, final IEntity pItem) {
		if (this.mFinished) return 0;
		if (!this.mStarted) {
			this.mStarted = true;
			this.fireModifierStarted(pItem);
		}
		float secondsLeft = pSecondsElapsed;
		while (!this.mFinished) {
			final float used = this.mModifier.onUpdate(secondsLeft, pItem);
			secondsLeft -= used;
			if (!this.mModifier.isFinished()) break;
			this.mLoopsDone++;
			if (this.mLoopCount != LOOP_CONTINUOUS && this.mLoopsDone >= this.mLoopCount) {
				this.mFinished = true;
				this.fireModifierFinished(pItem);
				break;
			}
			this.mModifier.reset();
			if (secondsLeft <= 0 || used <= 0) break;
		}
		final float secondsUsed = pSecondsElapsed - secondsLeft;
		this.mSecondsElapsed += secondsUsed;
		return secondsUsed;
	}

	@Override
	public void reset() {
		this.mFinished = false;
		this.mStarted = false;
		this.mLoopsDone = 0;
		this.mSecondsElapsed = 0;
		this.mModifier.reset();
	}
}
