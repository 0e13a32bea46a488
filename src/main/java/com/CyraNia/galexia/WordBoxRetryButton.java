/*
 * A sprite button that passes a visible touch-down to WordBoxScene.resume after the click sound
 * and reports whether it handled the touch.
 */
package com.CyraNia.galexia;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class WordBoxRetryButton extends Sprite {
    final WordBoxScene scene;

    WordBoxRetryButton(WordBoxScene scene, float x, float y, ITextureRegion region, VertexBufferObjectManager manager) {
        super(x, y, region, manager);
        this.scene = scene;
    }

    @Override
    public boolean onAreaTouched(TouchEvent event, float touchX, float touchY) {
        // Stays false for hidden or non-down touches, which lets those touches reach other touch
        // areas.
        boolean handled;
        // Active only while shown. resume() resets boxes and counters and starts the next round,
        // not the same one again.
        if (event.isActionDown() && this.isVisible()) {
            GameAssets.clickSound.play();
            scene.resume();
            handled = true;
        } else {
            handled = false;
        }

        return handled;
    }
}
