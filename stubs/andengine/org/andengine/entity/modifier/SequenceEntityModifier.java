// Stand-in for AndEngine (no rendering): only the members the game calls.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.IModifier;

/**
 * Runs its modifiers one after another; leftover time of an update flows on to the next one. It
 * listens to each step: the first step's start is the sequence's start, and each step's finish
 * (public onModifierFinished(IModifier, IEntity)) moves to the next step; after the last one the
 * sequence's own finish hook runs.
 */
public class SequenceEntityModifier extends EntityModifier implements IModifier.IModifierListener<IEntity> {
	private final IEntityModifier[] mSubSequenceModifiers;
	private int mCurrentSubSequenceModifierIndex;
	private boolean mUpdating;

	public SequenceEntityModifier(final IEntityModifier... pEntityModifiers) {
		this.mSubSequenceModifiers = pEntityModifiers;
		for (final IEntityModifier modifier : pEntityModifiers) {
			modifier.addModifierListener(this);
		}
	}

	@Override
	public float onUpdate(final float pSecondsElapsed, final IEntity pItem) {
		if (this.mFinished) return 0;
		float secondsLeft = pSecondsElapsed;
		boolean advanced;
		do {
			final int index = this.mCurrentSubSequenceModifierIndex;
			this.mUpdating = true;
			try {
				secondsLeft -= this.mSubSequenceModifiers[index].onUpdate(secondsLeft, pItem);
			} finally {
				this.mUpdating = false;
			}
			// A step that finished without reporting it (its finish hook skipped super) stalls the sequence.
			advanced = index != this.mCurrentSubSequenceModifierIndex;
		} while (advanced && secondsLeft > 0 && !this.mFinished);
		return pSecondsElapsed - secondsLeft;
	}

	@Override
	public void reset() {
		super.reset();
		this.mCurrentSubSequenceModifierIndex = 0;
		for (final IEntityModifier modifier : this.mSubSequenceModifiers) {
			modifier.reset();
		}
	}

	@Override
	public void onModifierStarted(final IModifier<IEntity> pModifier, final IEntity pItem) {
		if (this.mUpdating && this.mCurrentSubSequenceModifierIndex == 0 && pModifier == this.mSubSequenceModifiers[0]) {
			this.onModifierStarted(pItem);
		}
	}

	/** Called when a step finishes: moves on to the next step, or finishes the sequence after the last. */
	@Override
	public void onModifierFinished(final IModifier<IEntity> pModifier, final IEntity pItem) {
		if (!this.mUpdating || this.mFinished || pModifier != this.mSubSequenceModifiers[this.mCurrentSubSequenceModifierIndex]) return;
		this.mCurrentSubSequenceModifierIndex++;
		if (this.mCurrentSubSequenceModifierIndex >= this.mSubSequenceModifiers.length) {
			this.mCurrentSubSequenceModifierIndex = this.mSubSequenceModifiers.length - 1;
			this.finish(pItem);
		}
	}
}
