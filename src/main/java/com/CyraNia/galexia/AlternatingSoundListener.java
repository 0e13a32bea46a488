/*
 * Plays one of two guitar sounds when the animation starts and after every loop, alternating by
 * scene.soundToggle. Nothing happens when the animation ends, so the alien state is left as it is.
 */
package com.CyraNia.galexia;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.AnimatedSprite.IAnimationListener;

class AlternatingSoundListener implements IAnimationListener
    {
        final GameScene scene;
 
        AlternatingSoundListener(GameScene scene)
        {
            this.scene = scene;
        }
 
        @Override
        public void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount)
        {
            // This reads the same scene.soundToggle as the maracas listener, so the parity carries
            // over between them. Toggle 0 plays guitar1 and becomes 1, and the next loop plays
            // guitar2 and resets it to 0.
            if (scene.soundToggle == 0)
                GameAssets.guitar1Sound.play();
            else
                GameAssets.guitar2Sound.play();
            scene.soundToggle = (scene.soundToggle + 1) % 2;
        }
 
        @Override
        public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount,
                                                int pInitialLoopCount)
        {
            if (scene.soundToggle == 0)
                GameAssets.guitar1Sound.play();
            else
                GameAssets.guitar2Sound.play();
            scene.soundToggle = (scene.soundToggle + 1) % 2;
        }
 
        @Override public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {}
        @Override public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite,
                                                          int oldFrame, int newFrame) {}
    }
