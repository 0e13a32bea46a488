// Stand-in for AndEngine (no rendering): only the members the game calls.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/** Repeats its modifier (reset before each new round), forever or pLoopCount times. */
public class LoopEntityModifier extends EntityModifier {
	public static final int LOOP_CONTINUOUS = -1;

	private final IEntityModifier mModifier;
	private final int mLoopCount;
	private int mLoopsDone;

	public LoopEntityModifier(final IEntityModifier pEntityModifier) {
		this(pEntityModifier, LOOP_CONTINUOUS);
	}

	public LoopEntityModifier(final IEntityModifier pEntityModifier, final int pLoopCount) {
		this.mModifier = pEntityModifier;
		this.mLoopCount = pLoopCount;
	}

	@Override
	public float onUpdate(final float pSecondsElapsed, final IEntity pItem) {
		if (!this.startUpdate(pItem)) return 0;
		float secondsLeft = pSecondsElapsed;
		while (!this.mFinished) {
			final float used = this.mModifier.onUpdate(secondsLeft, pItem);
			secondsLeft -= used;
			if (!this.mModifier.isFinished()) break;
			this.mLoopsDone++;
			if (this.mLoopCount != LOOP_CONTINUOUS && this.mLoopsDone >= this.mLoopCount) {
				this.finish(pItem);
				break;
			}
			this.mModifier.reset();
			if (secondsLeft <= 0 || used <= 0) break;
		}
		return pSecondsElapsed - secondsLeft;
	}

	@Override
	public void reset() {
		super.reset();
		this.mLoopsDone = 0;
		this.mModifier.reset();
	}
}
