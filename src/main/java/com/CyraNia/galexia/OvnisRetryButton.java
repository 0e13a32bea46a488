/*
 * Retry button of OvnisScene. A press while it is visible plays the click sound and calls the
 * scene's resume(), and the press is consumed.
 */
package com.CyraNia.galexia;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Starts the next word. wordIndex was already advanced when the round ended.
 */
class OvnisRetryButton extends Sprite {
    final OvnisScene scene;

    OvnisRetryButton(OvnisScene scene, float pX, float pY, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
        this.scene = scene;
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        if (pSceneTouchEvent.isActionDown() && isVisible()) {
            GameAssets.clickSound.play();
            // Hides this button again and sets up the next word's tiles.
            scene.resume();
            return true;
        }
        // Hidden presses and all other events return false, so the button does nothing while
        // hidden.
        return false;
    }
}
