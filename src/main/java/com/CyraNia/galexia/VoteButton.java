/*
 * Vote button on the menu. On release, in the INICIAL state with no dialog open, it records the
 * vote both in memory and in the default shared preferences, then runs VoteTask on the Android UI
 * thread.
 */
package com.CyraNia.galexia;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** Stores that the player has voted and then runs the vote task. */
class VoteButton extends Sprite {

	final MenuScene scene;

	VoteButton(MenuScene scene, float pX, float pY, ITextureRegion pTextureRegion,
			VertexBufferObjectManager vertexBufferObjectManager) {

		super(pX, pY, pTextureRegion, vertexBufferObjectManager);

		this.scene = scene;

	}

	@Override
	public boolean onAreaTouched(TouchEvent arg0, float arg1, float arg2) {
		boolean val = false;

		// scene.voteButton is this button: it reacts only while it is shown.
		if (arg0.isActionUp() && scene.voteButton.isVisible() && scene.menuState == SetupStep.INICIAL
				&& !scene.exitDialogLayer.isVisible() && !scene.dialogLayer.isVisible()) {
			GameAssets.clickSound.play();

			final SharedPreferences preferences = PreferenceManager
					.getDefaultSharedPreferences(GameAssets.game.context);

			// The in-memory flag and the ha_votado key are both set, so the vote is known now and
			// is also stored.
			GameAssets.hasVoted = true;

			final SharedPreferences.Editor editor = preferences.edit();

			editor.putBoolean("ha_votado", true);

			// commit writes synchronously, so the preference is saved before the task is posted.
			editor.commit();

			GameAssets.game.runOnUiThread(new VoteTask(this));

			val = true;
		} else {

			val = super.onAreaTouched(arg0, arg1, arg2);

		}

		return val;

	}
}
