package com.CyraNia.galexia;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;

/**
 * Runs the ship's approach in parallel. When it finishes, it starts the background scroll, then
 * hides the approaching sprite and zeroes its scale. It puts sprite2 in that sprite's place and
 * registers the given bobbing handler on sprite2.
 */
class SpriteSwapModifier extends ParallelEntityModifier{
	final IntroScene scene;
	private final IUpdateHandler frameHandler;
	
	SpriteSwapModifier(IntroScene pIS, IEntityModifier[] pGS, IUpdateHandler pIUH){
		super(pGS);
		scene = pIS;
		frameHandler = pIUH;
	}
	
	
	@Override
	protected void onModifierFinished(IEntity pItem) {
		onFlightFinished(pItem);
	}
	
	protected void onFlightFinished(IEntity pEntity){
		
		super.onModifierFinished(pEntity);
		scene.backgroundLayer.registerEntityModifier(scene.moveSequence);
		
		scene.currentSprite.setVisible(false);
		scene.currentSprite.setScale(0);
		
		scene.sprite2.setVisible(true);
		// sprite2 takes the old sprite's position before currentSprite is reassigned, and the
		// handler goes on the new sprite so that the bobbing moves sprite2.
		scene.sprite2.setPosition(scene.currentSprite);
		scene.currentSprite = scene.sprite2;
		scene.currentSprite.registerUpdateHandler(frameHandler);
	}
}
