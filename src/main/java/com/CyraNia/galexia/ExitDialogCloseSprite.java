/*
 * Close control for the menu's exit dialog. A press while both this sprite and the exit dialog are
 * visible hides the dialog and sets the menu's shared touchHeld flag. Any release clears that
 * flag, which the menu's back and close sprites check before they act.
 */
package com.CyraNia.galexia;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class ExitDialogCloseSprite extends Sprite {
	final MenuScene scene;
	
	ExitDialogCloseSprite(MenuScene scene, float pX, float pY, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
		this.scene = scene;
	}
	
	@Override
    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
        if(pSceneTouchEvent.isActionDown()) {
        	// A press while the exit dialog is open closes it, without checking touchHeld.
        	// Otherwise the press falls through to the superclass.
        	if(this.isVisible() && scene.exitDialogLayer.isVisible()) {
        		GameAssets.closeSound.play();
        		scene.exitDialogLayer.setVisible(false);
    			// Held so the press that closed the dialog does not also reach other buttons.
    			scene.touchHeld = true;
    			return true;
        	}
        } else if(pSceneTouchEvent.isActionUp()) {
        	// Cleared on every release, even while this sprite or the dialog is hidden, and the
        	// release is claimed.
        	scene.touchHeld = false;
        	return true;
        }
    	return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
    }
}
