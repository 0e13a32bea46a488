/*
 * Moves the puzzle scene on to its next round. A press down on the visible button is accepted only
 * once finalizado is set; it plays the click and calls resume on the scene.
 */
package com.CyraNia.galexia;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Next-round button, shown after rounds 1 to 4. resume() starts the following word and does not
 * repeat the current one.
 */
class PuzzleRetryButton extends Sprite {
    final PuzzleScene scene;

    PuzzleRetryButton(PuzzleScene scene, float pX, float pY, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
        this.scene = scene;
    }

    public boolean onAreaTouched(TouchEvent touchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        // All three checks must hold, so a hidden button or an unfinished round returns false and
        // leaves the touch unconsumed.
        boolean handled = touchEvent.isActionDown() && isVisible() && this.scene.finalizado;
        if (handled) {
            GameAssets.clickSound.play();
            this.scene.resume();
        }
        return handled;
    }
}
