/*
 * Listener for the alien's outgoing teleport animation. It plays teleportSound when frame index 4
 * appears. At the end it hides the alien, shows teleportEffect in its place and runs the effect's
 * short rewind, whose TeleportOutEndListener decides whether the layers slide.
 */
package com.CyraNia.galexia;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.AnimatedSprite.IAnimationListener;

/**
 * Plays throwSound at frame 4. When the animation ends, swaps this sprite for throwSprite at the
 * same position.
 */
class TeleportOutListener implements IAnimationListener
    {
        final GameScene scene;
 
        TeleportOutListener(GameScene scene)
        {
            this.scene = scene;
        }
 
        @Override
        public void onAnimationStarted(AnimatedSprite sprite, int loopIndex) {}
 
        @Override
        public void onAnimationFrameChanged(AnimatedSprite sprite, int oldIndex, int newIndex)
        {
            // The callback reports the new index, so the sound plays each time index 4 comes up,
            // not on every frame.
            if (newIndex == 4)
                GameAssets.teleportSound.play();
        }
 
        @Override
        public void onAnimationLoopFinished(AnimatedSprite sprite, int loopIndex, int count) {}
 
        @Override
        public void onAnimationFinished(AnimatedSprite sprite)
        {
            sprite.stopAnimation();
            // Position copied before the swap, so throwSprite appears exactly where this sprite
            // stopped.
            scene.teleportEffect.setPosition(sprite);
            sprite.setVisible(false);
            scene.teleportEffect.setVisible(true);
            // A new end listener is created for every throw.
            scene.teleportEffect.animate(GameAssets.shortRewindDurations, 0,
                new TeleportOutEndListener(this));
        }
    }
