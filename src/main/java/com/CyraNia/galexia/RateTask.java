package com.CyraNia.galexia;

/**
 * Runnable that RateButton posts to the UI thread.
 */
class RateTask implements Runnable {

	final RateButton button;

	RateTask(RateButton pRateButton) {
		button = pRateButton;
	}

	@Override
	public void run() {
		button.scene.openFacebookPage();
	}
}
