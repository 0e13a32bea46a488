/*
 * A MoveModifier for one falling tile of an OvnisScene round. When the tile tagged
 * currentWordLength - 1 finishes its move and input is not yet locked, it locks input, plays the
 * wrong sound and calls finishRound(true).
 */
package com.CyraNia.galexia;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.MoveModifier;

/**
 * The fall movement for one tile. Only the last visible tile ends the round when its fall
 * finishes.
 */
class TileFallModifier extends MoveModifier {
    final OvnisScene scene;

    TileFallModifier(OvnisScene scene, float pDuration, float pFromX,
                      float pFromY, float pToX, float pToY) {
        super(pDuration, pFromX, pFromY, pToX, pToY);
        this.scene = scene;
    }

    @Override
    protected void onModifierFinished(IEntity pItem) {
        // Routes the finish through onTileMoveFinished, which still runs the base MoveModifier
        // finish before checking the tag.
        onTileMoveFinished(pItem);
    }

    protected void onTileMoveFinished(final IEntity pEntity) {
        super.onModifierFinished(pEntity);
        // All tiles fall for the same time. Checking only the last tag ends the round once, and
        // the lock prevents a second finish after a tap.
        if (pEntity.getTag() == scene.currentWordLength - 1 && !scene.inputLocked) {
            scene.inputLocked = true;
            GameAssets.wrongSound.play();
            scene.finishRound(true);
        }
    }
}
