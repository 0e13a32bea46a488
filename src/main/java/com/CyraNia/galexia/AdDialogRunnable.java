/*
 * Posted to the UI thread with its ConfirmTextButton. When run, it asks the button's scene to open
 * the more-games page, then hides both the dialog layer and the ad dialog layer.
 */
package com.CyraNia.galexia;

/**
 * Runnable that ConfirmTextButton ("más juegos" in the ad dialog) posts to the UI thread.
 */
class AdDialogRunnable implements Runnable {

	final ConfirmTextButton button;

	AdDialogRunnable(ConfirmTextButton pConfirmTextButton) {
		button = pConfirmTextButton;
	}

	@Override
	public void run() {
		// Opens the educational games' store page and closes the ad dialog.
		button.scene.openMoreGamesPage();
		button.scene.dialogLayer.setVisible(false);
		button.scene.adDialogLayer.setVisible(false);
	}
}
