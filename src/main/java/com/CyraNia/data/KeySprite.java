/*
 * One letter key. Its tag, set by Keyboard.buildKeys, is the index of its letter in typeChar's
 * alphabet string.
 */
package com.CyraNia.data;

import com.CyraNia.galexia.GameAssets;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class KeySprite extends Sprite
{
	final Keyboard keyboard;

	KeySprite(final Keyboard keyboard, final float pX, final float pY, final ITextureRegion pTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) 
	{
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
		this.keyboard = keyboard;
	}

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) 
	{
		if(pSceneTouchEvent.isActionDown())
		{
			// The text is updated before the sound and the grey flash, so a press at maxLength
			// still flashes even though nothing is added.
			keyboard.typeChar(getTag());

			GameAssets.keySound.play();
			this.setColor(0.5f, 0.5f, 0.5f);
			this.registerEntityModifier(new KeyPressModifier(this, keyboard.pressDelay, 0, 0f, this));
		}
		return false;
	}
}
