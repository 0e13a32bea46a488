/*
 * Animation listener: once an animation it listens to finishes, it restarts that sprite on an
 * endless loop over tiles 9 to 11 using GameAssets.tailDurations. The other three callbacks do
 * nothing.
 */
package com.CyraNia.galexia;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.AnimatedSprite.IAnimationListener;

/**
 * When the animation ends, sets the same sprite (the alert) looping over tiles 9 to 11.
 */
class AlertLoopListener implements IAnimationListener
    {
        final GameScene scene;
 
        AlertLoopListener(GameScene scene)
        {
            this.scene = scene;
        }
 
        @Override
        public void onAnimationStarted(AnimatedSprite sprite, int loopIndex) {}
 
        @Override
        public void onAnimationFrameChanged(AnimatedSprite sprite, int oldIndex, int newIndex) {}
 
        @Override
        public void onAnimationLoopFinished(AnimatedSprite sprite, int loopIndex, int count) {}
 
        @Override
        public void onAnimationFinished(AnimatedSprite sprite)
        {
            // Three tiles, so tailDurations needs exactly three durations.
            sprite.animate(GameAssets.tailDurations, 9, 11, true);
        }
    }
