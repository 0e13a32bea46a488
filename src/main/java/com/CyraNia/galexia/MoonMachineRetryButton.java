/*
 * Button shown between rounds of the moon-machine mini-game. A press while it is visible first
 * stops the scene's update handler. While roundIndex is below 5, it restarts the scene for another
 * round. From 5 upward, it saves the score, advances the stage and switches to the explanation
 * scene.
 */
package com.CyraNia.galexia;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import com.CyraNia.scene.SceneManager;
import com.CyraNia.scene.SceneType;

class MoonMachineRetryButton extends Sprite {
	final MoonMachineScene scene;

	MoonMachineRetryButton(MoonMachineScene scene,float pX, float pY,ITextureRegion pTextureRegion,VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTextureRegion,pVertexBufferObjectManager);
		this.scene = scene;
	}

	@Override
	public boolean onAreaTouched(TouchEvent pTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
		// Acts only when visible, because the touch area stays registered while hidden.
		if (pTouchEvent.isActionDown() && isVisible()) {
			GameAssets.clickSound.play();
			// Stops the follow handler before resume() resets the moon, cable and hand.
			this.scene.self.unregisterUpdateHandler(this.scene.updateHandler);
			// roundIndex was already advanced when the round ended, so this loads the next word.
			if (this.scene.roundIndex < 5){
				this.scene.resume();//si no ha acabado reiniciamos la escena
			} else {// si ha acabado vamos al siguiente minijuego
				// Worked case: roundIndex 4 still resumes, while 5 or more reaches this branch and
				// leaves the mini-game.
				this.scene.saveScore();
				GameAssets.advanceStage();
				SceneManager.getInstance().changeScene(SceneType.EXPLICACION);
			}
			return true;
		}
		return false;
	}
}
