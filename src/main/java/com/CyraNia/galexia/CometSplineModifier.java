/*
 * Switches the scene to its win state once the spark sprite finishes its spline path after a
 * correct drop. It hides the spark, swaps the idle alien for the celebrating one and shows the
 * result text. It then offers the retry button, or on round 5 plays the final sound and shows the
 * explain button. The owning ShootPathModifier is held only to reach its scene.
 */
package com.CyraNia.galexia;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.CardinalSplineMoveModifier;
import org.andengine.entity.modifier.CardinalSplineMoveModifier.CardinalSplineMoveModifierConfig;
import org.andengine.util.modifier.ease.IEaseFunction;

class CometSplineModifier extends CardinalSplineMoveModifier{

    final ShootPathModifier owner;

    CometSplineModifier(ShootPathModifier owner, float pDuration, CardinalSplineMoveModifierConfig pCardinalSplineMoveModifierConfig, IEaseFunction pEaseFunction){
        super(pDuration,pCardinalSplineMoveModifierConfig,pEaseFunction);
        this.owner=owner;
    }

    @Override
    protected void onModifierFinished(final IEntity pItem) {
        this.onSplineFinished(pItem);
    }

    protected void onSplineFinished(final IEntity pEntity) {
        // The base class's finish handling runs first, before any scene state changes.
        super.onModifierFinished(pEntity);
        owner.scene.sparkSprite.setVisible(false);
        // Round 5 is treated as the last round; solutions holds exactly five entries, one per
        // round.
        if(owner.scene.round!=5){
            owner.scene.retryButton.setVisible(true);
            owner.scene.resText.setText(GameAssets.game.activity.getString(R.string.minijuego_estrellas_victoria));
        }
        else{
            GameAssets.finalSound.play();
            owner.scene.explainButton.setVisible(true);
            owner.scene.resText.setText(GameAssets.game.activity.getString(R.string.minijuego_estrellas_victoria_ultima));
        }
        owner.scene.idleSprite.setVisible(false);
        owner.scene.celebrateSprite.setVisible(true);
        owner.scene.resText.setVisible(true);
    }
}
