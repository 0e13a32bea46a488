/*
 * Second stage of the balloon chain. While the left balloon animates it plays the inflate sound on
 * each frame. When that animation ends it hides the left balloon and, if the alien is still in
 * GLOBO, starts the right balloon with a BalloonPopListener.
 */
package com.CyraNia.galexia;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.AnimatedSprite.IAnimationListener;

class BalloonHideListener implements IAnimationListener
    {
        final BalloonShowListener owner;
 
        BalloonHideListener(BalloonShowListener owner)
        {
            this.owner = owner;
        }
 
        @Override
        public void onAnimationStarted(AnimatedSprite sprite, int loopIndex) {}
 
        @Override
        public void onAnimationFrameChanged(AnimatedSprite sprite, int oldIndex, int newIndex)
        {
            // Frame sounds stop as soon as the alien state has moved away from GLOBO.
            if (owner.scene.alienState == AlienState.GLOBO)
                GameAssets.balloonInflateSound.play();
        }
 
        @Override
        public void onAnimationLoopFinished(AnimatedSprite sprite, int loopIndex, int count) {}
 
        @Override
        public void onAnimationFinished(AnimatedSprite sprite)
        {
            sprite.stopAnimation();
            owner.scene.balloonLeft.setVisible(false);
            // If the state left GLOBO in the meantime, for example through setAlien(QUIETO_COLA),
            // neither balloon is left visible.
            if (owner.scene.alienState == AlienState.GLOBO)
            {
                owner.scene.balloonRight.setVisible(true);
                owner.scene.balloonRight.animate(GameAssets.singleHoldDurations, 0,
                    new BalloonPopListener(this));
            }
        }
    }
