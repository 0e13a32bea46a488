// Stand-in for AndEngine (no rendering): only the members the game calls.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class ScaleModifier extends DoubleValueSpanEntityModifier {
	public ScaleModifier(final float pDuration, final float pFromScale, final float pToScale) {
		this(pDuration, pFromScale, pToScale, pFromScale, pToScale);
	}

	public ScaleModifier(final float pDuration, final float pFromScaleX, final float pToScaleX, final float pFromScaleY, final float pToScaleY) {
		super(pDuration, pFromScaleX, pToScaleX, pFromScaleY, pToScaleY, null);
	}

	@Override
	protected void onSetInitialValues(final IEntity pItem, final float pScaleX, final float pScaleY) {
		pItem.setScale(pScaleX, pScaleY);
	}

	@Override
	protected void onSetValues(final IEntity pItem, final float pPercentageDone, final float pScaleX, final float pScaleY) {
		pItem.setScale(pScaleX, pScaleY);
	}
}
