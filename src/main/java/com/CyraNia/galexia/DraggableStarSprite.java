/*
 * The net sprite the player drags a grabbed star with, sharing selectedIndex, wrongCount,
 * wrongPicked and inputLocked with the scene and StarSprite. A release drops the held star where
 * the net is and clears the selection. Any other touch moves the net to the finger and tests
 * whether it is over the comet. The right star locks input and starts shootComet. A wrong one
 * counts one miss per drag, and reaching maxMisses calls showAnswer.
 */
package com.CyraNia.galexia;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class DraggableStarSprite extends AnimatedSprite{
    final StarsMinigameScene scene;

    DraggableStarSprite(StarsMinigameScene scene, float pX, float pY, ITiledTextureRegion region, VertexBufferObjectManager vbo){
        super(pX,pY,region,vbo);
        this.scene=scene;
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {

        // Once the net is hidden at the miss limit, isVisible() fails, so every later touch on it
        // is ignored and falls through to false.
        if (isVisible() && !scene.inputLocked) {
            if (pSceneTouchEvent.isActionUp() && scene.selectedIndex != -1) {
                scene.dragSprite.setVisible(false);
                scene.guideSprite.setVisible(false);
                // The held star is moved to the release point so it reappears where the player let
                // go, not where it was grabbed.
                scene.stars[scene.selectedIndex].setPosition(scene.dragSprite);
                if(scene.wrongCount!=scene.maxMisses)
                    scene.stars[scene.selectedIndex].setVisible(true);
                scene.selectedIndex=-1;
                scene.wrongPicked=false;
            }
            else {
                setPosition(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
                scene.guideSprite.setPosition(scene.dragSprite.getX(), scene.dragSprite.getY() - 180);
                // The hit zone is the comet's box shrunk by 50 on each side, with only an upper Y
                // limit. For example, a comet at (640, 250) sized 300x300 accepts the net when y <
                // 350 and 540 < x < 740.
                if (getY() < scene.cometSprite.getY() - 50 + scene.cometSprite.getHeight() / 2 && getX() > scene.cometSprite.getX() + 50 - scene.cometSprite.getWidth() / 2 && getX() < scene.cometSprite.getX() - 50 + scene.cometSprite.getWidth() / 2) {
                    // round is 1-based after resume, so round 1 checks solutions[0].
                    if (scene.selectedIndex == scene.solutions[scene.round - 1]) {
                        scene.inputLocked = true;
                        GameAssets.correctSound.play();
                        scene.shootComet();
                    } else {
                        // wrongPicked stops one drag from counting a miss on every move event
                        // while the net stays over the comet; a release resets it.
                        if (!scene.wrongPicked) {
                            GameAssets.wrongSound.play();
                            scene.wrongCount++;
                            scene.errors++;
                            if (scene.wrongCount == scene.maxMisses) {
                                scene.showAnswer();
                            }
                            scene.wrongPicked=true;
                        }
                    }
                }

                // Hiding the net here ends the drag once the limit is reached, and it also blocks
                // any further touches on it.
                if(scene.wrongCount>=scene.maxMisses){
                    scene.dragSprite.setVisible(false);
                    scene.guideSprite.setVisible(false);
                }
            }
            return true;
        }
        return false;
    }
}
