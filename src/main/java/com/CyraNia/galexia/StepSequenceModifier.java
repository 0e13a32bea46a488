/*
 * Wraps the pause, move and pause that TravelScene.moveToNextStep builds for each ship hop, and at
 * its end either opens the asteroid encounter or ends the travel.
 */
package com.CyraNia.galexia;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;

class StepSequenceModifier extends SequenceEntityModifier {
    final TravelScene owner;

    StepSequenceModifier(TravelScene travelScene, IEntityModifier... iEntityModifiers) {
        super(iEntityModifiers);
        owner = travelScene;
    }

    @Override
    protected void onModifierFinished(IEntity pItem){
        onStepFinished(pItem);
    }

    /**
     * After each hop, stage%3 == 1 with stepIndex 2 opens the alien encounter. Any other case
     * ends the travel.
     */
    protected void onStepFinished(IEntity iEntity) {
        super.onModifierFinished(iEntity);
        // moveToNextStep increments stepIndex right after registering the hop, so 2 here means the
        // hop that ended on planet 2; stage 4 gives 4 % 3 == 1 and qualifies.
        if(GameAssets.gameRecord.stage%3 == 1 && owner.stepIndex == 2){
    		owner.showAlienEncounter();
    	}else{			    		
			owner.onTravelEnded();
		}	    		
    }
}
