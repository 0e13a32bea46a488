/*
 * A button that works only while visible: it plays a click, saves the mini-game score, adds
 * session progress and goes to the menu through the loading scene.
 */
package com.CyraNia.galexia;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import com.CyraNia.scene.SceneManager;
import com.CyraNia.scene.SceneType;

class MenuButtonSprite extends Sprite {
    final OvnisScene scene;

    MenuButtonSprite(OvnisScene scene, float pX, float pY, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
        this.scene = scene;
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        // Hidden from creation until the fifth round ends, so earlier taps on it are not consumed.
        if (pSceneTouchEvent.isActionDown() && isVisible()) {
            GameAssets.clickSound.play();
            scene.saveScore();
            GameAssets.getInstance().addSessionProgress();
            // The menu is stored as the scene to come before the switch to the loading scene.
            SceneManager.nextSceneType = SceneType.MENU;
            SceneManager.getInstance().changeScene(SceneType.LOADING);
            return true;
        }
        return false;
    }
}
