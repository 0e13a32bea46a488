/*
 * Confirm button whose action depends on the scene's mode. In USUARIO mode it accepts a non-empty
 * player name once, shows the stamp and queues the switch to ALIEN mode. In ALIEN mode it saves
 * the new profile and session and moves to the intro scene.
 */
package com.CyraNia.galexia;

import com.CyraNia.data.GameRecord;
import com.CyraNia.data.SaveData;
import com.CyraNia.scene.SceneManager;
import com.CyraNia.scene.SceneType;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class ConfirmButton extends Sprite {

	final NewUserScene scene;

	ConfirmButton(NewUserScene newUserScene, float pX, float pY, ITextureRegion pTextureRegion,
			VertexBufferObjectManager vertexBufferObjectManager) {

		super(pX, pY, pTextureRegion, vertexBufferObjectManager);

		scene = newUserScene;

	}

	@Override
	public boolean onAreaTouched(TouchEvent arg0, float arg1, float arg2) {

		if (arg0.isActionDown()) {

			if (scene.mode == PlayerType.USUARIO) {

				if (scene.nameInput.getText().length() > 0 && !scene.confirmed) {

					GameAssets.clickSound.play();

					scene.confirmed = true;
					scene.checkMark.setVisible(true);

					// Prevents queueing a second switch while one is still running.
					if (scene.checkMark.getEntityModifierCount() == 0) {

						scene.checkMark.registerEntityModifier(new ConfirmMoveModifier(this, 1, 0, 0));

					}

				}

			} else if (scene.mode == PlayerType.ALIEN) {

				if (scene.alienNameText.getText().length() > 0) {

					GameAssets.clickSound.play();

					// selectedAlienIndex is 1-based, so the record stores 1 or 2.
					GameAssets.gameRecord = new GameRecord(scene.nameInput.getText().toString(),
							scene.alienNameText.getText().toString(), scene.selectedAlienIndex,
							GameAssets.ageGroup);
					// The id returned by the store is written back into the shared record.
					GameAssets.gameRecord.id = scene.profileStore
							.saveGame(GameAssets.gameRecord);

					GameDataStore.getInstance().saveSession(
							new SaveData(GameDataStore.getInstance().getPlayCount(), 1, 1, scene.alienNameText.getText().toString(), scene.nameInput
									.getText().toString(), 0));

					SceneManager.getInstance().changeScene(SceneType.INTRO);

				}

			}
		}
		// Returns false in every branch, so the tap stays unconsumed.
		return false;
	}
}
