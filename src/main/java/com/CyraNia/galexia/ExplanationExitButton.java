/*
 * GameScene button that acts on a press while the scene's exitButton is visible and input is
 * unlocked. It plays the click sound and calls onBackKeyPressed(), unless text is still animating.
 */
package com.CyraNia.galexia;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Toggle button that starts the action on touch-down.
 */
class ExplanationExitButton extends Sprite
    {
        final GameScene scene;
 
        ExplanationExitButton(GameScene scene, float x, float y, ITextureRegion region,
                              VertexBufferObjectManager vbo)
        {
            super(x, y, region, vbo);
            this.scene = scene;
        }
 
        @Override
        public boolean onAreaTouched(TouchEvent touch, float localX, float localY)
        {
            if (touch.isActionDown() && scene.exitButton.isVisible() && !scene.inputLocked)
            {
                GameAssets.clickSound.play();
                // No story-step check here, and pendingAction is left untouched.
                if (!scene.textAnimating)
                    scene.onBackKeyPressed();
                // Accepted presses are consumed whether or not the call ran, which keeps a press
                // during text animation from reaching buttons below.
                return true;
            }
            return false;
        }
    }
