package com.CyraNia.galexia;

import android.preference.PreferenceManager;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import com.CyraNia.scene.SceneManager;
import com.CyraNia.scene.SceneType;

class LevelSprite extends Sprite {
    final MenuScene scene;

    LevelSprite(MenuScene scene, float pX, float pY, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
        this.scene = scene;
    }

    @Override
    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
        if (pSceneTouchEvent.isActionDown()) {
            // Requires at least one saved-game sprite; the tag lookup below depends on it.
            if (!scene.touchHeld && this.isVisible() && scene.adventureLayer.isVisible() && scene.savedGameSprites.length > 0) {
                if (GameAssets.game.context != null) {
                    GameAssets.musicEnabled = PreferenceManager.getDefaultSharedPreferences(GameAssets.game.context).getBoolean("musica", true);
                }
                GameAssets.clickSound.play();
                GameAssets.startingNewGame = false;
                // The sprite's tag selects which saved game to resume.
                GameAssets.currentProfile = scene.gameStore.getSavedGame(this.getTag());
                // Progress below 25 resumes the story; at 25 or more the welcome dialog is shown
                // instead and the scene does not change.
                if (GameAssets.currentProfile.progress < 25) {
                    //Coloca el progreso de esta partida en el paso correcto
                    switch (GameAssets.currentProfile.stage) {
                        // Stage 0 is promoted to 1 so it resumes at SILABAS1 like stage 1;
                        // negative stages and stages above 6 also fall back to SILABAS1.
                        case 0:
                            GameAssets.currentStep = StoryStep.SILABAS1;
                            GameAssets.currentProfile.stage = 1;
                            break;
                        case 1:
                            GameAssets.currentStep = StoryStep.SILABAS1;
                            break;
                        case 2:
                            GameAssets.currentStep = StoryStep.PALABRAS1;
                            break;
                        case 3:
                            GameAssets.currentStep = StoryStep.MINIJUEGO1;
                            break;
                        case 4:
                            GameAssets.currentStep = StoryStep.MINIJUEGO2;
                            break;
                        case 5:
                            GameAssets.currentStep = StoryStep.MINIJUEGO3;
                            break;
                        case 6:
                            GameAssets.currentStep = StoryStep.TEXTOS1;
                            break;
                        default:
                            GameAssets.currentStep = StoryStep.SILABAS1;
                    }
                    // selectedIndex restarts at 0 for every resumed game.
                    GameAssets.selectedIndex = 0;
                    // Same scene handoff as a new game, but the loading scene goes on to
                    // EXPLICACION.
                    SceneManager.getInstance().clearScenes();
                    SceneManager.initialSceneType = SceneType.EXPLICACION;
                    SceneManager.getInstance().changeScene(SceneType.LOADING);
                } else {
                    scene.showWelcomeDialog();
                }
                return true;
            }
        } else if (pSceneTouchEvent.isActionUp()) {
            scene.touchHeld = false;
            return true;
        }
        return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
    }
}
