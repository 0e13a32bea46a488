/*
 * Menu button that opens and closes the exit dialog by flipping exitDialogLayer's visibility. It
 * neither reads nor writes touchHeld, unlike the back and close sprites. It is gated only by its
 * own visibility and by the general dialog layer.
 */
package com.CyraNia.galexia;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class ExitDialogToggleSprite extends Sprite {
    final MenuScene scene;

    ExitDialogToggleSprite(MenuScene scene, float pX, float pY, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
        this.scene = scene;
    }

    @Override
    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
        // Toggles the exit dialog on release rather than press, with a click sound on open and a
        // close sound on close; blocked while dialogLayer shows.
        if (pSceneTouchEvent.isActionUp() && this.isVisible() && !scene.dialogLayer.isVisible()) {
            if (!scene.exitDialogLayer.isVisible()) {
                scene.exitDialogLayer.setVisible(true);
                GameAssets.clickSound.play();
            } else {
                scene.exitDialogLayer.setVisible(false);
                GameAssets.closeSound.play();
            }
        } else {
            // Presses, moves, and releases that fail the gate get the superclass result instead of
            // being claimed here.
            return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
        }
        // Both toggle directions claim the release, so it does not reach other touch areas.
        return true;
    }
}
