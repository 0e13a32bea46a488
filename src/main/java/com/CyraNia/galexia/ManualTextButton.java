/*
 * Text button that moves the menu to the MANUAL step. It reacts to a fresh press only while the
 * main layer is visible and neither the exit dialog nor the generic dialog is open. It then locks
 * the menu controls through touchHeld until a release.
 */
package com.CyraNia.galexia;

import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class ManualTextButton extends Text {
	final MenuScene scene;

	ManualTextButton(MenuScene scene, float pX, float pY, IFont pFont, CharSequence pText, int pCharactersMaximum, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pFont, pText, pCharactersMaximum, pVertexBufferObjectManager);
		this.scene = scene;
	}

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		if (pSceneTouchEvent.isActionDown()) {
			// A press that fails any condition falls through to the superclass.
			if (!scene.touchHeld && this.isVisible() && scene.mainLayer.isVisible() && !scene.exitDialogLayer.isVisible() && !scene.dialogLayer.isVisible()) {
				GameAssets.clickSound.play();
				scene.switchState(scene.menuState, SetupStep.MANUAL);
				scene.touchHeld = true;
				return true;
			}
		} else if (pSceneTouchEvent.isActionUp()) {
			// Every release is consumed and clears the shared lock, wherever the press started.
			scene.touchHeld = false;
			return true;
		}
		return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
	}
}
