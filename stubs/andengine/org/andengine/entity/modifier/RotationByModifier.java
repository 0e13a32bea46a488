// Stand-in for AndEngine (no rendering): only the members the game calls.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/** Turns the entity by a number of degrees over the duration, relative to its rotation. */
public class RotationByModifier extends DurationEntityModifier {
	private final float mRotation;
	private float mLastPercentage;

	public RotationByModifier(final float pDuration, final float pRotation) {
		super(pDuration);
		this.mRotation = pRotation;
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed, final IEntity pItem) {
		final float percentage = this.mDuration <= 0 ? 1 : this.mSecondsElapsed / this.mDuration;
		final float step = percentage - this.mLastPercentage;
		this.mLastPercentage = percentage;
		pItem.setRotation(pItem.getRotation() + this.mRotation * step);
	}

	@Override
	public void reset() {
		super.reset();
		this.mLastPercentage = 0;
	}
}
