/*
 * Zero-distance move used as a timer: when the press delay ends, it turns the backspace key back
 * to full white after BackspaceSprite greyed it.
 */
package com.CyraNia.data;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.MoveByModifier;

class BackspaceModifier extends MoveByModifier
{
	final BackspaceSprite backspace;

	BackspaceModifier(final BackspaceSprite backspace, final float pDuration, float pX, float pY) 
	{
		super(pDuration, pX, pY);
		this.backspace = backspace;
	}

	@Override
	protected void onModifierFinished(IEntity entity) 
	{
		this.resetColor(entity);
	}

	protected void resetColor(final IEntity entity) 
	{
		backspace.keyboard.backspaceKey.setColor(1, 1, 1);
	}
}
