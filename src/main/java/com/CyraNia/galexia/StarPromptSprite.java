/*
 * An animated sprite that passes a touch-down to its stars scene, which replays the current
 * round's word. The touch is consumed only in that case.
 */
package com.CyraNia.galexia;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * The idle alien of the stars minigame. A press replays the word of the round's right star.
 */
class StarPromptSprite extends AnimatedSprite {
    final StarsMinigameScene scene;

    StarPromptSprite(StarsMinigameScene scene, float pX, float pY, ITiledTextureRegion region, VertexBufferObjectManager vbo) {
        super(pX, pY, region, vbo);
        this.scene = scene;
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        // Only the press counts. A hidden sprite returns false, so the touch goes on to other
        // touch areas.
        if (pSceneTouchEvent.isActionDown() && isVisible()) {
            scene.playRoundWord();
            return true;
        }
        return false;
    }
}
