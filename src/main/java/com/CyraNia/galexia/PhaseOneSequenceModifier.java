/*
 * Hands the intro over from its first phase to its second. When the wrapped modifier sequence
 * ends, the intro scene hides its current sprite and shows sprite1 in the same place. It then
 * starts phaseTwoSequence on sprite1.
 */
package com.CyraNia.galexia;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;

class PhaseOneSequenceModifier extends SequenceEntityModifier{
	final IntroScene scene;
	
	PhaseOneSequenceModifier(IntroScene pScene, IEntityModifier... pGS){
		super(pGS);
		scene = pScene;
	}

	@Override
	protected void onModifierFinished(IEntity pItem) {
		onPhaseOneFinished(pItem);
	}
	
	/**
	 * Runs after the entrance and the 5 s pause. It shows speech 7 and moves to sprite1 at the
	 * same spot, which then starts phase two.
	 */
	protected void onPhaseOneFinished(IEntity pEntity){
		super.onModifierFinished(pEntity);
		scene.showSpeech(7);
		scene.currentSprite.setVisible(false);
		
		scene.sprite1.setVisible(true);
		scene.sprite1.setPosition(scene.currentSprite);
		// currentSprite is reassigned before the register call, so phaseTwoSequence runs on
		// sprite1 and the old sprite stays hidden.
		scene.currentSprite = scene.sprite1;
		scene.currentSprite.registerEntityModifier(scene.phaseTwoSequence);
	}
}
