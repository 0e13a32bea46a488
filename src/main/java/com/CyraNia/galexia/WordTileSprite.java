/*
 * Lets the player drag a box and judges where it lands. On pickup the box's tag is stored in the
 * scene's draggedIndex; this claims the only drag and routes later move and up events to this box,
 * whose frame and label are pulled along each time. A release inside the drop zone either starts
 * the box's slide or counts an error, and any other release returns the box.
 */
package com.CyraNia.galexia;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class WordTileSprite extends Sprite {final WordBoxScene scene;

    WordTileSprite(WordBoxScene scene, float x, float y, ITextureRegion region, VertexBufferObjectManager manager) {
        super(x, y, region, manager);
        this.scene = scene;
    }

    @Override
    public boolean onAreaTouched(TouchEvent event, float touchX, float touchY) {
        boolean handled;
        // A pickup needs a visible box, no slide in progress, fewer than two errors this round,
        // unlocked input and no other box already held.
        if (event.isActionDown() && (!(this.scene.placementPending)) && (scene.errorCount<2)&&this.isVisible()&&!(this.scene.inputLocked)&& (this.scene.draggedIndex==-1)) {
            scene.draggedIndex=this.getTag();
            // Freeing the slot by tag lets a wrongly dropped box land back in it, unless an
            // earlier slot is also free.
            scene.slotFilled[scene.draggedIndex]=false;
            scene.dragStartX=this.getX();
            scene.dragStartY=this.getY();
            handled = true;
            this.setPosition(event.getX(), event.getY());
            scene.tileFrames[getTag()].setPosition(this);
            scene.tileTexts[getTag()].setPosition(this);
        } else if (event.isActionMove() && scene.draggedIndex==this.getTag() && this.isVisible()) {
            handled = true;
            this.setPosition(event.getX(), event.getY());
            scene.tileFrames[getTag()].setPosition(this);
            scene.tileTexts[getTag()].setPosition(this);
        } else if (event.isActionUp()&&scene.draggedIndex==this.getTag()){

            // Besides overlapping, the box's x must be past the zone's left edge (zone x minus
            // half its width), so merely brushing that edge sends the box back.
            if (collidesWith(scene.dropZoneSprite) && this.isVisible() && this.getX()>scene.dropZoneSprite.getX()-scene.dropZoneSprite.getWidth()/2) {

                // contains is a substring test, so any label that appears anywhere inside the
                // accent-free word is accepted.
                if (scene.normalizedWords[scene.round - 1].contains(scene.tileTexts[this.getTag()].getText())){
                    GameAssets.correctSound.play(); scene.placementPending=true;

                    scene. slideTileAcrossZone(this.getTag());
                    } else{
                    GameAssets.wrongSound.play();
                    scene.errorCount++;
                    scene.totalErrors++;
                    scene.placeTileInSlot(this.getTag());
                    if(scene.errorCount==2) scene.showRoundLost();
                }
            }else{
                // Back home, the box holds the slot that the pick-up freed.
                scene.slotFilled[this.getTag()]=true;
                this.setPosition(scene.dragStartX,scene.dragStartY);
                scene.tileFrames[this.getTag()].setPosition(this);
                scene.tileTexts[this.getTag()].setPosition(this);
            }scene.draggedIndex=-1;

            handled = true;
        } else {
            handled = false;

        }

        return handled;
    }
}
