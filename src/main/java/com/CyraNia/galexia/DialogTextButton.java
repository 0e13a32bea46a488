/*
 * Text button inside the congratulations dialog. A fresh press while the dialog layer and the
 * congrats layer are both visible plays a click and hands CongratsDialogRunnable to the game's UI
 * thread.
 */
package com.CyraNia.galexia;

import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class DialogTextButton extends Text {
	final MenuScene scene;
	
	DialogTextButton(MenuScene scene, float pX, float pY, IFont pFont, CharSequence pText, int pCharactersMaximum, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pFont, pText, pCharactersMaximum, pVertexBufferObjectManager);
		this.scene = scene;
	}
	
	@Override
    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
    	// touchHeld is only read here, never set, so the handled press does not lock the other
    	// controls.
    	if(pSceneTouchEvent.isActionDown() && scene.dialogLayer.isVisible() && !scene.touchHeld && scene.congratsLayer.isVisible()) {
			GameAssets.clickSound.play();
			GameAssets.game.runOnUiThread(new CongratsDialogRunnable(this));
	        return true;
	    } else if(pSceneTouchEvent.isActionUp()) {
	    	// A release clears the shared flag and then still falls through to the superclass.
	    	scene.touchHeld = false;
	    }
    	return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
    }
}
