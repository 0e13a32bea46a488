/*
 * A sprite button for the word box minigame. On a visible touch-down it plays the click sound,
 * saves the score, records session progress, advances the stage and requests the explanation
 * scene. Unlike the other explain buttons, it leaves the camera as it is.
 */
package com.CyraNia.galexia;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import com.CyraNia.scene.SceneManager;
import com.CyraNia.scene.SceneType;

class WordBoxExplainButton extends Sprite {
    final WordBoxScene scene;

    WordBoxExplainButton(WordBoxScene scene, float x, float y, ITextureRegion region, VertexBufferObjectManager manager) {
        super(x, y, region, manager);
        this.scene = scene;
    }

    @Override
    public boolean onAreaTouched(TouchEvent event, float touchX, float touchY) {
        boolean handled;
        // Ends the minigame: saves the score from totalErrors, records session progress and opens
        // the explanation scene. The button stays hidden until the last round ends, so the
        // visibility check keeps it inactive.
        if (event.isActionDown() && this.isVisible()) {
            GameAssets.clickSound.play(); scene.saveScore(); GameAssets.getInstance().addSessionProgress(); GameAssets.advanceStage();
            SceneManager.getInstance().changeScene(SceneType.EXPLICACION);handled=true;
        } else {
            handled = false;
        }

        // A single return of the flag, so any other touch reports false.
        return handled;
    }
}
