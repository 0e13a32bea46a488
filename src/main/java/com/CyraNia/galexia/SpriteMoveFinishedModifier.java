/*
 * Moves an entity by a fixed offset and, when the move ends and the base handler has run, calls
 * onTravelEnded on the owning TravelScene, which advances the stage and leaves the scene.
 */
package com.CyraNia.galexia;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.MoveByModifier;

class SpriteMoveFinishedModifier extends MoveByModifier {
    final TravelScene owner;

    SpriteMoveFinishedModifier(TravelScene travelScene, float f, float x, float y) {
        super(f, x, y);
        owner = travelScene;
    }

    @Override
    protected void onModifierFinished(IEntity pItem){
        onSpriteMoveFinished(pItem);
    }

    protected void onSpriteMoveFinished(IEntity iEntity) {
        super.onModifierFinished(iEntity);
    	
    		owner.onTravelEnded();
    		
    }
}
