/*
 * Flies a pig to a wagon slot and, on arrival, updates the round state shared in the slot's
 * PigSyllableScene. selectedPig must still hold the flown pig's index when the flight ends, since
 * it picks the pig to hide and the wagon to show. It is cleared to -1 only afterwards.
 */
package com.CyraNia.galexia;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.MoveModifier;

/**
 * Ends the pig's flight into a slot.
 */
class PigFlightModifier extends MoveModifier{

	final WagonSlot slot;

	PigFlightModifier(WagonSlot slot, float pDuration, float pFromX,
			float pFromY, float pToX, float pToY) {
		super(pDuration, pFromX, pFromY, pToX, pToY);
		this.slot = slot;
	}
	
	@Override
	protected void onModifierFinished(IEntity pItem)
	{
		this.onPigPlaced(pItem);
	}
	
	/**
	 * Swaps the pig for its wagon, clears the selection, unblocks input and counts the placement.
	 * With one pig left, it sets almostDone.
	 */
	protected void onPigPlaced(IEntity pItem)
	{
		// Lets MoveModifier finish its own handling first.
		super.onModifierFinished(pItem);
	  	slot.scene.pigs[slot.scene.selectedPig].setVisible(false);

      	slot.scene.wagons[slot.scene.selectedPig].setVisible(true);
      	
      	
      	slot.scene.selectedPig = -1;
      	
      	slot.scene.animating = false;
		
      	slot.scene.placedCount ++;
      	
		// Example: with syllableCount 3, the second placement sets almostDone, and the third sends
		// the cart away and shows the round as won.
		if(slot.scene.placedCount == slot.scene.syllableCount)
		{
			slot.scene.sendCartAway();
			slot.scene.showRoundWon();
		}
		else if(slot.scene.placedCount == slot.scene.syllableCount-1)
		{
			slot.scene.almostDone = true;
		}
		
	}

}
