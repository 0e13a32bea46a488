/*
 * GameScene button that moves the explanation forward. A press while the scene's nextButton is
 * visible and input is unlocked plays the click sound and clears steppedBack. If no text is
 * animating, explainStep goes up by one and showExplanation() redraws for the new step.
 */
package com.CyraNia.galexia;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Counter button. Each accepted tap clears pendingAction and, until the scene is finished,
 * advances tapCount.
 */
class ExplanationNextButton extends Sprite
    {
        final GameScene scene;
 
        ExplanationNextButton(GameScene scene, float x, float y, ITextureRegion region,
                              VertexBufferObjectManager vbo)
        {
            super(x, y, region, vbo);
            this.scene = scene;
        }
 
        @Override
        public boolean onAreaTouched(TouchEvent touch, float localX, float localY)
        {
            if (touch.isActionDown() && scene.nextButton.isVisible() && !scene.inputLocked)
            {
                GameAssets.clickSound.play();
                // Cleared even while the text is animating.
                scene.steppedBack = false;
                if (!scene.textAnimating)
                {
                    // Incremented first so showExplanation sees the new step. ExplanationBackButton
                    // checks explainStep == 2.
                    scene.explainStep++;
                    scene.showExplanation();
                }
                // Consumed even when the step does not advance, so a press during animation is
                // swallowed rather than passed on.
                return true;
            }
            return false;
        }
    }
