/*
 * Tappable welcome message on MenuScene. A touch-down dismisses it for good while it, the dialog
 * layer and the welcome layer are visible and no earlier press is held. Dismissing saves the flag
 * both in GameAssets and in the default shared preferences.
 */
package com.CyraNia.galexia;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class InitialMessageText extends Text
{
	final MenuScene menu;

	InitialMessageText(MenuScene menuScene, float pX, float pY, IFont pFont, CharSequence pText, int pCharactersMaximum, VertexBufferObjectManager pVertexBufferObjectManager)
	{
		super(pX, pY, pFont, pText, pCharactersMaximum, pVertexBufferObjectManager);
		menu = menuScene;
	}
	
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
	{		
		if(pSceneTouchEvent.isActionDown())
		{
			// touchHeld blocks a press until a touch-up clears it below.
			if(isVisible() && menu.dialogLayer.isVisible() && !menu.touchHeld && menu.welcomeLayer.isVisible())
			{
				
				GameAssets.clickSound.play();								
				
				GameAssets.initialMessageShown = true;
				final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(GameAssets.game.activity);
				SharedPreferences.Editor editor = sharedPreferences.edit();
				editor.putBoolean("mensaje_inicial_mostrado", true);
				// commit writes synchronously, so the flag is stored before the layers hide.
				editor.commit();
				menu.dialogLayer.setVisible(false);
				menu.welcomeLayer.setVisible(false);
				
				return true;

			}
		} else if (pSceneTouchEvent.isActionUp())
		{
			menu.touchHeld = false;
		}
		
		// Touches that do not dismiss the message fall through to the default Text handling.
		return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
	}
}
