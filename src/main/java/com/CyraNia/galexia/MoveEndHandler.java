/*
 * Moves an entity by a fixed offset, then switches the scene's alien to the teleport-appear state
 * and moves the visible zone text from the scene's current zone to its target zone.
 */
package com.CyraNia.galexia;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.MoveByModifier;

class MoveEndHandler extends MoveByModifier {

	final GameScene scene ;	
	
	MoveEndHandler (GameScene scene, float pDuration, float pDeltaX,	float pDeltaY) {
		super(pDuration, pDeltaX, pDeltaY);
		this.scene = scene ;
	}

	@Override
	protected void onModifierFinished(IEntity obj) {
		finishMove(obj);
	}

	// Once the move ends, hide the sprite of the old zone and show the one of the new zone
	protected void finishMove (IEntity obj) {
		// Calls the base finish handling directly, because this class overrides onModifierFinished
		// to route here.
		super.onModifierFinished(obj);
		
 		scene.setAlien(AlienState.TELETRANSPORTE_APARECE);
 		
 		if(scene.currentZone == ScreenZone.CENTRO)
 			scene.mainText.setVisible(false);
 		else if (scene.currentZone == ScreenZone.IZQUIERDA)
 			scene.leftText.setVisible(false);
 		else if (scene.currentZone == ScreenZone.DERECHA)
 			scene.rightText.setVisible(false);
 		
 		// The hide step above must read the old zone before this assignment replaces it.
 		scene.currentZone = scene.targetZone;
 		
 		if(scene.currentZone == ScreenZone.CENTRO)
 			scene.mainText.setVisible(true);
 		else if (scene.currentZone == ScreenZone.IZQUIERDA)
 			scene.leftText.setVisible(true);
 		else if (scene.currentZone == ScreenZone.DERECHA)
 			scene.rightText.setVisible(true);			
		
	}
	
}
