/*
 * Menu text button with the same guards as the welcome message. On a touch-down, it acts only
 * while it, the dialog layer and the welcome layer are visible and no press is held. It then plays
 * a click and posts MenuTextButtonRunnable to the UI thread.
 */
package com.CyraNia.galexia;

import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class MenuTextButton extends Text
{
	final MenuScene menu;

	MenuTextButton(MenuScene menuScene, float pX, float pY, IFont pFont, CharSequence pText, int pCharactersMaximum, VertexBufferObjectManager pVertexBufferObjectManager)
	{
		super(pX, pY, pFont, pText, pCharactersMaximum, pVertexBufferObjectManager);
		menu = menuScene;
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
	{
		
		if(pSceneTouchEvent.isActionDown())
		{
			if(isVisible() && menu.dialogLayer.isVisible() && !menu.touchHeld && menu.welcomeLayer.isVisible())
			{
				
				GameAssets.clickSound.play();
				
				GameAssets.game.runOnUiThread(new MenuTextButtonRunnable(this));
				return true;

			}
		} else if (pSceneTouchEvent.isActionUp())
		{
			// A touch-up clears touchHeld so the next press is accepted.
			menu.touchHeld = false;
		}
		
		return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
	}

}
