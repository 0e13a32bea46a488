/*
 * Moves an accepted box across the drop zone. When the box arrives, it lifts the scene's
 * pending-placement block on pickups, lowers the remaining count shown on screen, and starts the
 * victory animation once that count reaches zero.
 */
package com.CyraNia.galexia;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.MoveModifier;

class TileMoveModifier extends MoveModifier {
    final WordBoxScene scene;

    TileMoveModifier(WordBoxScene scene, float duration, float fromX, float fromY, float toX, float toY) {
        super(duration, fromX, fromY, toX, toY);
        this.scene = scene;
    }

    @Override
    protected void onModifierFinished(IEntity entity) {
        super.onModifierFinished(entity);

if(scene.placementPending){scene.placementPending=false;}
if (scene.attemptsLeft>0) {
    scene.attemptsLeft--;
    scene.attemptsText.setText("" + scene.attemptsLeft);
    if (scene.attemptsLeft==0) {
        scene.playVictory();
    }
}


    }
}
