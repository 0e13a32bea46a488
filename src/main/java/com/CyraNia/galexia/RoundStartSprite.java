/*
 * The alien shown at the start of a round replays the round's whole-word sound on each touch-down
 * until the round is won.
 */
package com.CyraNia.galexia;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class RoundStartSprite extends AnimatedSprite{

	final PigSyllableScene scene;
	
	RoundStartSprite(PigSyllableScene scene, float x, float y,
			ITiledTextureRegion textureRegion,
			VertexBufferObjectManager vertexBufferObjectManager) {
		super(x, y, textureRegion, vertexBufferObjectManager);
		this.scene = scene;
	}
	
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY)
	{
		// It checks only roundWon, not visibility or animating; showRoundWon hides this sprite
		// anyway.
		if(pSceneTouchEvent.isActionDown() && !scene.roundWon)
		{
			GameAssets.minigameSounds[scene.round].play();
			return true;
		}
		
		return false;
	}

}
