/*
 * Finish listener for the teleport effect's short rewind, which TeleportOutListener starts. It
 * stops and hides the effect, then asks the scene to slide its layers only when the target zone
 * differs from the current one.
 */
package com.CyraNia.galexia;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.AnimatedSprite.IAnimationListener;

/**
 * Hides throwSprite when its animation ends. slideLayers is called only while currentZone differs
 * from targetZone.
 */
class TeleportOutEndListener implements IAnimationListener
    {
        final TeleportOutListener owner;
 
        TeleportOutEndListener(TeleportOutListener owner)
        {
            this.owner = owner;
        }
 
        @Override
        public void onAnimationStarted(AnimatedSprite sprite, int loopIndex) {}
 
        @Override
        public void onAnimationFrameChanged(AnimatedSprite sprite, int oldIndex, int newIndex) {}
 
        @Override
        public void onAnimationLoopFinished(AnimatedSprite sprite, int loopIndex, int count) {}
 
        @Override
        public void onAnimationFinished(AnimatedSprite sprite)
        {
            // Stops the effect's frames before it is hidden and before any slide begins.
            sprite.stopAnimation();
            owner.scene.teleportEffect.setVisible(false);
            // When currentZone already equals targetZone, the layers are left as they are.
            if (owner.scene.currentZone != owner.scene.targetZone)
                owner.scene.slideLayers();
        }
    }
