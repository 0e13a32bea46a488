/*
 * Counts the round timer down once per elapsed second of wall-clock time and shows the value in
 * timerText. At zero, it calls showDefeat and adds a mistake if the round is not already won or
 * lost. reset restores timeLeft to timeLimit and shows the timer again.
 */
package com.CyraNia.galexia;

import org.andengine.engine.handler.IUpdateHandler;

class RoundTimer implements IUpdateHandler {

	final MeteorGame game;
	long lastTick;
	boolean started;

	RoundTimer(MeteorGame game) {
		this.game = game;

		started = false;
	}

	@Override
	public void reset() {
		started = false;
		game.timeLeft = game.timeLimit;
		game.timerText.setVisible(true);
	}

	@Override
	public void onUpdate(float pSecondsElapsed) {


		if (!started) {
			// The first update after a reset only records the start time.
			lastTick = System.currentTimeMillis();
			started = true;
		} else {

			// lastTick is set to the current time instead of advanced by 1000, so each tick takes
			// over a second plus the time to the next frame.
			if (System.currentTimeMillis() - lastTick > 1000) {
				if (game.timeLeft > 0) {
					game.timeLeft--;
					game.timerText.setText("" + game.timeLeft);
				} else {
					// showDefeat sets over, so this branch runs at most once per round.
					if (!game.found && !game.over) {
						game.showDefeat();
						game.mistakes = game.mistakes + 1;
					}
				}

				lastTick = System.currentTimeMillis();
			}
		}
	}
}
