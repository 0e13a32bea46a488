package com.CyraNia.galexia;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.AnimatedSprite.IAnimationListener;

/**
 * When the animation it watches finishes, stops the sprite and puts the alien into MARACAS_BUCLE;
 * every other callback is empty.
 */
class MaracasLoopListener implements IAnimationListener
    {
        final GameScene scene;
 
        MaracasLoopListener(GameScene scene)
        {
            this.scene = scene;
        }
 
        @Override
        public void onAnimationStarted(AnimatedSprite sprite, int loopIndex)
        {
        }
 
        @Override
        public void onAnimationFrameChanged(AnimatedSprite sprite, int oldIndex, int newIndex)
        {
        }
 
        @Override
        public void onAnimationLoopFinished(AnimatedSprite sprite, int loopIndex, int count)
        {
        }
 
        @Override
        public void onAnimationFinished(AnimatedSprite sprite)
        {
            // The sprite is stopped before setAlien runs, so the finished animation is no longer
            // running when the state changes.
            sprite.stopAnimation();
            scene.setAlien(AlienState.MARACAS_BUCLE);
        }
    }
