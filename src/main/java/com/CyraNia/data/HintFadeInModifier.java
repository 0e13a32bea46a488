/*
 * Runs as the entry frame fades in on show and reveals the hint only when that fade ends and a
 * hint has been set with setHint.
 */
package com.CyraNia.data;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.FadeInModifier;

class HintFadeInModifier extends FadeInModifier
{
	final Keyboard keyboard;
	HintFadeInModifier(final Keyboard keyboard, final float pDuration) 
	{
		super(pDuration);
		this.keyboard = keyboard;
	}

	@Override
	protected void onModifierFinished(IEntity entity) 
	{
		this.revealHint(entity);
	}

	protected void revealHint(final IEntity entity) 
	{
		if(keyboard.hintPending) keyboard.hintText.setVisible(true);
	}
}
