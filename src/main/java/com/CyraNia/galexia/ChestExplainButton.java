/*
 * Ends the chest mini-game from a single press. The camera is shared through GameAssets, so it is
 * released from its chase target and put back to zoom 1 before anything else. Otherwise the next
 * scene would start chased and zoomed. The scene's score, the session progress and the stage are
 * then updated, and only after all of that does the scene manager switch to EXPLICACION.
 */
package com.CyraNia.galexia;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import com.CyraNia.scene.SceneManager;
import com.CyraNia.scene.SceneType;

/**
 * Final button. It saves the score, records progress and switches to the explanation scene.
 */
class ChestExplainButton extends Sprite {
    final ChestMinigameScene scene;

    ChestExplainButton(ChestMinigameScene scene, float x, float y, ITextureRegion texture, VertexBufferObjectManager manager) {
        super(x, y, texture, manager);
        this.scene = scene;
    }

    @Override
    public boolean onAreaTouched(final TouchEvent event,
            final float touchAreaLocalX,
            float touchAreaLocalY) {
        // Stays false for every non-down event and for presses while hidden, so those are reported
        // unhandled and can reach other touch areas.
        boolean handled = false;
        // Stays registered while hidden, so the visibility check keeps it inert until the last
        // round ends.
        if (event.isActionDown() && isVisible()) {
            GameAssets.clickSound.play();
            GameAssets.getInstance().camera.setChaseEntity(null);
            GameAssets.getInstance().camera.setZoomFactor(1.0f);
            // The score is saved before the stage advances and the scene changes.
            scene.saveScore();
            GameAssets.getInstance().addSessionProgress();
            GameAssets.advanceStage();
            SceneManager.getInstance().changeScene(SceneType.EXPLICACION);
            handled = true;
        }
        return handled;
    }
}
