/*
 * A drifting star the player can grab; its tag is its index in the scene's stars array. A touch
 * down selects it only while a round is active, misses are below the limit, input is unlocked,
 * nothing else is held, and the touch lands on the leading half. Selecting it plays its word,
 * shows the net and guide at the star's place and hides the star, so DraggableStarSprite takes
 * over the drag.
 */
package com.CyraNia.galexia;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class StarSprite extends AnimatedSprite{
    final StarsMinigameScene scene;

    StarSprite(StarsMinigameScene scene, float pX, float pY, ITiledTextureRegion region, VertexBufferObjectManager vbo){
        super(pX,pY,region,vbo);
        this.scene=scene;
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {

        // Solo se puede coger la estrella por la mitad hacia la que avanza
        if(pSceneTouchEvent.isActionDown()&&scene.roundActive &&scene.wrongCount<scene.maxMisses&&!scene.inputLocked && this.isVisible() && scene.selectedIndex == -1 && ((scene.speedX[getTag()]>0 && pTouchAreaLocalX>getWidth()/2) || (scene.speedX[getTag()] < 0 && pTouchAreaLocalX<getWidth()/2))) {
            // speedX never holds 0, so one half of the star always accepts the grab.
            scene.selectedIndex=getTag();
            // Sound index is tag + (round - 1) * STAR_COUNT, matching the layout of word.
            GameAssets.minigameSounds[getTag()+(scene.round-1)*scene.STAR_COUNT].play();
            scene.dragSprite.setPosition(scene.stars[scene.selectedIndex]);
            // The guide sits 143 below the net on grab; DraggableStarSprite uses 180 while
            // dragging.
            scene.guideSprite.setPosition(scene.dragSprite.getX(),scene.dragSprite.getY()-143);
            scene.dragSprite.setVisible(true);
            scene.guideSprite.setVisible(true);
            scene.stars[scene.selectedIndex].setVisible(false);
            return true;
        }
        return false;
    }
}
