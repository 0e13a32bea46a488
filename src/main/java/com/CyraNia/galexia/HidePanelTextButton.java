/*
 * Close button for the rate dialog. A fresh press while the dialog layer and the rate dialog layer
 * are visible locks touches, plays the close sound and hides both layers. Every other event goes
 * to the superclass.
 */
package com.CyraNia.galexia;

import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class HidePanelTextButton extends Text {
	final MenuScene scene;

	HidePanelTextButton(MenuScene scene, float pX, float pY, IFont pFont, CharSequence pText, int pCharactersMaximum, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pFont, pText, pCharactersMaximum, pVertexBufferObjectManager);
		this.scene = scene;
	}

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		if(pSceneTouchEvent.isActionDown() && scene.dialogLayer.isVisible() && !scene.touchHeld && scene.rateDialogLayer.isVisible()) {
			scene.touchHeld = true;
			GameAssets.closeSound.play();
			scene.dialogLayer.setVisible(false);
			scene.rateDialogLayer.setVisible(false);
		} else {
			if(pSceneTouchEvent.isActionUp()) {
				scene.touchHeld = false;
			}
			return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
		}
		// Reached only by the handled press, which is consumed.
		return true;
	}
}
