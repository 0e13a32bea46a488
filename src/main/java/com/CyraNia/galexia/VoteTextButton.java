/*
 * Vote button in the rate dialog. An accepted press plays a click, locks touches, sets hasVoted
 * and stores it under "ha_votado" in the default shared preferences, then posts VoteRunnable to
 * the UI thread. Setting hasVoted stops ShowMenuItemsRunnable from opening the rate prompt again
 * while the flag holds.
 */
package com.CyraNia.galexia;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class VoteTextButton extends Text {
	final MenuScene scene;

	VoteTextButton(MenuScene scene, float pX, float pY, IFont pFont, CharSequence pText, int pCharactersMaximum, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pFont, pText, pCharactersMaximum, pVertexBufferObjectManager);
		this.scene = scene;
	}

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		if(pSceneTouchEvent.isActionDown() && scene.dialogLayer.isVisible() && !scene.touchHeld && scene.rateDialogLayer.isVisible()) {
			GameAssets.clickSound.play();
			scene.touchHeld = true;
			SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(GameAssets.game.context);
			GameAssets.hasVoted = true;
			SharedPreferences.Editor editado = preferences.edit();
			editado.putBoolean("ha_votado", GameAssets.hasVoted);
			// commit writes synchronously before returning, so the flag is stored before
			// VoteRunnable is posted.
			editado.commit();
			GameAssets.game.runOnUiThread(new VoteRunnable(this));
		} else {
			// Releases and rejected presses both land here; only a release clears the lock before
			// delegating.
			if(pSceneTouchEvent.isActionUp()) {
				scene.touchHeld = false;
			}
			return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
		}
		// Reached only by the handled press, which is consumed.
		return true;
	}
}
