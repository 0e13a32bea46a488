/*
 * Animation listener for the alien's return. Only the finish callback acts: it stops the sprite
 * and sets the alien state on the scene reached through the owning TeleportInListener.
 */
package com.CyraNia.galexia;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.AnimatedSprite.IAnimationListener;

/**
 * Returns the character to QUIETO_COLA once the return animation ends.
 */
class TeleportInEndListener implements IAnimationListener
    {
        /**
         * The scene is reached as owner.scene. The listener keeps no state of its own.
         */
        final TeleportInListener owner;
 
        TeleportInEndListener(TeleportInListener owner)
        {
            this.owner = owner;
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
            // Stopped before the state change so the new state's animation isn't cut off.
            sprite.stopAnimation();
            owner.scene.setAlien(AlienState.QUIETO_COLA);
        }
    }
