package com.CyraNia.galexia;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.MoveModifier;

/**
 * Sets owner.inputLocked to true when the move starts and to false when it finishes, each after the base
 * callback has run.
 */
class BusyMoveModifier extends MoveModifier{
	
	final GameScene owner;
	
	BusyMoveModifier(GameScene pGS, float pDuration, float pFromX, float pFromY, float pToX, float pToY){
		super(pDuration, pFromX, pFromY, pToX, pToY);
		owner = pGS;
	}
	
	
	@Override
	protected void onModifierStarted(IEntity pEntity) {
		markStarted(pEntity);
	}
		
	
	@Override
	protected void onModifierFinished(IEntity pEntity) {
		markFinished(pEntity);
	}


	protected void markFinished(IEntity pEntity) {
		super.onModifierFinished(pEntity);
		owner.inputLocked = false;
	}


	protected void markStarted(IEntity pEntity) {
		super.onModifierStarted(pEntity);
		owner.inputLocked = true;
	}

}
