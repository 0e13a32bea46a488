// Stand-in for AndEngine (no rendering): only the members the game calls.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/** Turns the entity by a number of degrees over the duration, relative to its rotation. */
public class RotationByModifier extends ValueChangeEntityModifier {
	private final float mRotation;

	public RotationByModifier(final float pDuration, final float pRotation) {
		super(pDuration);
		this.mRotation = pRotation;
	}

	@Override
	protected void onChangeValues(final IEntity pItem, final float pPercentageStep) {
		pItem.setRotation(pItem.getRotation() + this.mRotation * pPercentageStep);
	}
}
