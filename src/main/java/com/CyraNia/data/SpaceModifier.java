/*
 * Zero-distance move used as a timer: when the press delay ends, it turns the space key back to
 * full white after SpaceSprite greyed it.
 */
package com.CyraNia.data;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.MoveByModifier;

class SpaceModifier extends MoveByModifier
{
	final SpaceSprite space;

	SpaceModifier(final SpaceSprite space, final float pDuration, float pX, float pY) 
	{
		super(pDuration, pX, pY);
		this.space = space;
	}

	@Override
	protected void onModifierFinished(IEntity entity) 
	{
		this.resetColor(entity);
	}

	protected void resetColor(final IEntity entity) 
	{
		space.keyboard.spaceKey.setColor(1, 1, 1);
	}
}
