/*
 * Sprite for the EDAD_P age group in the age picker. A fresh press while it and the age layer are
 * visible plays a click, sets the menu step, records the group and shows the start control, then
 * loads that group's saved games. After that it locks further presses with touchHeld until a
 * release.
 */
package com.CyraNia.galexia;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class EasyAgeSprite extends Sprite {
    final MenuScene scene;

    EasyAgeSprite(MenuScene scene, float pX, float pY, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
        this.scene = scene;
    }

    @Override
    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
        if (pSceneTouchEvent.isActionDown()) {
            if (!scene.touchHeld && this.isVisible() && scene.ageLayer.isVisible()) {
                GameAssets.clickSound.play();
                // The same step value drives all three calls, so the menu state, the start control
                // and the saved-games list stay on one age group.
                scene.switchState(scene.menuState, SetupStep.EDAD_P);
                scene.setAgeGroupAndShowStart(SetupStep.EDAD_P);
                scene.loadSavedGames(SetupStep.EDAD_P);
                scene.touchHeld = true;
                return true;
            }
        } else if (pSceneTouchEvent.isActionUp()) {
            // Releases are always consumed here and clear the lock that any menu control set.
            scene.touchHeld = false;
            return true;
        }
        return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
    }
}
