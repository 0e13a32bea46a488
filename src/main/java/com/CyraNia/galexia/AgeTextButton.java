/*
 * Text button that, on a fresh press while the main menu layer is showing and neither the exit
 * dialog nor the generic dialog layer is visible, plays a click and moves the menu to the
 * age-selection step. The scene-wide touchHeld flag then blocks further presses on the menu
 * controls until a release clears it.
 */
package com.CyraNia.galexia;

import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class AgeTextButton extends Text {
    final MenuScene scene;
    AgeTextButton(MenuScene scene, float pX, float pY, IFont pFont, CharSequence pText, int pCharactersMaximum, VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pFont, pText, pCharactersMaximum, pVertexBufferObjectManager);
        this.scene = scene;
    }

    @Override
    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
        if (pSceneTouchEvent.isActionDown()) {
            // Every condition must hold; a press that fails any of them falls through to the
            // superclass.
            if (!scene.touchHeld && this.isVisible() && scene.mainLayer.isVisible() && !scene.exitDialogLayer.isVisible() && !scene.dialogLayer.isVisible()) {
                GameAssets.clickSound.play();
                scene.switchState(scene.menuState, SetupStep.EDAD);
                scene.touchHeld = true;
                return true;
            }
        } else if (pSceneTouchEvent.isActionUp()) {
            // Any release clears the shared flag, even one whose press began on another control.
            scene.touchHeld = false;
            return true;
        }
        return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
    }
}
