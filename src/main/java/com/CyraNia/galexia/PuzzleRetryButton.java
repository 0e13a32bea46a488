package com.CyraNia.galexia;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Next-round button, shown after rounds 1 to 4. resume() starts the following word and does not
 * repeat the current one.
 */
class PuzzleRetryButton extends Sprite {
    final PuzzleScene scene;

    PuzzleRetryButton(PuzzleScene puzzleScene, float f, float f2, ITextureRegion iTextureRegion, VertexBufferObjectManager vertexBufferObjectManager) {
        super(f, f2, iTextureRegion, vertexBufferObjectManager);
        this.scene = puzzleScene;
    }

    public boolean onAreaTouched(TouchEvent touchEvent, float f, float f2) {
        boolean z = touchEvent.isActionDown() && isVisible() && this.scene.finalizado;
        if (z) {
            GameAssets.clickSound.play();
            this.scene.resume();
        }
        return z;
    }
}
