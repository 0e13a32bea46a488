/*
 * Runnable posted by the Google Plus button; it asks the menu scene to share with that package.
 */
package com.CyraNia.galexia;

class ShareGooglePlusTask implements Runnable {

	final ShareGooglePlusButton button;

	ShareGooglePlusTask(ShareGooglePlusButton pShareGooglePlusButton) {
		button = pShareGooglePlusButton;
	}

	@Override
	public void run() {
		button.scene.shareWithPackage("com.google.android.apps.plus");
	}
}
