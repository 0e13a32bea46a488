/*
 * Holds the button only to reach its menu scene, then calls shareOnTwitter there when run on the
 * UI thread.
 */
package com.CyraNia.galexia;

/**
 * Runnable that ShareTwitterButton posts to the UI thread.
 */
class ShareTwitterTask implements Runnable {

	final ShareTwitterButton button;

	ShareTwitterTask(ShareTwitterButton pProfileButton) {

		button = pProfileButton;

	}

	@Override
	public void run() {
		button.scene.shareOnTwitter();
	}
}
