/*
 * Eased move that scrolls the background. When it finishes, it clears scrolling, which stops the
 * bobbing, and swaps the visible ship to sprite3 at the same spot. It then starts phase one and
 * caption 5.
 */
package com.CyraNia.galexia;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.util.modifier.ease.IEaseFunction;

class ScrollMoveModifier extends MoveModifier{
	final IntroScene scene;
	
	ScrollMoveModifier(IntroScene pScene, float duration, float pFromX, float pFromY, float pToX, float pToY, IEaseFunction easeF){
		super(duration, pFromX, pFromY, pToX, pToY, easeF);
		scene = pScene;
	}
	
	@Override
	protected void onModifierFinished(IEntity pItem) {
		onMoveFinished(pItem);
	}
	
	protected void onMoveFinished(IEntity pEntity){
		super.onModifierFinished(pEntity);
		scene.scrolling = false;
		
		scene.currentSprite.setVisible(false);
		scene.sprite3.setVisible(true);
		// The position is copied while currentSprite still refers to the old sprite; after the
		// reassignment, sprite3 would be placed on itself.
		scene.sprite3.setPosition(scene.currentSprite);
		scene.currentSprite = scene.sprite3;
		scene.currentSprite.registerEntityModifier(scene.phaseOneSequence);
		scene.showSpeech(5);
	}
}
