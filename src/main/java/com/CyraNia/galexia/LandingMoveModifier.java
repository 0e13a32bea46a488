/*
 * Moves the highlight down onto the chosen tile. When the move ends, it hides the highlight, the
 * chosen tile and its label, and plays the explosion once at 100 ms per frame. That explosion's
 * listener ends the round as a win.
 */
package com.CyraNia.galexia;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.MoveModifier;

class LandingMoveModifier extends MoveModifier {
    final ShipMoveModifier shipModifier;

    LandingMoveModifier(ShipMoveModifier modifier, float pDuration, float pFromX,
                        float pFromY, float pToX, float pToY) {
        super(pDuration, pFromX, pFromY, pToX, pToY);
        shipModifier = modifier;
    }

    @Override
    protected void onModifierFinished(IEntity pItem) {
        onLandingFinished(pItem);
    }

    protected void onLandingFinished(final IEntity pEntity) {
        // The base finish runs first, so this modifier's own listeners are told before the scene
        // changes.
        super.onModifierFinished(pEntity);
        pEntity.setVisible(false);
        shipModifier.tile.scene.tiles[shipModifier.tile.scene.chosenIndex].setVisible(false);
        shipModifier.tile.scene.tileLabels[shipModifier.tile.scene.chosenIndex].setVisible(false);
        shipModifier.tile.scene.explosion.setVisible(true);
        shipModifier.tile.scene.explosion.animate(100, false, new LandingAnimationListener(this));

    }
}
