/*
 * First stage of the balloon chain, attached to the alien's animation. At frame 5 it reveals the
 * left balloon and animates it with loop count 0 and a BalloonHideListener. When the alien
 * animation ends it stops it and returns the alien to QUIETO_COLA.
 */
package com.CyraNia.galexia;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.AnimatedSprite.IAnimationListener;

class BalloonShowListener implements IAnimationListener
    {
        final GameScene scene;
 
        BalloonShowListener(GameScene scene)
        {
            this.scene = scene;
        }
 
        @Override
        public void onAnimationStarted(AnimatedSprite sprite, int loopIndex) {}
 
        @Override
        public void onAnimationFrameChanged(AnimatedSprite sprite, int oldIndex, int newIndex)
        {
            // This is checked on every frame change, so each entry into frame 5 restarts the left
            // balloon with a new listener.
            if (newIndex == 5)
            {
                scene.balloonLeft.setVisible(true);
                scene.balloonLeft.animate(GameAssets.repeatedHoldDurations, 0,
                    new BalloonHideListener(this));
            }
        }
 
        @Override
        public void onAnimationLoopFinished(AnimatedSprite sprite, int loopIndex, int count) {}
 
        @Override
        public void onAnimationFinished(AnimatedSprite sprite)
        {
            sprite.stopAnimation();
            scene.setAlien(AlienState.QUIETO_COLA);
        }
    }
