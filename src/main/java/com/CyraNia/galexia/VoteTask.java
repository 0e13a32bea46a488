/*
 * When run, it only asks the VoteButton's scene to open the rate page.
 */
package com.CyraNia.galexia;

/**
 * Runnable that VoteButton posts to the UI thread once the vote is stored.
 */
class VoteTask implements Runnable {

	final VoteButton button;

	VoteTask(VoteButton pVoteButton) {
		button = pVoteButton;
	}

	@Override
	public void run() {
		button.scene.openRatePage();
	}
}
