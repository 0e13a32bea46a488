/*
 * After the press delay, submits the word. The full layout slides the keyboard away, while
 * compactLayout keeps it on screen, raises finished for the caller to poll and empties only the
 * preview, leaving the input text.
 */
package com.CyraNia.data;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.MoveByModifier;

class EnterModifier extends MoveByModifier
{
	final EnterSprite enter;

	EnterModifier(final EnterSprite enter, final float pDuration, float pX, float pY) 
	{
		super(pDuration, pX, pY);
		this.enter = enter;
	}

	@Override
	protected void onModifierFinished(IEntity entity) 
	{
		this.submitWord(entity);
	}

	protected void submitWord(final IEntity entity) 
	{
		if(!enter.keyboard.compactLayout) Keyboard.instance.hide();
		else 
		{
			enter.keyboard.finished = true;
			enter.keyboard.preview.setText("");
		}
		enter.keyboard.enterKey.setColor(1, 1, 1);
	}
}
