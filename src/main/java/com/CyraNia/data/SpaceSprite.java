/*
 * Space key: appends a single space to the bound input and shows the capital icon, since typeChar
 * upper-cases the letter typed after a space. The key greys, and SpaceModifier whitens it after
 * pressDelay.
 */
package com.CyraNia.data;

import com.CyraNia.galexia.GameAssets;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class SpaceSprite extends Sprite
{
	final Keyboard keyboard;

	SpaceSprite(final Keyboard keyboard, final float pX, final float pY, final ITextureRegion pTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) 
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
			int length = keyboard.input.getText().length();	
			// No space is added to empty input or from 22 characters on.
			if(length > 0 && length < 22) 
			{
				if (keyboard.hintText.isVisible()) keyboard.hintText.setVisible(false);

				CharSequence text = keyboard.input.getText();
				// A second space in a row is refused, so "Sol " stays unchanged.
				if(!String.valueOf(text.charAt(length-1)).equals(" "))
				{
					keyboard.input.setText(keyboard.input.getText() + " ");
					keyboard.showUppercaseIcon();
					keyboard.preview.setText(keyboard.input.getText());
				}
			}
			keyboard.spaceKey.setColor(0.5f, 0.5f, 0.5f);
			keyboard.spaceKey.registerEntityModifier(new SpaceModifier(this, keyboard.pressDelay, 0, 0f));
		}
		return false;
	}
}
