/*
 * Sprite for the EDAD_M age group. A fresh press while it and the age layer are visible plays a
 * click, switches the menu step, records the group and shows the start control, then loads its
 * saved games. It locks touches with touchHeld until a release.
 */
package com.CyraNia.galexia;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class MediumAgeSprite extends Sprite {
	final MenuScene scene;
	
	MediumAgeSprite(MenuScene scene, float pX, float pY, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
		this.scene = scene;
	}
	
	@Override
    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
        if(pSceneTouchEvent.isActionDown()) {
        	if(!scene.touchHeld&& this.isVisible() && scene.ageLayer.isVisible()) {
        		GameAssets.clickSound.play();
        		// Uses the same sequence as the other age sprites; only the step value differs.
        		scene.switchState(scene.menuState, SetupStep.EDAD_M);
				scene.setAgeGroupAndShowStart(SetupStep.EDAD_M);
        		scene.loadSavedGames(SetupStep.EDAD_M);
        		scene.touchHeld = true;
	    		return true;
        	}
        } else if(pSceneTouchEvent.isActionUp()) {
        	// Any release clears the shared lock and is consumed.
        	scene.touchHeld = false;
    		return true;
        }
    	return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
    }
}
