/*
 * Returns the alien to QUIETO_COLA when the animation it watches finishes, stopping the sprite
 * first; the start, frame and loop callbacks are empty.
 */
package com.CyraNia.galexia;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.AnimatedSprite.IAnimationListener;

class IdleResetListener implements IAnimationListener
    {
        final GameScene scene;
 
        IdleResetListener(GameScene scene)
        {
            this.scene = scene;
        }
 
        @Override
        public void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount) {}
 
        @Override
        public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int oldFrame, int newFrame) {}
 
        @Override
        public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount,
                                                int pInitialLoopCount) {}
 
        @Override
        public void onAnimationFinished(AnimatedSprite pAnimatedSprite)
        {
            pAnimatedSprite.stopAnimation();
            // This ends in the same state as ResetToIdleListener and the maracas end listener.
            scene.setAlien(AlienState.QUIETO_COLA);
        }
    }
