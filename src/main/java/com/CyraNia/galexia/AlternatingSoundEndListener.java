/*
 * Plays one of two maracas sounds when the animation starts and after each loop, alternating
 * between them, and sets the alien to QUIETO_COLA once it ends. The alternation lives in
 * scene.soundToggle, which any other listener that flips it shares.
 */
package com.CyraNia.galexia;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.AnimatedSprite.IAnimationListener;

class AlternatingSoundEndListener implements IAnimationListener
    {
        final GameScene scene;
 
        AlternatingSoundEndListener(GameScene scene)
        {
            this.scene = scene;
        }
 
        @Override
        public void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount)
        {
            // Toggle 0 plays maracas1 and any other value plays maracas2; (t + 1) % 2 then turns 0
            // into 1 and 1 into 0.
            if (scene.soundToggle == 0)
                GameAssets.maracas1Sound.play();
            else
                GameAssets.maracas2Sound.play();
            scene.soundToggle = (scene.soundToggle + 1) % 2;
        }
 
        @Override
        public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount,
                                                int pInitialLoopCount)
        {
            if (scene.soundToggle == 0)
                GameAssets.maracas1Sound.play();
            else
                GameAssets.maracas2Sound.play();
            scene.soundToggle = (scene.soundToggle + 1) % 2;
        }
 
        @Override
        public void onAnimationFinished(AnimatedSprite pAnimatedSprite)
        {
            // The sprite is stopped before setAlien changes the alien state.
            pAnimatedSprite.stopAnimation();
            scene.setAlien(AlienState.QUIETO_COLA);
        }
 
        @Override public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite,
                                                          int oldFrame, int newFrame) {}
    }
