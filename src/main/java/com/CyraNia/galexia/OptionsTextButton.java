/*
 * Options button on the main menu. An accepted press plays a click, locks touches and posts
 * OpenOptionsRunnable to the UI thread, which starts the options activity. Accepted presses and
 * releases both return true, so only other events reach the superclass.
 */
package com.CyraNia.galexia;

import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class OptionsTextButton extends Text {
	final MenuScene scene;
	
	OptionsTextButton(MenuScene scene, float pX, float pY, IFont pFont, CharSequence pText, int pCharactersMaximum, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pFont, pText, pCharactersMaximum, pVertexBufferObjectManager);
		this.scene = scene;
	}
	
	@Override
    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		// Requires the share bar to be visible, which ShowMenuItemsRunnable sets after the intro
		// animation, and the menu to be on INICIAL with no dialog open.
		if(pSceneTouchEvent.isActionDown() && scene.share.isVisible() && scene.menuState == SetupStep.INICIAL && !scene.exitDialogLayer.isVisible() && !scene.dialogLayer.isVisible() && !scene.touchHeld) {
	        GameAssets.clickSound.play();
			// The lock is set before posting, so a second press before the release fails the
			// touchHeld check and cannot post another launch.
			scene.touchHeld = true;
			GameAssets.game.runOnUiThread(new OpenOptionsRunnable(this));
		} else if(pSceneTouchEvent.isActionUp()) {
			scene.touchHeld = false;
		} else {
			return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
        }
    	return true;
    }
}
