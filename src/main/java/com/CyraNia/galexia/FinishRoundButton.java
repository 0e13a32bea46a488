/*
 * Lets the player skip the rest of a round. On a touch-down while the button is visible, it shows
 * every pig of the word already sitting in its wagon and hides the skip controls. It then starts
 * the cart leaving and shows the win display.
 */
package com.CyraNia.galexia;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class FinishRoundButton extends Sprite {

	final PigSyllableScene scene;
	
	FinishRoundButton(PigSyllableScene scene, float x, float y, ITextureRegion textureRegion,
			VertexBufferObjectManager vertexBufferObjectManager) {
		super(x, y, textureRegion, vertexBufferObjectManager);
		this.scene = scene;
	}
	
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY)
	{
		if(pSceneTouchEvent.isActionDown() && isVisible())
		{
			// Only the first syllableCount entries belong to the current word.
			for(int i = 0;i<scene.syllableCount;i++)
			{
				scene.wagons[i].setVisible(true);
				scene.pigs[i].setVisible(false);
			}
			
			scene.finishButton.setVisible(false);
			scene.skipLabel.setVisible(false);
			
			// sendCartAway sets animating, so input stays blocked until CartMoveModifier finishes.
			scene.sendCartAway();
			scene.showRoundWon();
			
			return true;
		}
		else
			return false;
	}

}
