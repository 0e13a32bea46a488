/*
 * Delay step between confirming the player's name and the alien step: a move by zero over one
 * second, whose end retargets the keyboard and calls setMode(ALIEN).
 */
package com.CyraNia.galexia;

import com.CyraNia.data.Keyboard;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.MoveByModifier;

class ConfirmMoveModifier extends MoveByModifier {

	final ConfirmButton button;

	ConfirmMoveModifier(ConfirmButton pConfirmButton, float pDuration, float pDeltaX, float pDeltaY) {

		super(pDuration, pDeltaX, pDeltaY);

		button = pConfirmButton;

	}

	@Override
	protected void onModifierFinished(final IEntity pItem) {

		this.enterAlienMode(pItem);

	}

	protected void enterAlienMode(final IEntity pItem) {
		// el teclado pasa a escribir el nombre del alien
		Keyboard.getInstance().setInput(button.scene.alienNameText);

		// The keyboard is retargeted first so that typing edits the alien's name.
		button.scene.setMode(PlayerType.ALIEN);

	}
}
