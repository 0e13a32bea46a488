/*
 * A sprite button that ends the stars minigame. On a touch-down while visible it plays the click
 * sound and resets the shared camera. It then saves the scene's score, records session progress,
 * advances the stage and requests the explanation scene.
 */
package com.CyraNia.galexia;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import com.CyraNia.scene.SceneManager;
import com.CyraNia.scene.SceneType;

/**
 * Leaves the minigame after the last round. It sits at the same position as the retry button and
 * acts only while visible.
 */
class StarsExplainButton extends Sprite {
    final StarsMinigameScene scene;

    StarsExplainButton(StarsMinigameScene scene, float pX, float pY, ITextureRegion region, VertexBufferObjectManager vbo) {
        super(pX, pY, region, vbo);
        this.scene=scene;
    }
    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {

        if (pSceneTouchEvent.isActionDown() && this.isVisible()) {
            GameAssets.clickSound.play();
            // Undoes the chase and zoom set in createScene before the scene changes.
            GameAssets.getInstance().camera.setChaseEntity(null);
            GameAssets.getInstance().camera.setZoomFactor(1f);
            // Saves a score based on the misses from all five rounds.
            scene.saveScore();
            // Progress and stage are updated after the score is saved and before changeScene, so
            // both are changed by the time the explanation scene is requested.
            GameAssets.getInstance().addSessionProgress();
            GameAssets.advanceStage();
            SceneManager.getInstance().changeScene(SceneType.EXPLICACION);
            return true;
        }
        return false;
    }
}
