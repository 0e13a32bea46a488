/*
 * Ties a sound to a sparkle animation by listening to frame changes on an animated sprite.
 * sparkSound plays when frame 1 is shown while the owning GameScene's currentZone is CENTRO.
 * Start, loop and finish events are ignored.
 */
package com.CyraNia.galexia;

import org.andengine.entity.sprite.AnimatedSprite;

class SparkSoundListener implements AnimatedSprite.IAnimationListener {
    final GameScene owner;

    SparkSoundListener(GameScene explanationScene) {
        owner =explanationScene;
    }

    @Override
    public void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount) {

    }

    /**
     * Plays the sound each time frame 1 appears, and only while currentSide is CENTRO.
     */
    @Override
    public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex) {
        if(pNewFrameIndex==1 && owner.currentZone == ScreenZone.CENTRO){
            GameAssets.sparkSound.play();
        }
    }

    @Override
    public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount) {

    }

    @Override
    public void onAnimationFinished(AnimatedSprite pAnimatedSprite)  {

    }
}
