// Stand-in for AndEngine (no rendering): only the members the game calls.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/** Moves the entity by (dX, dY) over the duration, relative to wherever it is (0, 0 is a plain timer). */
public class MoveByModifier extends DurationEntityModifier {
	private final float mDeltaX;
	private final float mDeltaY;
	private float mLastPercentage;

	public MoveByModifier(final float pDuration, final float pX, final float pY) {
		super(pDuration);
		this.mDeltaX = pX;
		this.mDeltaY = pY;
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed, final IEntity pItem) {
		final float percentage = this.mDuration <= 0 ? 1 : this.mSecondsElapsed / this.mDuration;
		final float step = percentage - this.mLastPercentage;
		this.mLastPercentage = percentage;
		if (step != 0 && (this.mDeltaX != 0 || this.mDeltaY != 0)) {
			pItem.setPosition(pItem.getX() + this.mDeltaX * step, pItem.getY() + this.mDeltaY * step);
		}
	}

	@Override
	public void reset() {
		super.reset();
		this.mLastPercentage = 0;
	}
}
