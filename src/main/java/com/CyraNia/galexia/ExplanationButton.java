/*
 * Handles a touch on the button shown after the final round: it plays a click, stops the scene's
 * update handler, saves the score, advances the session progress and stage, and then switches to
 * the EXPLICACION scene.
 */
package com.CyraNia.galexia;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import com.CyraNia.scene.SceneManager;
import com.CyraNia.scene.SceneType;

class ExplanationButton extends Sprite {
	final MoonMachineScene scene;

	ExplanationButton(MoonMachineScene scene, float pX,float pY, ITextureRegion pTextureRegion,VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTextureRegion,pVertexBufferObjectManager);
		this.scene = scene;
	}

	@Override
	public boolean onAreaTouched(TouchEvent pTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
		// The button is created hidden and its touch area is registered anyway, so the visibility
		// check is what keeps touches from firing before the last round ends.
		if (pTouchEvent.isActionDown() && isVisible()) {
			GameAssets.clickSound.play();
			// This is the handler that animateMoon registered after a winning swap; scene.self is
			// set in createScene, which also builds this button.
			this.scene.self.unregisterUpdateHandler(this.scene.updateHandler);
			this.scene.saveScore();
			GameAssets.getInstance().addSessionProgress();
			GameAssets.advanceStage();
			SceneManager.getInstance().changeScene(SceneType.EXPLICACION);
			// Only a visible button consumes the down event; otherwise false lets the touch reach
			// other areas and the scene listener.
			return true;
		}
		return false;
	}
}
