/*
 * Listener for the teleport effect's animation. It plays teleportSound when that animation starts.
 * When it ends, it moves the alien onto the effect's position, shows the alien, hides the effect
 * and plays the alien's rewind frames with a TeleportInEndListener, which settles the final state.
 */
package com.CyraNia.galexia;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.AnimatedSprite.IAnimationListener;

/**
 * Plays throwSound as soon as the animation starts. When it ends, swaps to returnSprite at the
 * same spot and runs the return animation.
 */
class TeleportInListener implements IAnimationListener
    {
        final GameScene scene;
 
        TeleportInListener(GameScene scene)
        {
            this.scene = scene;
        }
 
        @Override
        public void onAnimationStarted(AnimatedSprite sprite, int loopIndex)
        {
            GameAssets.teleportSound.play();
        }
 
        @Override
        public void onAnimationFrameChanged(AnimatedSprite sprite, int oldIndex, int newIndex) {}
 
        @Override
        public void onAnimationLoopFinished(AnimatedSprite sprite, int loopIndex, int count) {}
 
        @Override
        public void onAnimationFinished(AnimatedSprite sprite)
        {
            sprite.stopAnimation();
            // setPosition(sprite) copies the finished effect's coordinates, so the alien reappears
            // exactly where the effect stopped.
            scene.alienSprite.setPosition(sprite);
            scene.alienSprite.setVisible(true);
            scene.teleportEffect.setVisible(false);
            // Plays the teleport frames backwards once and ends in QUIETO_COLA through TeleportInEndListener.
            scene.alienSprite.animate(GameAssets.rewindDurations, GameAssets.rewindFrames, 0,
                new TeleportInEndListener(this));
            // Input unlocks as the return animation starts, not when it ends, so touches are
            // accepted while it plays.
            scene.inputLocked = false;
        }
    }
