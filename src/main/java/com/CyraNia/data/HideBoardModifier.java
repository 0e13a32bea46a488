/*
 * Runs the panel's slide down and hides the whole keyboard root only when that slide ends, so
 * isShown stays true while the slide runs.
 */
package com.CyraNia.data;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.MoveByModifier;

class HideBoardModifier extends MoveByModifier
{
	final Keyboard keyboard;
	HideBoardModifier(final Keyboard keyboard, final float pDuration, float pX, float pY) 
	{
		super(pDuration, pX, pY);
		this.keyboard = keyboard;
	}

	@Override
	protected void onModifierFinished(IEntity entity) 
	{
		this.hideBoard(entity);
	}

	protected void hideBoard(final IEntity entity) 
	{
		Keyboard.root.setVisible(false);
	}
}
