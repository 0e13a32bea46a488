/*
 * Menu button that opens a share through the Google Plus app. It answers only on release, while
 * visible, in the INICIAL menu state, and with neither the exit dialog nor the general dialog
 * shown.
 */
package com.CyraNia.galexia;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** Share button for Google Plus. */
class ShareGooglePlusButton extends Sprite {

	final MenuScene scene;

	ShareGooglePlusButton(MenuScene scene, float pX, float pY, ITextureRegion pTextureRegion,
			VertexBufferObjectManager vertexBufferObjectManager) {

		super(pX, pY, pTextureRegion, vertexBufferObjectManager);

		this.scene = scene;

	}

	@Override
	public boolean onAreaTouched(TouchEvent arg0, float arg1, float arg2) {

		boolean val = false;

		if (arg0.isActionUp() && this.isVisible() && scene.menuState == SetupStep.INICIAL
				&& !scene.exitDialogLayer.isVisible() && !scene.dialogLayer.isVisible()) {

			GameAssets.clickSound.play();

			// Touch handlers run on the engine thread, so the share call is handed to the Android
			// UI thread.
			GameAssets.game.runOnUiThread(new ShareGooglePlusTask(this));

			val = true;

		} else {

			val = super.onAreaTouched(arg0, arg1, arg2);

		}

		return val;
	}
}
