/*
 * Closed chest sprite that, when pressed while the round is open, replays the current round's
 * chest sound, entry round - 1 of minigameSounds, the same one resume plays when the round starts.
 * Releases and moves are not handled, and a locked round ignores presses.
 */
package com.CyraNia.galexia;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class ClosedChestSprite extends AnimatedSprite {
    final ChestMinigameScene scene;

	ClosedChestSprite(ChestMinigameScene chestMinigameScene, float x,
			float y, ITiledTextureRegion tiledTextureRegion,
			VertexBufferObjectManager vertexBufferManager) {
		super(x, y, tiledTextureRegion, vertexBufferManager);
        this.scene = chestMinigameScene;
	}

    @Override
    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
            final float pTouchAreaLocalX,
            float pTouchAreaLocalY) {
        boolean handled = false;
        if (pSceneTouchEvent.isActionDown() && !scene.locked) {
           GameAssets.minigameSounds[scene.round-1].play();
            handled = true;
        }

        return handled;
    }
    
}
