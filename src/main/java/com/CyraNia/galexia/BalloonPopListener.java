/*
 * Last stage of the balloon chain. It plays inflate sounds on the right balloon's early frames and
 * the pop sound at frame 7, then hides the balloon when its animation ends.
 */
package com.CyraNia.galexia;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.AnimatedSprite.IAnimationListener;

class BalloonPopListener implements IAnimationListener
    {
        final BalloonHideListener owner;
 
        BalloonPopListener(BalloonHideListener owner)
        {
            this.owner = owner;
        }
 
        @Override
        public void onAnimationStarted(AnimatedSprite sprite, int loopIndex) {}
 
        @Override
        public void onAnimationFrameChanged(AnimatedSprite sprite, int oldIndex, int newIndex)
        {
            // Frames 0 to 3 each play the inflate sound, while frames 4 to 6 and any frame after 7
            // are silent. Both sounds need the alien to still be in GLOBO.
            if (newIndex < 4)
            {
                if (owner.owner.scene.alienState == AlienState.GLOBO)
                    GameAssets.balloonInflateSound.play();
            }
            else if (newIndex == 7 && owner.owner.scene.alienState == AlienState.GLOBO)
            {
                // The delay is set on the static GameAssets sound just before it plays.
                GameAssets.balloonPopSound.setDelay(4f);
                GameAssets.balloonPopSound.play();
            }
        }
 
        @Override
        public void onAnimationLoopFinished(AnimatedSprite sprite, int loopIndex, int count) {}
 
        @Override
        public void onAnimationFinished(AnimatedSprite sprite)
        {
            sprite.stopAnimation();
            owner.owner.scene.balloonRight.setVisible(false);
        }
    }
