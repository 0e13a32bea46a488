/*
 * Handles a tap on one of the theatre minigame's answer circles. On a tap-down while the scene's
 * input is unlocked, it compares the option label at index getTag() in the scene's answerTexts
 * with the current round's solution. A match plays the success sound, flashes green and shows
 * victory. A miss counts the error, flashes red and shows defeat once the round's misses reach the
 * scene's limit.
 */
package com.CyraNia.galexia;

import android.util.Log;

import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class AnswerSprite extends Sprite {

	final TheatreScene scene;

	AnswerSprite(TheatreScene scene, float pX, float pY, ITextureRegion textureRegion, VertexBufferObjectManager vertexBufferObjectManager) {
		super(pX, pY, textureRegion, vertexBufferObjectManager);
		this.scene = scene;
	}


	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		if (pSceneTouchEvent.isActionDown() && !scene.inputLocked) {

			// Debug output only; the outcome below does not depend on it.
			String string =
					"solucion " + scene.solutions[scene.currentRound-1] + " " +
							"respuesta " + scene.answerTexts[getTag()].getText().toString() + " " +
							"¿correcto? " + scene.words[scene.currentRound-1].equals(scene.answerTexts[getTag()].getText().toString());

			Log.d("", string);

			// si es la respuesta correcta
			if (scene.solutions[scene.currentRound-1].equals(scene.answerTexts[getTag()].getText().toString())) {
				GameAssets.correctSound.play();


				// Fades the overlay from alpha 0 to 0.4 over 0.3 s and back to 0 over another 0.3
				// s.
				scene.successFlash.registerEntityModifier(new SequenceEntityModifier(
						new AlphaModifier(0.3f, 0, 0.4f),
						new AlphaModifier(0.3f, 0.4f, 0)));

				scene.showVictory();
				// The options are only hidden, so input is locked until resume(), as after a defeat.
				scene.inputLocked = true;
			} else {
				// errorCount totals misses across the whole game for the score, while wrongCount
				// counts this round only and is reset by resume().
				scene.errorCount++;
				scene.wrongCount++;

				GameAssets.wrongSound.play();

				// relampago de error
				scene.errorFlash.registerEntityModifier(new SequenceEntityModifier(
						new AlphaModifier(0.3f, 0, 0.4f),
						new AlphaModifier(0.3f, 0.4f, 0)));

				// With wrongLimit 2, the first miss of a round only flashes and the second ends
				// the round in defeat.
				if (scene.wrongCount == scene.wrongLimit) {
					scene.showDefeat();
					scene.inputLocked = true;
				}
			}
		}
		// Returns false even after handling the tap, so the touch is not reported as consumed.
		return false;
	}
}
