/*
 * Retry button of the meteor mini-game. A press while it is visible plays the click sound, puts
 * the timer label back to its starting text and calls the game's resume().
 */
package com.CyraNia.galexia;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Starts the next round, since resume increments round.
 */
class MeteorRetryButton extends Sprite {
	
	final MeteorGame game;
	
	MeteorRetryButton(MeteorGame game, float pX, float pY, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
		this.game = game;
	}

	@Override
	public boolean onAreaTouched(TouchEvent arg0, float arg1, float arg2) {
		if (arg0.isActionDown() && isVisible()) {
			
			GameAssets.clickSound.play();
			
			// "20" matches the value RoundTimer.reset writes to timeLeft.
			game.timerText.setText("20");
			game.resume();
			
			return true;
		}
		
		// Returns false for hidden presses and for other events, leaving them to other touch
		// areas.
		return false;
	}
}
