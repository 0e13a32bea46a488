/*
 * Moves the game on to the next word. A touch-down on the visible button plays a click, but only
 * when no cart move is running. It then adds the finished word's syllables to syllableOffset,
 * increments round and calls the scene's resume, which rebuilds the round.
 */
package com.CyraNia.galexia;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class NextRoundButton extends Sprite {



	final PigSyllableScene scene;
	
		
	NextRoundButton(PigSyllableScene scene, float x, float y, ITextureRegion textureRegion,
			VertexBufferObjectManager vertexBufferObjectManager) {
		super(x, y, textureRegion, vertexBufferObjectManager);
		this.scene = scene;
	}
	
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY)
	{
		if(pSceneTouchEvent.isActionDown() && isVisible())
		{
			
			// While animating, the touch is still consumed but does nothing, so a press during the
			// cart move is dropped, not queued.
			if(!scene.animating)
			{
				GameAssets.clickSound.play();
				
				// syllableOffset must grow by this word's syllable count before round++, so
				// getSyllableSound points at the next word's clips.
				scene.syllableOffset += scene.syllableCount;
				
				scene.round++;
				
				scene.resume();
			}
			
			return true;
		}
		else
			return false;
	}

}
