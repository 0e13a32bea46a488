/*
 * Moves the ship by (dX, dY) and, when the move ends, clears scene.shipLeaving and sets the ship
 * to QUIETO.
 */
package com.CyraNia.galexia;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.MoveByModifier;

class LandingModifier extends MoveByModifier
    {
        final GameScene scene;
 
        LandingModifier(GameScene scene, float duration, float dX, float dY)
        {
            super(duration, dX, dY);
            this.scene = scene;
        }
 
        @Override
        protected void onModifierFinished(IEntity item)
        {
            finishLanding(item);
        }
 
        protected void finishLanding(IEntity item)
        {
            super.onModifierFinished(item);
            // shipLeaving is cleared before setShip runs, so that call already sees it as false.
            scene.shipLeaving = false;
            scene.setShip(ShipState.QUIETO);
        }
    }
