/*
 * A sprite button for the theatre minigame. On a visible touch-down it plays the click sound,
 * clears the camera chase and zoom, saves the scene's score, records session progress, advances
 * the stage and requests the explanation scene.
 */
package com.CyraNia.galexia;

import com.CyraNia.scene.SceneManager;
import com.CyraNia.scene.SceneType;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * This button is shown only after the last round. It saves the score, records progress, and moves
 * on to the explanation scene.
 */
class TheatreExplainButton extends Sprite {

	final TheatreScene scene;

	TheatreExplainButton(TheatreScene scene, float pX, float pY, ITextureRegion textureRegion, VertexBufferObjectManager vertexBufferObjectManager) {
		super(pX, pY, textureRegion, vertexBufferObjectManager);

		this.scene = scene;
	}


	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		// The isVisible check keeps the hidden button from reacting while it shares its spot with
		// the retry button.
		if (pSceneTouchEvent.isActionDown() && isVisible()) {
			GameAssets.clickSound.play();

			// The camera chase and zoom set by TheatreScene are reset before leaving.
			GameAssets.getInstance().camera.setChaseEntity(null);
			GameAssets.getInstance().camera.setZoomFactor(1);

			// The save comes first in this chain, before progress, stage and scene move on.
			scene.saveScore();
			GameAssets.getInstance().addSessionProgress();

			GameAssets.advanceStage();

			SceneManager.getInstance().changeScene(SceneType.EXPLICACION);
			return true;
		}
		return false;
	}
}
