// Stand-in for AndEngine (no rendering): only the members the game calls.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/** Rotation (degrees, clockwise) from one absolute value to another. */
public class RotationModifier extends SingleValueSpanEntityModifier {
	public RotationModifier(final float pDuration, final float pFromRotation, final float pToRotation) {
		super(pDuration, pFromRotation, pToRotation, null);
	}

	@Override
	protected void onSetInitialValue(final IEntity pItem, final float pRotation) {
		pItem.setRotation(pRotation);
	}

	@Override
	protected void onSetValue(final IEntity pItem, final float pPercentageDone, final float pRotation) {
		pItem.setRotation(pRotation);
	}
}
