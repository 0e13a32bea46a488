/*
 * Item sprite the player drags onto the scene's drop zone, driving most of the round's state on
 * ChestMinigameScene. A press picks the item up when the round is open, fewer than two wrong drops
 * were made and no other item is held; moves then follow the finger, and every release checks the
 * drop and snaps the item back to where it was picked up. A correct item is hidden and lowers
 * triesLeft, and the third one ends the round through onNoTriesLeft; a wrong one counts toward
 * wrongDrops and mistakes, and the second locks the round and calls showSolution.
 */
package com.CyraNia.galexia;

import java.util.ArrayList;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class DraggableItemSprite extends Sprite {
	final ChestMinigameScene scene;
	DraggableItemSprite(ChestMinigameScene chestMinigameScene, float x,
			float y, ITextureRegion textureRegion,
			VertexBufferObjectManager vertexBufferObjectManager) {
		super(x, y, textureRegion, vertexBufferObjectManager);
		this.scene = chestMinigameScene;
	}

    @Override
    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
            final float pTouchAreaLocalX,
            float pTouchAreaLocalY) {
        boolean handled = false;
        if (pSceneTouchEvent.isActionDown() && scene.wrongDrops < 2 &&
                isVisible() && !scene.locked && scene.draggedIndex == -1) {
            // Item sounds follow the five round sounds: round 1's items play entries 5 to 9, round
            // 5's play 25 to 29.
            GameAssets.minigameSounds[scene.round*5+getTag()].play();
            scene.draggedIndex = getTag();
            scene.dragStartX = getX();
            scene.dragStartY = getY();
            detachSelf();
            scene.itemLayer.attachChild(this);
            handled = true;
        } else if (pSceneTouchEvent.isActionMove() && scene.draggedIndex == getTag()) {
            setPosition(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
            handled = true;
        } else if (pSceneTouchEvent.isActionUp() && scene.draggedIndex == getTag()) {
            // Check for drop success
            if (collidesWith(scene.dropZone) && isVisible() && getY() < scene.dropZone.getY() + scene.dropZone.getHeight() / 2) {
                // Check solution
            	if (((ArrayList) scene.solutions.get(scene.round-1)).contains(getTag()) ){
                    setVisible(false);
                    
                    if (scene.triesLeft>0){
                        GameAssets.correctSound.play();
                        scene.triesLeft--;
                        scene.triesText.setText(""+scene.triesLeft);
                    }
                    
                } else {
                    GameAssets.wrongSound.play();
                    scene.wrongDrops++;
                    scene.mistakes++;
                    if (scene.wrongDrops == 2) {
                        scene.locked = true;
                        scene.showSolution();
                    }
                }
            }

            scene.draggedIndex = -1;
            setPosition(scene.dragStartX, scene.dragStartY);
            
            if (scene.triesLeft==0){
                scene.onNoTriesLeft();
            }
            
            handled = true;
        }
        
        return handled;
    }
    
}
