/*
 * Runnable carrying an InfoSprite. When run, it switches the sprite's menu from its current
 * menuState to SetupStep.INICIAL.
 */
package com.CyraNia.galexia;

/**
 * Runnable that InfoSprite, the manual's close sprite, posts to the UI thread.
 */
class InfoRunnable implements Runnable {

	final InfoSprite button;

	InfoRunnable(InfoSprite pInfoSprite) {
		button = pInfoSprite;
	}

	@Override
	public void run() {
		// Closes the manual and returns to the start screen.
		button.scene.switchState(button.scene.menuState, SetupStep.INICIAL);
	}
}
