/*
 * First stage of the comet shot. It moves the comet to the point above the target, and on
 * finishing restarts the spark's animation at the comet's position. It then gives the spark a
 * 6-second CometSplineModifier over the control points built by shootComet. The spline config is
 * held only to pass it on.
 */
package com.CyraNia.galexia;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.CardinalSplineMoveModifier.CardinalSplineMoveModifierConfig;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.util.modifier.ease.EaseCircularIn;

class ShootPathModifier extends MoveModifier {
    final StarsMinigameScene scene;
    private final CardinalSplineMoveModifierConfig config;

    ShootPathModifier(StarsMinigameScene scene, float pDuration, float pFromX, float pFromY, float pToX, float pToY, CardinalSplineMoveModifierConfig config) {
        super(pDuration, pFromX, pFromY, pToX, pToY);
        this.scene=scene;
        this.config = config;
    }
    @Override
    protected void onModifierFinished(final IEntity pItem) {
        this.onPathFinished(pItem);
    }
    protected void onPathFinished(final IEntity pEntity) {
        super.onModifierFinished(pEntity);
        scene.sparkSprite.animate(GameAssets.normalFrame);
        scene.sparkSprite.setPosition(scene.cometSprite);
        // this is passed so the spline stage reaches the scene through its owner field.
        scene.sparkSprite.registerEntityModifier(new CometSplineModifier(this,6, config, EaseCircularIn.getInstance()));
    }
}
