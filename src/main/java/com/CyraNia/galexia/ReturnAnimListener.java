package com.CyraNia.galexia;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.AnimatedSprite.IAnimationListener;

/**
 * Plays throwSound as soon as the animation starts. When it ends, swaps to returnSprite at the
 * same spot and runs the return animation.
 */
class ReturnAnimListener implements IAnimationListener
    {
        final GameScene scene;
 
        ReturnAnimListener(GameScene scene)
        {
            this.scene = scene;
        }
 
        @Override
        public void onAnimationStarted(AnimatedSprite sprite, int loopIndex)
        {
            GameAssets.throwSound.play();
        }
 
        @Override
        public void onAnimationFrameChanged(AnimatedSprite sprite, int oldIndex, int newIndex) {}
 
        @Override
        public void onAnimationLoopFinished(AnimatedSprite sprite, int loopIndex, int count) {}
 
        @Override
        public void onAnimationFinished(AnimatedSprite sprite)
        {
            sprite.stopAnimation();
            scene.returnSprite.setPosition(sprite);
            scene.returnSprite.setVisible(true);
            scene.throwSprite.setVisible(false);
            // Runs returnLoopCount loops and ends in QUIETO_COLA through ReturnEndListener.
            scene.returnSprite.animate(GameAssets.returnFrames, GameAssets.returnLoopCount, 0,
                new ReturnEndListener(this));
            // Input unlocks as the return animation starts, not when it ends, so touches are
            // accepted while it plays.
            scene.inputLocked = false;
        }
    }
