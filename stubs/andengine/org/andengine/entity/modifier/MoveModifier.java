// Stand-in for AndEngine (no rendering): only the members the game calls.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.IEaseFunction;

/** Moves the entity's centre from (fromX, fromY) to (toX, toY). */
public class MoveModifier extends DoubleValueSpanEntityModifier {
	public MoveModifier(final float pDuration, final float pFromX, final float pFromY, final float pToX, final float pToY) {
		this(pDuration, pFromX, pFromY, pToX, pToY, null);
	}

	public MoveModifier(final float pDuration, final float pFromX, final float pFromY, final float pToX, final float pToY, final IEaseFunction pEaseFunction) {
		super(pDuration, pFromX, pToX, pFromY, pToY, pEaseFunction);
	}

	@Override
	protected void onSetInitialValues(final IEntity pItem, final float pX, final float pY) {
		pItem.setPosition(pX, pY);
	}

	@Override
	protected void onSetValues(final IEntity pItem, final float pPercentageDone, final float pX, final float pY) {
		pItem.setPosition(pX, pY);
	}
}
