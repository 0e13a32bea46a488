/*
 * Animation listener for an explosion: the start callback plays GameAssets.explosionSound and the
 * finish callback hides the sprite that was animating.
 */
package com.CyraNia.galexia;

import org.andengine.entity.sprite.AnimatedSprite;

/**
 * Plays the explosion sound when the animation starts and hides the sprite when its single pass
 * ends.
 */
class ExplosionListener implements AnimatedSprite.IAnimationListener {

	final MeteorFlight modifier;

	ExplosionListener(MeteorFlight modifier) {
		this.modifier = modifier;
	}

	@Override
	public void onAnimationFinished(AnimatedSprite arg0) {
		// Only hides it, without detaching, so the sprite stays in the scene graph and can be
		// shown again.
		arg0.setVisible(false);
	}

	@Override
	public void onAnimationFrameChanged(AnimatedSprite arg0, int arg1, int arg2) {

	}

	@Override
	public void onAnimationLoopFinished(AnimatedSprite arg0, int arg1, int arg2) {

	}

	@Override
	public void onAnimationStarted(AnimatedSprite arg0, int arg1) {
		GameAssets.explosionSound.play();
	}
}
