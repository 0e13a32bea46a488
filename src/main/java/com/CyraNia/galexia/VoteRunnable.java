/*
 * Holds a VoteTextButton. When run, it asks the button's scene to open the rate page, then hides
 * both the dialog layer and the rate dialog layer.
 */
package com.CyraNia.galexia;

/**
 * Runnable that VoteTextButton ("ir a Google Play" in the rate dialog) posts to the UI thread
 * once the vote is stored.
 */
class VoteRunnable implements Runnable {

	final VoteTextButton button;

	VoteRunnable(VoteTextButton pVoteTextButton) {
		button = pVoteTextButton;
	}

	@Override
	public void run() {
		// Opens this game's store page and closes the rate dialog, which hasVoted keeps closed.
		button.scene.openRatePage();
		button.scene.dialogLayer.setVisible(false);
		button.scene.rateDialogLayer.setVisible(false);
	}
}
