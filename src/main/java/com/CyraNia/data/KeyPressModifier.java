/*
 * Zero-distance move used as a press timer: when it ends, it whitens target, the sprite that was
 * greyed. KeySprite passes itself as both key and target.
 */
package com.CyraNia.data;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.MoveByModifier;
import org.andengine.entity.sprite.Sprite;

class KeyPressModifier extends MoveByModifier
{
	final KeySprite key;
	private final Sprite target;

	KeyPressModifier(final KeySprite key, final float pDuration, float pX, float pY, Sprite target) 
	{
		super(pDuration, pX, pY);
		this.key = key;
		this.target = target;
	}

	@Override
	protected void onModifierFinished(IEntity entity) 
	{
		this.resetColor(entity);
	}

	protected void resetColor(final IEntity entity) 
	{
		this.target.setColor(1, 1, 1);
	}
}
