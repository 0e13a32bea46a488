/*
 * Touchable hint sprite that replays the current round's asteroid audio on a press, only while the
 * round's target has not yet been found or the round lost.
 */
package com.CyraNia.galexia;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class HintButton extends AnimatedSprite {

	final MeteorGame game;

	HintButton(MeteorGame game, float pX, float pY, ITiledTextureRegion pTiledTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager){
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
		this.game = game;
	}

	@Override
	public boolean onAreaTouched(TouchEvent ev, float x, float y) {

		if (ev.isActionDown() && !game.found) {

			game.question.asteroid.getAudio().play();

			// Consuming the press stops it from reaching other touch areas; any other event, or a
			// press once found is true, returns false.
			return true;
		}

		return false;
	}
}
