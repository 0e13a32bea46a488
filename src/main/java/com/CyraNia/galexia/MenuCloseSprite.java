/*
 * Close control for MenuScene. It works like the menu's back sprite but plays the close sound
 * instead of the click. A qualifying press calls goBack() and sets touchHeld, and every release
 * clears the flag and is claimed.
 */
package com.CyraNia.galexia;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class MenuCloseSprite extends Sprite {
	final MenuScene scene;
	
	MenuCloseSprite(MenuScene scene, float pX, float pY, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
		this.scene = scene;
	}
	
	@Override 
    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
    	if(pSceneTouchEvent.isActionDown()) {
        	// Going back is blocked while a press is held or while any dialog, including the exit
        	// dialog, is showing.
        	if(!scene.touchHeld && this.isVisible() && !scene.exitDialogLayer.isVisible() && !scene.dialogLayer.isVisible()) {
        		GameAssets.closeSound.play();
        		// touchHeld is set so the rest of this press is ignored by other handlers until
        		// release.
        		scene.goBack();
        		scene.touchHeld = true;
        		return true;
        	}
    	} else if(pSceneTouchEvent.isActionUp()) {
    		// Cleared on any release, even while this sprite is hidden, so the flag never outlives
    		// the touch that set it.
    		scene.touchHeld = false;
    		return true;
    	}
    	// Moves and blocked presses go to the superclass.
    	return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
    }
}
