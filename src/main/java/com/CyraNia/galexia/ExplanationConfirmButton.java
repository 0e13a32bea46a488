/*
 * GameScene button with one effect. A down event, while input is unlocked and the scene's
 * confirmButton is visible, plays the click sound and is consumed. It changes no scene state.
 */
package com.CyraNia.galexia;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Button that only plays a sound on touch.
 */
class ExplanationConfirmButton extends Sprite
    {
        final GameScene scene;
 
        ExplanationConfirmButton(GameScene scene, float x, float y, ITextureRegion region,
                              VertexBufferObjectManager vbo)
        {
            super(x, y, region, vbo);
            this.scene = scene;
        }
 
        @Override
        public boolean onAreaTouched(TouchEvent touch, float localX, float localY)
        {
            // Only touch-down counts, and only while input is unlocked and buttonSprite is
            // visible. Returning false leaves the touch unhandled.
            if (touch.isActionDown() && !scene.inputLocked && scene.confirmButton.isVisible())
            {
                // Visibility comes from scene.confirmButton, not from this sprite. Returning true
                // stops the press from reaching other touch areas.
                GameAssets.clickSound.play();
                return true;
            }
            return false;
        }
    }
