/*
 * Posted to the UI thread with its DialogTextButton. When run, it asks the button's scene to open
 * the more-games page, then hides the dialog layer and the congratulations layer.
 */
package com.CyraNia.galexia;

/**
 * Runnable that DialogTextButton ("más juegos" in the congratulations dialog) posts to the UI
 * thread.
 */
class CongratsDialogRunnable implements Runnable {

	final DialogTextButton button;

	CongratsDialogRunnable(DialogTextButton pDialogTextButton) {
		button = pDialogTextButton;
	}

	@Override
	public void run() {
		// Opens the educational games' store page and closes the congratulations dialog.
		button.scene.openMoreGamesPage();
		button.scene.dialogLayer.setVisible(false);
		button.scene.congratsLayer.setVisible(false);
	}
}
