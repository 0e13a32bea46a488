/*
 * Moves the cannon shot, on which MeteorSprite registers it, from the cannon point to the hit
 * meteor. When the move ends it hides the shot and starts the explosion. It hides every meteor
 * group, shows the answer text flying from the explosion to the question text through
 * FlightEffects, and swaps the active hint button for the disabled one.
 */
package com.CyraNia.galexia;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.RotationByModifier;
import org.andengine.entity.modifier.ScaleModifier;

class MeteorFlight extends MoveModifier {

	final MeteorSprite meteor;

	MeteorFlight(MeteorSprite meteor, float pDuration, float pFromX, float pFromY, float pToX, float pToY) {
		super(pDuration, pFromX, pFromY, pToX, pToY);
		this.meteor = meteor;
	}

	@Override
	protected void onModifierFinished(IEntity o){
		onMoveFinished(o);
	}

	protected void onMoveFinished(IEntity pEntity) {
		super.onModifierFinished(pEntity);

		// pEntity is the cannon sprite this modifier was registered on.
		pEntity.setVisible(false);

		meteor.game.explosion.setVisible(true);
		// Plays the explosion once at 100 ms per frame; it was placed on the meteor when the tap
		// was handled.
		meteor.game.explosion.animate(100, false, new ExplosionListener(this));
		
		for (int i = 0; i < meteor.game.meteorCount; i++)
			meteor.game.meteorGroups[i].setVisible(false);

		meteor.game.answerText.setVisible(true);
		meteor.game.timerText.setVisible(false);

		// Over 1.2 s the answer text moves from the explosion to the question text, shrinks from
		// 0.8 to 0.4 scale and makes one full turn; FlightEffects ends the round when all three
		// finish.
		meteor.game.answerText.registerEntityModifier(new FlightEffects(this, new MoveModifier(1.2f, meteor.game.explosion.getX(), meteor.game.explosion.getY(), meteor.game.questionText.getX(), meteor.game.questionText.getY()), new ScaleModifier(1.2f, 0.8f, 0.4f), new RotationByModifier(1.2f, 360)));

		meteor.game.hintEnabled.setVisible(false);
		meteor.game.hintDisabled.setVisible(true);
	}
}
