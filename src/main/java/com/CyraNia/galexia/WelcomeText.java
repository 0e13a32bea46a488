/*
 * Text of the menu's welcome dialog that moves the dialog to its second page on tap. A down touch,
 * while the dialog and welcome layers show and touchHeld is clear, swaps the message and shows the
 * OK text in place of the next text.
 */
package com.CyraNia.galexia;

import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** Welcome dialog text; a tap shows the second welcome message. */
class WelcomeText extends Text {

	final MenuScene scene;

	WelcomeText(MenuScene scene, float pX, float pY, IFont pFont, CharSequence pText, int pCharactersMaximum,
			VertexBufferObjectManager vertexBufferObjectManager) {

		super(pX, pY, pFont, pText, pCharactersMaximum, vertexBufferObjectManager);

		this.scene = scene;

	}

	@Override
	public boolean onAreaTouched(TouchEvent arg0, float arg1, float arg2) {

		boolean val = false;

		if (arg0.isActionDown() && this.isVisible() && scene.dialogLayer.isVisible() && !scene.touchHeld
				&& scene.welcomeLayer.isVisible()) {

			GameAssets.clickSound.play();

			scene.welcome.setText(GameAssets.game.context.getString(R.string.dialog_bienvenida_2));
			scene.welcomeOkText.setVisible(true);
			scene.welcomeNextText.setVisible(false);

			val = true;

		} else {

			// A release clears touchHeld, which lets the next down touch count.
			if (arg0.isActionUp()) {

				scene.touchHeld = false;

			}

			val = super.onAreaTouched(arg0, arg1, arg2);

		}

		return val;

	}
}
