/*
 * A sprite button that hands a visible touch-down to StarsMinigameScene.resume after playing the
 * click sound. Otherwise it returns false, so the touch reaches other areas.
 */
package com.CyraNia.galexia;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Starts the next round. It stays registered as a touch area while hidden, so the visibility check
 * keeps it inert during play.
 */
class StarsRetryButton extends Sprite{
    final StarsMinigameScene scene;

    StarsRetryButton(StarsMinigameScene scene, float pX, float pY, ITextureRegion region, VertexBufferObjectManager vbo){
        super(pX,pY,region,vbo);
        this.scene=scene;
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {

        // Any action other than down, including the release of the same tap, is ignored and left
        // unconsumed.
        if(pSceneTouchEvent.isActionDown()&&this.isVisible()){
            GameAssets.clickSound.play();
            // resume() raises round, so this moves on to the next round rather than replaying the
            // current one.
            scene.resume();
            return true;
        }
        return false;
    }
}
