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
            if (!scene.touchHeld && this.isVisible() && scene.adventureLayer.isVisible() && scene.savedGameSprites.length > 0 && !scene.dialogLayer.isVisible()) {
                if (GameAssets.game.context != null) {
                    GameAssets.musicEnabled = PreferenceManager.getDefaultSharedPreferences(GameAssets.game.context).getBoolean("musica", true);
                }
                GameAssets.clickSound.play();
                GameAssets.startingNewGame = false;
                // The sprite's tag selects which saved game to resume; it becomes the one record
                // every scene reads.
                GameAssets.gameRecord = scene.gameStore.getSavedGame(this.getTag());
                // A session below 25 resumes the story; at 25 or more the congratulations dialog
                // is shown instead and the scene does not change.
                if (GameAssets.gameRecord.stage < 25) {
                    //Coloca el progreso de esta partida en el paso correcto
                    switch (GameAssets.gameRecord.subsession) {
                        // Sub-session 0 is promoted to 1 so it resumes at SILABAS1 like 1;
                        // negative sub-sessions and those above 6 also fall back to SILABAS1.
                        case 0:
                            GameAssets.currentLesson = StoryStep.SILABAS1;
                            GameAssets.gameRecord.subsession = 1;
                            break;
                        case 1:
                            GameAssets.currentLesson = StoryStep.SILABAS1;
                            break;
                        case 2:
                            GameAssets.currentLesson = StoryStep.PALABRAS1;
                            break;
                        case 3:
                            GameAssets.currentLesson = StoryStep.MINIJUEGO1;
                            break;
                        case 4:
                            GameAssets.currentLesson = StoryStep.MINIJUEGO2;
                            break;
                        case 5:
                            GameAssets.currentLesson = StoryStep.MINIJUEGO3;
                            break;
                        case 6:
                            GameAssets.currentLesson = StoryStep.TEXTOS1;
                            break;
                        default:
                            GameAssets.currentLesson = StoryStep.SILABAS1;
                    }
                    // currentIndex restarts at 0 for every resumed game.
                    GameAssets.currentIndex = 0;
                    // Same scene handoff as a new game, but the loading scene goes on to
                    // EXPLICACION.
                    SceneManager.getInstance().clearScenes();
                    SceneManager.nextSceneType = SceneType.EXPLICACION;
                    SceneManager.getInstance().changeScene(SceneType.LOADING);
                } else {
                    scene.showCongratsDialog();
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
