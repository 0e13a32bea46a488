/*
 * Ends the puzzle game once the scene's result is final. A press down on the visible button plays
 * the click, saves the score, adds session progress, advances the stage and switches to the
 * explanation scene.
 */
package com.CyraNia.galexia;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import com.CyraNia.scene.SceneManager;
import com.CyraNia.scene.SceneType;

/**
 * Continue button, shown only after the last round. It sits at the same spot as the retry button,
 * so the visibility check decides which one reacts.
 */
class PuzzleExplainButton extends Sprite {
    final PuzzleScene scene;

    PuzzleExplainButton(PuzzleScene scene, float pX, float pY, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
        this.scene = scene;
    }

    public boolean onAreaTouched(TouchEvent touchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        boolean handled = false;
        // finalizado blocks touches until the result is final, which on a win means after the spin
        // animation.
        if (touchEvent.isActionDown() && isVisible() && this.scene.finalizado) {
            GameAssets.clickSound.play();
            // The score is saved before the stage advances, the same order the pig game's button
            // uses.
            this.scene.saveScore();
            GameAssets.getInstance().addSessionProgress();
            GameAssets.advanceStage();
            SceneManager.getInstance().changeScene(SceneType.EXPLICACION);
            handled = true;
        }
        // A press that fails any check returns false, so it is not consumed, including one made
        // while the puzzle is still unfinished.
        return handled;
    }
}
