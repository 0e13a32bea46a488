// Stand-in for AndEngine (no rendering): only the members the game calls.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/** Moves the entity by (dX, dY) over the duration, relative to wherever it is (0, 0 is a plain timer). */
public class MoveByModifier extends ValueChangeEntityModifier {
	private final float mDeltaX;
	private final float mDeltaY;

	public MoveByModifier(final float pDuration, final float pX, final float pY) {
		super(pDuration);
		this.mDeltaX = pX;
		this.mDeltaY = pY;
	}

	@Override
	protected void onChangeValues(final IEntity pItem, final float pPercentageStep) {
		if (pPercentageStep != 0 && (this.mDeltaX != 0 || this.mDeltaY != 0)) {
			pItem.setPosition(pItem.getX() + this.mDeltaX * pPercentageStep, pItem.getY() + this.mDeltaY * pPercentageStep);
		}
	}
}
