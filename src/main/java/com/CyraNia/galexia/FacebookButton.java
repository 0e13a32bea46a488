/*
 * Menu sprite that opens the social page. A qualifying release plays the click sound and posts a
 * FacebookTask, which calls the menu's openFacebookPage() on the UI thread.
 */
package com.CyraNia.galexia;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class FacebookButton extends Sprite {

	final MenuScene scene;

	FacebookButton(MenuScene scene, float pX, float pY, ITextureRegion pTextureRegion,
			VertexBufferObjectManager vertexBufferObjectManager) {

		super(pX, pY, pTextureRegion, vertexBufferObjectManager);

		this.scene = scene;

	}

	@Override
	public boolean onAreaTouched(TouchEvent arg0, float arg1, float arg2) {

		boolean val = false;

		// Same gate as the share buttons: a tap ending on the INICIAL menu, with no dialog layer
		// showing.
		if (arg0.isActionUp() && this.isVisible() && scene.menuState == SetupStep.INICIAL
				&& !scene.exitDialogLayer.isVisible() && !scene.dialogLayer.isVisible()) {

			GameAssets.clickSound.play();

			// Opening the page is posted to the UI thread, not run from the touch handler.
			GameAssets.game.runOnUiThread(new FacebookTask(this));

			val = true;

		} else {

			// Every event that fails the gate, presses included, gets the superclass result, so
			// presses are never claimed here.
			val = super.onAreaTouched(arg0, arg1, arg2);

		}

		return val;
	}
}
