/*
 * Text button inside the ad dialog. A fresh press while the dialog layer and the ad dialog layer
 * are both visible plays a click and hands AdDialogRunnable to the game's UI thread.
 */
package com.CyraNia.galexia;

import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class ConfirmTextButton extends Text {
	final MenuScene scene;
	
	ConfirmTextButton(MenuScene scene, float pX, float pY, IFont pFont, CharSequence pText, int pCharactersMaximum, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pFont, pText, pCharactersMaximum, pVertexBufferObjectManager);
		this.scene = scene;
	}
	
	@Override
    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
    	// This branch does not set touchHeld, so the press is consumed without locking the other
    	// controls.
    	if(pSceneTouchEvent.isActionDown() && scene.dialogLayer.isVisible() && !scene.touchHeld && scene.adDialogLayer.isVisible()) {
			GameAssets.clickSound.play();
			GameAssets.game.runOnUiThread(new AdDialogRunnable(this));
	        return true;
	    } else if(pSceneTouchEvent.isActionUp()) {
	    	// A release clears touchHeld but is not consumed here; it still goes to the superclass
	    	// below.
	    	scene.touchHeld = false;
	    }
    	return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
    }
}
