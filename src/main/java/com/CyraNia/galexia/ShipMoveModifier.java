/*
 * Runs the ship's move and its tilt toward the chosen tile at the same time. When both finish, it
 * shows the highlight and sends it from the ship's height down onto the chosen tile in 0.3 s
 * through LandingMoveModifier. It also plays the shot sound.
 */
package com.CyraNia.galexia;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;

class ShipMoveModifier extends ParallelEntityModifier {
    final LetterTileSprite tile;

    ShipMoveModifier(LetterTileSprite sprite, IEntityModifier... pEntityModifiers) {
        super(pEntityModifiers);
        tile = sprite;
    }

    @Override
    protected void onModifierFinished(IEntity pItem) {
        onShipArrived(pItem);
    }

    protected void onShipArrived(final IEntity pEntity) {
        // The base finish runs first, so listeners of this parallel modifier are told before the
        // landing starts.
        super.onModifierFinished(pEntity);
        tile.scene.highlight.setVisible(true);
        tile.scene.highlight.registerEntityModifier(new LandingMoveModifier(this, .3f,
                tile.scene.tiles[tile.scene.chosenIndex].getX(), tile.scene.ship.getY(),
                tile.scene.tiles[tile.scene.chosenIndex].getX(),
                tile.scene.tiles[tile.scene.chosenIndex].getY()));
        GameAssets.shotSound.play();
    }
}
