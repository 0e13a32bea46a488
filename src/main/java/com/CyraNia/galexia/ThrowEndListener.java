package com.CyraNia.galexia;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.AnimatedSprite.IAnimationListener;

/**
 * Hides throwSprite when its animation ends. refreshCharacter is called only while stage differs
 * from targetStage.
 */
class ThrowEndListener implements IAnimationListener
    {
        final ThrowAnimListener owner;
 
        ThrowEndListener(ThrowAnimListener owner)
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
            sprite.stopAnimation();
            owner.scene.throwSprite.setVisible(false);
            // When stage already equals targetStage, the character is left as it is.
            if (owner.scene.stage != owner.scene.targetStage)
                owner.scene.refreshCharacter();
        }
    }
