/*
 * Runs the ship's second phase in parallel. When done, it shows caption 8 and swaps the visible
 * ship to an unmirrored sprite2 at the same spot. It then registers endMoveModifier, whose finish
 * loads the explanation scene.
 */
package com.CyraNia.galexia;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;

class SecondPhaseModifier extends ParallelEntityModifier{
	final IntroScene scene;
	
	SecondPhaseModifier(IntroScene pScene, IEntityModifier... pGS){
		super(pGS);
		scene = pScene;
	}
	@Override
	protected void onModifierFinished(IEntity pItem) {
		onPhaseTwoFinished(pItem);
	}
	
	protected void onPhaseTwoFinished(IEntity pEntity){
		super.onModifierFinished(pEntity);
		scene.showSpeech(8);
		scene.currentSprite.setVisible(false);
		scene.sprite2.setVisible(true);
		// The position is taken from the outgoing sprite before currentSprite is switched to
		// sprite2.
		scene.sprite2.setPosition(scene.currentSprite);
		scene.sprite2.setFlippedHorizontal(false);
		scene.currentSprite = scene.sprite2;
		scene.currentSprite.registerEntityModifier(scene.endMoveModifier);
		
	}
}
