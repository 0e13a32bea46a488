/*
 * A move-by modifier whose finish shows caption 2 and starts the SpeechTimer on the speech text.
 * IntroScene uses it with zero distance as the 6 s opening wait.
 */
package com.CyraNia.galexia;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.MoveByModifier;

class IntroMoveModifier extends MoveByModifier{
	final IntroScene scene;
	IntroMoveModifier(IntroScene pScene, float pDuration, float moveX, float moveY){
		super(pDuration, moveX, moveY);
		scene = pScene;
	}
	@Override
	protected void onModifierFinished(IEntity pItem) {
		onIntroFinished(pItem);
	}
	
	protected void onIntroFinished(IEntity pEntity){
		super.onModifierFinished(pEntity);
		scene.showSpeech(2);
		scene.speechText.registerUpdateHandler(scene.speechTimer);
	}
}
