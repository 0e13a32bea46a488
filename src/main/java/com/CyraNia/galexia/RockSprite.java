/*
 * Starts a drag when a rock is pressed while the round is unlocked and no drag is running: it
 * copies its tag into selectedIndex, records its position as dragStart, sets dragging and plays
 * the hook animation. It always returns false, so onSceneTouchEvent also receives the touch.
 */
package com.CyraNia.galexia;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class RockSprite extends Sprite {
	final MoonMachineScene scene;

	RockSprite(MoonMachineScene scene,
			float pX, float pY,
			ITextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTextureRegion,
				pVertexBufferObjectManager);
		this.scene = scene;
	}

	@Override
	public boolean onAreaTouched(TouchEvent event, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		if (event.isActionDown() && !this.scene.roundLocked) {	
			if(!this.scene.dragging){
				this.scene.selectedIndex = getTag();
				this.scene.dragStartX = getX();
				this.scene.dragStartY = getY();
				this.scene.dragging = true;
				
				// Plays every hook frame at 80 ms each with a loop count of 0.
				this.scene.handSprite.animate(80L, 0);
			}
		} else if(event.isActionUp() && this.scene.dragging) {
				
		}
		return false;
	}
}
