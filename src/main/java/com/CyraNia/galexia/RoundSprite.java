/*
 * Shows a round's word image and replays that round's audio on a tap-down. All five share one
 * position and are all registered as touch areas, so the isVisible() check limits playback to the
 * one showing; it returns false in every case.
 */
package com.CyraNia.galexia;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class RoundSprite extends Sprite {

	final TheatreScene scene;

	RoundSprite(TheatreScene scene, float pX, float pY, ITextureRegion textureRegion, VertexBufferObjectManager vertexBufferObjectManager) {
		super(pX, pY, textureRegion, vertexBufferObjectManager);
		this.scene = scene;
	}


	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		if (pSceneTouchEvent.isActionDown() && isVisible() && !scene.inputLocked) {
			GameAssets.minigameSounds[scene.currentRound - 1].play();
		}

		return false;
	}
}
