/*
 * Enter key: a press only plays the sound and greys the key. The submit itself runs when
 * EnterModifier ends after pressDelay, so the grey flash shows before the keyboard hides.
 */
package com.CyraNia.data;

import com.CyraNia.galexia.GameAssets;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class EnterSprite extends Sprite
{
	final Keyboard keyboard;

	EnterSprite(final Keyboard keyboard, final float pX, final float pY, final ITextureRegion pTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager)
	{
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
		this.keyboard = keyboard;
	}

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
	{
		if(pSceneTouchEvent.isActionDown())
		{
			GameAssets.keySound.play();
			keyboard.enterKey.setColor(0.5f, 0.5f, 0.5f);
			keyboard.enterKey.registerEntityModifier(new EnterModifier(this, keyboard.pressDelay, 0, 0f));
		}
		// Returning false does not report the touch as handled.
		return false;
	}
}
