/*
 * Per-frame handler that pins the cable 50 units below the moon and the hand onto the cable, so
 * both follow the moon as it moves.
 */
package com.CyraNia.galexia;

import org.andengine.engine.handler.IUpdateHandler;

/**
 * Keeps the cable and hand hanging under the moon while modifiers move it. The offsets match
 * layoutRocks().
 */
class CableFollowHandler implements IUpdateHandler {
	final MoonMachineScene scene;

	CableFollowHandler(MoonMachineScene scene) {
		this.scene = scene;
	}

	@Override
	public void onUpdate(float pSecondsElapsed) {
		this.scene.cableSprite.setPosition(this.scene.moonSprite.getX(),
				-50.0F + this.scene.moonSprite.getY());
		// Uses the cable position set just above, so it must run second. Cable y 400 with height
		// 200 gives hand y 400 - 60 + 20 = 360.
		this.scene.handSprite.setPosition(this.scene.cableSprite.getX(),
				this.scene.cableSprite.getY()
						- 0.3F * this.scene.cableSprite.getHeight() + 20.0F);
	}

	@Override
	public void reset() {
	}
}
