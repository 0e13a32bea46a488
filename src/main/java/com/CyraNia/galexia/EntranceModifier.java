/*
 * Runs the ship's entrance modifiers in parallel. When all of them finish, it unmirrors the ship
 * and starts the overlay fade and the letterbox slides built by IntroScene.setupModifiers, then
 * shows caption 6.
 */
package com.CyraNia.galexia;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;

class EntranceModifier extends ParallelEntityModifier{
	final IntroScene scene;
	
	EntranceModifier(IntroScene pScene, IEntityModifier... pGS){
		super(pGS);
		scene = pScene;
	}
	@Override
	protected void onModifierFinished(IEntity pItem) {
		onEntranceFinished(pItem);
	}
	
	protected void onEntranceFinished(IEntity pEntity){
		// The base finish handling runs before the follow-up modifiers are registered.
		super.onModifierFinished(pEntity);
		scene.currentSprite.setFlippedHorizontal(false);
		scene.overlayMesh.registerEntityModifier(scene.overlayFadeOutModifier);
		scene.topBarMesh.registerEntityModifier(scene.moveUpModifier);
		scene.bottomBarMesh.registerEntityModifier(scene.moveDownModifier);
		scene.showSpeech(6);
		
	}
}
