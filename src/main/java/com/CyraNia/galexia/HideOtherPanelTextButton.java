/*
 * Close button for the ad dialog. A fresh press while the dialog layer and the ad dialog layer are
 * visible locks touches, plays the close sound and hides both layers. This re-enables the menu
 * controls that check that dialogLayer is hidden.
 */
package com.CyraNia.galexia;

import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class HideOtherPanelTextButton extends Text {
	final MenuScene scene;
	
	HideOtherPanelTextButton(MenuScene scene, float pX, float pY, IFont pFont, CharSequence pText, int pCharactersMaximum, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pFont, pText, pCharactersMaximum, pVertexBufferObjectManager);
		this.scene = scene;
	}
	
	@Override
    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
    	if(pSceneTouchEvent.isActionDown() && scene.dialogLayer.isVisible() && !scene.touchHeld && scene.adDialogLayer.isVisible()) {
			// The lock is taken before hiding, so other controls ignore touches until the release.
			scene.touchHeld = true;
			GameAssets.closeSound.play();
			scene.dialogLayer.setVisible(false);
			scene.adDialogLayer.setVisible(false);
	        return true;
	    } else if(pSceneTouchEvent.isActionUp()) {
	    	// A release clears the lock but is not consumed; it falls through to the superclass.
	    	scene.touchHeld = false;
	    }
    	return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
    }
}
