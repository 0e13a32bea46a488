/*
 * A pig the player taps to select it. On a touch-down while the pig is visible, with nothing
 * animating and the round not won, it plays the syllable sound for its tag and records that tag as
 * the selected pig.
 */
package com.CyraNia.galexia;

import android.util.Log;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class PigSprite extends AnimatedSprite {
	
	final PigSyllableScene scene;
	
	PigSprite(PigSyllableScene scene, float x, float y, ITiledTextureRegion textureRegion,
			VertexBufferObjectManager vertexBufferObjectManager) {
		super(x, y, textureRegion, vertexBufferObjectManager);
		this.scene = scene;
		
	}
	
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY)
	{
		if(pSceneTouchEvent.isActionDown() && !scene.animating && !scene.roundWon && isVisible())
		{	
			// The tag is the pig's index in scene.pigs, set in loadWordsAndPigs; getSyllableSound
			// maps it through syllableOrder.
			scene.getSyllableSound(this.getTag()).play();
			scene.selectedPig = this.getTag();
		    // Each pig tap resets the miss run, so WagonSlot's three-miss hint counts only misses
		    // since the last tap.
		    scene.errors = 0;
		    
			Log.d("","cerdo tocado " + scene.selectedPig + " silaba " + scene.syllables.get((Integer) scene.syllableOrder.get(scene.selectedPig)));
			
			return true;
		}
		else
			return false;
	}

}
