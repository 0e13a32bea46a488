/*
 * Switches the ship to VOLANDO once the animation it is attached to finishes; the start, frame and
 * loop callbacks do nothing.
 */
package com.CyraNia.galexia;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.AnimatedSprite.IAnimationListener;

class FlyingStateListener implements IAnimationListener
    {
        final GameScene scene;
 
        FlyingStateListener(GameScene scene)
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
            // Unlike the alien listeners, it does not call stopAnimation before changing state.
            scene.setShip(ShipState.VOLANDO);
        }
    }
