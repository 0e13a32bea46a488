// Stand-in for AndEngine (no rendering): the step logic MoveByModifier and RotationByModifier share.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/** Changes values by amounts spread evenly over the duration, relative to where they are at each update. */
public abstract class ValueChangeEntityModifier extends DurationEntityModifier {
	private float mLastPercentage;

	public ValueChangeEntityModifier(final float pDuration) {
		super(pDuration);
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed, final IEntity pItem) {
		final float percentage = this.mDuration <= 0 ? 1 : this.mSecondsElapsed / this.mDuration;
		final float step = percentage - this.mLastPercentage;
		this.mLastPercentage = percentage;
		this.onChangeValues(pItem, step);
	}

	/** @param pPercentageStep the part of the whole change that falls in this update. */
	protected abstract void onChangeValues(IEntity pItem, float pPercentageStep);

	@Override
	public void reset() {
		super.reset();
		this.mLastPercentage = 0;
	}
}
