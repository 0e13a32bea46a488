/*
 * Touch handler on a sprite kept by a MeteorGame. Only a down event while the sprite is visible
 * acts. Everything else returns false and passes to other touch areas.
 */
package com.CyraNia.galexia;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import com.CyraNia.scene.SceneManager;
import com.CyraNia.scene.SceneType;

/**
 * Leaves the mini-game. It undoes the camera chase and zoom, saves the score, records progress,
 * advances the stage, then opens the explanation scene.
 */
class MeteorExplainButton extends Sprite {

	final MeteorGame game;

	MeteorExplainButton(MeteorGame game, float pX, float pY, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
		this.game = game;
	}

	@Override
	public boolean onAreaTouched(TouchEvent ev, float x, float y) {
		// The button is always a touch area, so the visibility check keeps it inert until round 5
		// ends.
		if (ev.isActionDown() && isVisible()) {

			GameAssets.clickSound.play();
			
			// The camera is shared through GameAssets, so its chase target and zoom are cleared
			// here before the next scene uses it.
			GameAssets.getInstance().camera.setChaseEntity(null);
			GameAssets.getInstance().camera.setZoomFactor(1.0f);
			
			game.saveScore();
			GameAssets.getInstance().addSessionProgress();
			
			GameAssets.advanceStage();
			// Changed last, after the score, progress and stage are all updated.
			SceneManager.getInstance().changeScene(SceneType.EXPLICACION);
			return true;
		}

		return false;
	}
}
