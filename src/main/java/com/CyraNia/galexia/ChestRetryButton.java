/*
 * Retry button for the chest mini-game: a press while it is visible plays the click sound and
 * hands control to the scene's resume(), which sets up the next round.
 */
package com.CyraNia.galexia;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Starts the next round. resume increments round, so a finished round is not replayed.
 */
class ChestRetryButton extends Sprite {
    final ChestMinigameScene scene;

    ChestRetryButton(ChestMinigameScene scene, float x, float y, ITextureRegion texture, VertexBufferObjectManager manager) {
        super(x, y, texture, manager);
        this.scene = scene;
    }

    @Override
    public boolean onAreaTouched(final TouchEvent event,
            final float touchAreaLocalX,
            float touchAreaLocalY) {
        boolean handled = false;
        // Registered while hidden. Taps count only once defeat or victory shows it.
        if (event.isActionDown() && isVisible()) {
            GameAssets.clickSound.play();
            scene.resume();
            handled = true;
        }
        // False for every other event, including presses while hidden, so those are left to other
        // touch areas.
        return handled;
    }

}
