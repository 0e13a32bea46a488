/*
 * Turns the animated platform piece into a replay button: a finger going down on it, while the
 * scene's input is unlocked, plays the sound for the round in progress. It reads the scene's lock
 * flag and round number on every touch.
 */
package com.CyraNia.galexia;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class PieceSprite extends AnimatedSprite {
    final WordBoxScene scene;

    PieceSprite(WordBoxScene scene, float x, float y, ITiledTextureRegion region, VertexBufferObjectManager manager) {
        super(x, y, region, manager);
        this.scene = scene;
    }

    @Override
    public boolean onAreaTouched(TouchEvent event, float touchX, float touchY) {
        boolean handled;
        // Tapping the platform piece replays the current round's word. Round must be 1 to 5 to
        // index minigameSounds.
        if (event.isActionDown()&&!(scene.inputLocked)) {
            GameAssets.minigameSounds[scene.round-1].play();handled=true;
        } else {
            handled = false;
        }

        return handled;
    }
}
