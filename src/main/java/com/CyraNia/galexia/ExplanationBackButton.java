/*
 * Touch handler for a GameScene button. A press counts only while the scene's backButton is
 * visible and inputLocked is false. It then plays a click, sets steppedBack, and calls the scene's
 * onBackKeyPressed(). That call is skipped when text is still animating or when the story-step
 * rule below holds it back.
 */
package com.CyraNia.galexia;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Action button. Each accepted tap sets pendingAction and, unless withheld, starts the scene's
 * action.
 */
class ExplanationBackButton extends Sprite
    {
        final GameScene scene;
 
        ExplanationBackButton(GameScene scene, float x, float y, ITextureRegion region,
                              VertexBufferObjectManager vbo)
        {
            super(x, y, region, vbo);
            this.scene = scene;
        }
 
        @Override
        public boolean onAreaTouched(TouchEvent touch, float localX, float localY)
        {
            // Visibility is read from scene.backButton rather than from this sprite's own
            // isVisible(), so the gate follows whichever sprite the scene keeps in that field.
            if (touch.isActionDown() && scene.backButton.isVisible() && !scene.inputLocked)
            {
                GameAssets.clickSound.play();
                // Set even when the action below is withheld or the text is animating.
                scene.steppedBack = true;
 
                // The action is withheld on certain story steps, depending on the session
                if (!scene.textAnimating
                    && !(GameAssets.gameRecord.stage % 3 == 2
                        && (GameAssets.currentLesson == StoryStep.VIAJE3
                            || (GameAssets.currentLesson == StoryStep.MINIJUEGO1 && scene.explainStep == 2)))
                    && !(GameAssets.gameRecord.stage % 3 == 1
                        && (GameAssets.currentLesson == StoryStep.VIAJE4
                            || (GameAssets.currentLesson == StoryStep.MINIJUEGO2 && scene.explainStep == 2))))
                {
                    // With stage % 3 == 2 the action is withheld on VIAJE3, and on MINIJUEGO1
                    // at explainStep 2. With stage % 3 == 1 it is withheld on VIAJE4, and on
                    // MINIJUEGO2 at explainStep 2. Example: stage 5 withholds on VIAJE3. With 0,
                    // or a negative remainder, it always runs.
                    scene.onBackKeyPressed();
                }
                // Any accepted press is consumed, even when onBackKeyPressed() is skipped, so the
                // touch does not reach sprites underneath.
                return true;
            }
            // Releases, moves and gated presses return false, leaving them to other touch areas.
            return false;
        }
    }
