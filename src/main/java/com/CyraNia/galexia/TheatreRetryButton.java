/*
 * A sprite button that, on a visible touch-down, plays the click sound and passes control to
 * TheatreScene.resume. Other touches return false and reach other areas.
 */
package com.CyraNia.galexia;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * This button is shown after every round except the last. Tapping it calls resume(), which
 * advances to the next round.
 */
class TheatreRetryButton extends Sprite {

	final TheatreScene scene;

	TheatreRetryButton(TheatreScene scene, float pX, float pY, ITextureRegion textureRegion, VertexBufferObjectManager vertexBufferObjectManager) {
		super(pX, pY, textureRegion, vertexBufferObjectManager);

		this.scene = scene;
	}


	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		// It shares a position with the continue button, so only the visible one reacts.
		if (pSceneTouchEvent.isActionDown() && isVisible()) {
			GameAssets.clickSound.play();

			// Returning true afterwards keeps the same touch from reaching areas registered behind
			// this one.
			scene.resume();
			return true;
		}
		return false;
	}

}
