/*
 * Gives the scene's animated sound button the same replay behaviour as the platform piece: a down
 * event, while the scene's input is unlocked, plays the word for the current round and is reported
 * as handled. Every other event, including the move and up of that same touch, returns false and
 * is left to other handlers.
 */
package com.CyraNia.galexia;

import android.util.Log;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class SoundButtonSprite extends AnimatedSprite {
    final WordBoxScene scene;

    SoundButtonSprite(WordBoxScene scene, float x, float y, ITiledTextureRegion region, VertexBufferObjectManager manager) {
        super(x, y, region, manager);
        this.scene = scene;
    }

    @Override
    public boolean onAreaTouched(TouchEvent event, float touchX, float touchY) {
        boolean handled;
        // Replays the current round's word on the down event only. round-1 indexes minigameSounds, so
        // round must be 1 to 5 here.
        if (event.isActionDown()&&!(scene.inputLocked)) {Log.d("","suenaaaa");
            GameAssets.minigameSounds[scene.round-1].play();handled=true;
        } else {
            handled = false;
        }
        return handled;
    }
}
