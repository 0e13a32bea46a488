/*
 * Close button for the congratulations dialog. A fresh press while the dialog layer and the
 * congrats layer are visible locks touches, plays the close sound and hides both layers. Hiding
 * dialogLayer lets the main-menu buttons respond again, because they require it to be hidden.
 */
package com.CyraNia.galexia;

import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class HideDialogTextButton extends Text {
	final MenuScene scene;
	
	HideDialogTextButton(MenuScene scene, float pX, float pY, IFont pFont, CharSequence pText, int pCharactersMaximum, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pFont, pText, pCharactersMaximum, pVertexBufferObjectManager);
		this.scene = scene;
	}
	
	@Override
    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
    	if(pSceneTouchEvent.isActionDown() && scene.dialogLayer.isVisible() && !scene.touchHeld && scene.congratsLayer.isVisible()) {
			// Locked first, so presses on other controls are ignored until this finger lifts.
			scene.touchHeld = true;
			GameAssets.closeSound.play();
			scene.dialogLayer.setVisible(false);
			scene.congratsLayer.setVisible(false);
	        return true;
	    } else if(pSceneTouchEvent.isActionUp()) {
	    	// A release clears the lock but is passed on to the superclass rather than consumed.
	    	scene.touchHeld = false;
	    }
    	return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
    }
}
