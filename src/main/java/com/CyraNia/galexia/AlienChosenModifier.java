/*
 * Finishing step of the slide that AlienButton starts on the chosen alien. When the move to screen
 * centre ends, the header switches to the alien-chosen texts and the keyboard opens so the alien
 * can be named.
 */
package com.CyraNia.galexia;

import com.CyraNia.data.Keyboard;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.MoveModifier;

class AlienChosenModifier extends MoveModifier {

	final AlienButton alienButton;

	AlienChosenModifier(AlienButton pAlienButton, float pDuration, float pFromX, float pFromY,
			float pToX, float pToY) {

		super(pDuration, pFromX, pFromY, pToX, pToY);

		alienButton = pAlienButton;

	}

	@Override
	protected void onModifierFinished(final IEntity pItem) {

		this.showAlienChosen(pItem);

	}

	protected void showAlienChosen(final IEntity pItem) {

		alienButton.scene.titleText
				.setText(GameAssets.game.context.getString(R.string.nuevo_usuario_alien_escogido));
		alienButton.scene.subtitleText
				.setText(GameAssets.game.context.getString(R.string.nuevo_usuario_alien_escogido_sub));

		// show is called only when the keyboard is hidden.
		if (!Keyboard.getInstance().isShown()) {

			Keyboard.getInstance().show();

		}
	}
}
