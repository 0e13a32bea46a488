/*
 * Info icon on the manual layer. A press while it and the manual layer are visible and no dialog
 * is open plays a click and hands InfoRunnable to the UI thread. It neither reads nor sets
 * touchHeld.
 */
package com.CyraNia.galexia;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class InfoSprite extends Sprite {
	final MenuScene scene;
	
	InfoSprite(MenuScene scene, float pX, float pY, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
		this.scene = scene;
	}
	
	@Override
    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		if(pSceneTouchEvent.isActionDown() && this.isVisible() && scene.manualLayer.isVisible() && !scene.dialogLayer.isVisible()) {
			GameAssets.clickSound.play();
			GameAssets.game.runOnUiThread(new InfoRunnable(this));
	    } else return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
    	// Reached only after a handled press, so that press is consumed and other events are not.
    	return true;
    }
}
