/*
 * Handles a touch on the backspace key by removing the last character of the keyboard's bound
 * input and copying the result into the preview. While a hint is set, it also brings back the hint
 * and the capital-letter icon as the text empties. The key is then greyed, and BackspaceModifier
 * whitens it again after pressDelay.
 */
package com.CyraNia.data;

import com.CyraNia.galexia.GameAssets;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class BackspaceSprite extends Sprite
{
	final Keyboard keyboard;

	BackspaceSprite(final Keyboard keyboard, final float pX, final float pY, final ITextureRegion pTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) 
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
			if(length > 0)
			{		
				// Hint and icon changes happen only after setHint; without a hint, only the text
				// shrinks.
				if(keyboard.hintPending) 
				{
					// Deleting the only character empties the input, so the hint reappears and
					// uppercaseIcon returns.
					if(length == 1)
					{
						keyboard.hintText.setVisible(true);	
						keyboard.showUppercaseIcon();
					}
					else
					{
						if (keyboard.hintText.isVisible()) keyboard.hintText.setVisible(false);

						if (length > 1)
						{
							// length-2 is the character left at the end after deletion. A space
							// there shows uppercaseIcon, anything else lowercaseIcon.
							String lastChar = String.valueOf(keyboard.input.getText().charAt(length - 2));
							// Example: deleting from "Sol A" leaves "Sol ", whose end is a space,
							// so uppercaseIcon shows; deleting from "Sol" leaves "So", so
							// lowercaseIcon shows.
							if (lastChar.equals(" "))
							{
								if (!keyboard.uppercaseIcon.isVisible())
								{
									keyboard.showUppercaseIcon();
								}								
							}
							else
							{
								if (keyboard.uppercaseIcon.isVisible())
								{
									keyboard.showLowercaseIcon();
								}	
							}							
						}
					}
				}

				keyboard.input.setText(keyboard.input.getText().subSequence(0, length - 1));
				keyboard.preview.setText(keyboard.input.getText());
			}

			// Even on empty input, with nothing deleted, the key still plays its sound and flashes
			// grey.
			keyboard.backspaceKey.setColor(0.5f, 0.5f, 0.5f);
			keyboard.backspaceKey.registerEntityModifier(new BackspaceModifier(this, keyboard.pressDelay, 0, 0f));
		}
		return false;
	}
}
