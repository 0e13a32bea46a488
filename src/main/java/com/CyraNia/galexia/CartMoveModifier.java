/*
 * Moves the cart layer to a target point and, when the move ends, lets the scene take input again.
 * It hides the skip controls and then shows the next-round button, or, in round index 4, plays the
 * final sound and shows the explain button.
 */
package com.CyraNia.galexia;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.MoveModifier;

class CartMoveModifier extends MoveModifier {

	final PigSyllableScene scene;
	
	CartMoveModifier(PigSyllableScene scene,float pDuration, float pFromX, float pFromY, float pToX, float pToY) {
		super(pDuration, pFromX, pFromY, pToX, pToY);
		this.scene = scene;
	}
	
	@Override
	protected void onModifierFinished(IEntity pItem)
	{
		this.onCartArrived(pItem);
	}
	
	protected void onCartArrived(IEntity pItem)
	{
		super.onModifierFinished(pItem);

		// Pigs, slots and the next button all check animating, so clearing it here lets them
		// accept touches again.
		scene.animating = false;
		
		scene.finishButton.setVisible(false);
		scene.skipLabel.setVisible(false);
		
		if(scene.round!=4)
			scene.nextButton.setVisible(true);
		else
		{
			GameAssets.finalSound.play();
			scene.explainButton.setVisible(true);
		}
	}

}
