/*
 * Runnable carrying a FacebookButton. Running it calls openFacebookPage() on that button's menu
 * scene.
 */
package com.CyraNia.galexia;

/**
 * Runnable that FacebookButton posts to the UI thread.
 */
class FacebookTask implements Runnable {

	final FacebookButton button;

	FacebookTask(FacebookButton pRateButton) {
		button = pRateButton;
	}

	@Override
	public void run() {
		button.scene.openFacebookPage();
	}
}
