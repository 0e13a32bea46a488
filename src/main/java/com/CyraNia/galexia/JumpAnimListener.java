/*
 * Animation listener that ties an animated sprite to the scene's alienSprite. When the animation
 * enters frame 6, it registers two modifiers and plays the jump sound. The sprite gets a
 * ReturnSlideModifier with 0.75 and the points (screenWidth/2, 180) and (screenWidth/2, 180 +
 * offset). alienSprite gets a ForwardSlideModifier with 0.75, 0 and -offset. Both modifiers
 * receive this listener. The ready flag keeps this to one trigger until the loop-finished callback
 * re-arms it.
 */
package com.CyraNia.galexia;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.AnimatedSprite.IAnimationListener;

/**
 * Slides this sprite down and the character sprite up by offset when the animation reaches frame
 * 6, then moves both back, once per animation loop.
 */
class JumpAnimListener implements IAnimationListener
    {
        final GameScene scene;
        /**
         * Keeps frame 6 from starting a second slide in the same loop; set again in
         * onAnimationLoopFinished.
         */
        boolean    ready;
        /**
         * Distance handed to both slide modifiers. It is set to 150 in the constructor and not
         * changed by the code shown.
         */
        float      offset;
 
        JumpAnimListener(GameScene scene)
        {
            this.scene = scene;
            this.ready = true;
            this.offset = 150;
        }
 
        @Override
        public void onAnimationFrameChanged(AnimatedSprite sprite, int oldIndex, int newIndex)
        {
            if (newIndex == 6 && ready)
            {
                // With offset 150 this sprite goes from y 180 to 330, and the character moves up
                // 150; each follow-up modifier undoes its own move.
                sprite.registerEntityModifier(
                    new ReturnSlideModifier(this, 0.75f, GameScene.screenWidth / 2.0f, 180, GameScene.screenWidth / 2.0f, 180 + offset));
                scene.alienSprite.registerEntityModifier(new ForwardSlideModifier(this, .75f, 0, -offset));
                // Cleared together with registering, so a second frame-6 report before the loop
                // ends cannot stack another pair of modifiers.
                ready = false;
                GameAssets.jumpSound.play();
            }
        }
 
        @Override
        public void onAnimationLoopFinished(AnimatedSprite sprite, int loopIndex, int count)
        {
            ready = true;
        }
 
        @Override
        public void onAnimationStarted(AnimatedSprite sprite, int loopIndex)
        {
        }
 
        @Override
        public void onAnimationFinished(AnimatedSprite sprite)
        {
        }
    }
