/*
 * Runs the answer text's closing animation as parallel modifiers and, once every one of them has
 * ended, finishes a won round. It hides the animated text and writes the answer into the blank of
 * the hint. For rounds other than 5 it shows the retry button and a victory message; for round 5
 * it shows the explain button and final message and plays the final sound.
 */
package com.CyraNia.galexia;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;

class FlightEffects extends ParallelEntityModifier {

	final MeteorFlight modifier;

	FlightEffects(MeteorFlight modifier, IEntityModifier... shapeModifiers){
		super(shapeModifiers);
		this.modifier = modifier;
	}

	@Override
	protected void onModifierFinished(IEntity o){
		onFlightFinished(o);
	}

	protected void onFlightFinished(IEntity pEntity) {
		// The base handler runs first so the modifier's own finish listeners still fire before the
		// scene is changed.
		super.onModifierFinished(pEntity);

		pEntity.setVisible(false);

		// Replaces each "_" in the hint with the answer; a hint "_ta" with answer "pa" would read
		// "pata".
		modifier.meteor.game.questionText.setText(modifier.meteor.game.question.hint.replace("_", modifier.meteor.game.question.asteroid.getText()));

		if (modifier.meteor.game.round != 5){
			modifier.meteor.game.retryButton.setVisible(true);
			modifier.meteor.game.messageText.setText(GameAssets.game.activity.getString(R.string.minijuego_asteroides_victoria));
		} else {
			modifier.meteor.game.messageText.setText(GameAssets.game.activity.getString(R.string.minijuego_asteroides_victoria_ultima));
			modifier.meteor.game.explainButton.setVisible(true);
			GameAssets.finalSound.play();
		}

		modifier.meteor.game.messageText.setVisible(true);
	}
}
