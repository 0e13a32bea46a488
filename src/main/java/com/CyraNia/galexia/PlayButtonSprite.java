/*
 * Replays the current round's word audio when tapped: on a tap-down while input is unlocked, it
 * plays minigameSounds at index currentRound - 1 and returns true to mark the touch handled; every
 * other touch returns false.
 */
package com.CyraNia.galexia;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class PlayButtonSprite extends AnimatedSprite {

	final TheatreScene scene;

	PlayButtonSprite(TheatreScene scene, float pX, float pY, ITiledTextureRegion textureRegion, VertexBufferObjectManager vertexBufferObjectManager) {
		super(pX, pY, textureRegion, vertexBufferObjectManager);
		this.scene = scene;
	}


	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		if (pSceneTouchEvent.isActionDown() && !scene.inputLocked) {
			GameAssets.minigameSounds[scene.currentRound-1].play();
			return true;
		}
		return false;
	}

}
