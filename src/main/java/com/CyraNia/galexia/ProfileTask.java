package com.CyraNia.galexia;

/**
 * Runnable that ProfileButton posts to the UI thread.
 */
class ProfileTask implements Runnable {

	final ProfileButton button;

	ProfileTask(ProfileButton pProfileButton) {

		button = pProfileButton;

	}

	@Override
	public void run() {
		button.scene.shareOnTwitter();
	}
}
