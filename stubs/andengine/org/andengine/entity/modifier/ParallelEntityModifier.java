// Stand-in for AndEngine (no rendering): only the members the game calls.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/** Runs its modifiers together; it finishes when the longest one has finished. */
public class ParallelEntityModifier extends EntityModifier {
	private final IEntityModifier[] mModifiers;
	private final float mDuration;
	private float mSecondsElapsed;
	private boolean mStarted;

	public ParallelEntityModifier(final IEntityModifier... pEntityModifiers) {
		this.mModifiers = pEntityModifiers;
		float duration = 0;
		for (final IEntityModifier modifier : pEntityModifiers) {
			duration = Math.max(duration, modifier.getDuration());
		}
		this.mDuration = duration;
	}

	@Override
	public float getDuration() { return this.mDuration; }

	@Override
	public float getSecondsElapsed() { return this.mSecondsElapsed; }

	@Override
	public float onUpdate(final float pSecondsElapsed, final IEntity pItem) {
		if (this.mFinished) return 0;
		if (!this.mStarted) {
			this.mStarted = true;
			this.fireModifierStarted(pItem);
		}
		float secondsUsed = 0;
		boolean allFinished = true;
		for (final IEntityModifier modifier : this.mModifiers) {
			secondsUsed = Math.max(secondsUsed, modifier.onUpdate(pSecondsElapsed, pItem));
			allFinished &= modifier.isFinished();
		}
		this.mSecondsElapsed += secondsUsed;
		if (allFinished && !this.mFinished) {
			this.mFinished = true;
			this.fireModifierFinished(pItem);
		}
		return secondsUsed;
	}

	@Override
	public void reset() {
		this.mFinished = false;
		this.mStarted = false;
		this.mSecondsElapsed = 0;
		for (final IEntityModifier modifier : this.mModifiers) {
			modifier.reset();
		}
	}
}
