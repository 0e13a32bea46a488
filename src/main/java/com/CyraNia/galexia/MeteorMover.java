/*
 * Update handler that moves the meteors each frame by small integer steps and turns them back
 * inward when they cross the bounds from MeteorGame. Labels and frames are moved onto their meteor
 * after each step. reset clears started, so the next update chooses new velocities for every
 * meteor before any movement.
 */
package com.CyraNia.galexia;

import java.util.Random;

import org.andengine.engine.handler.IUpdateHandler;

class MeteorMover implements IUpdateHandler {

	final MeteorGame game;

	/**
	 * Per-meteor step in pixels per update, with a sign for direction.
	 */
	int[] dx;
	int[] dy;
	int speed;
	boolean started;

	MeteorMover(MeteorGame game) {
		this.game = game;

		// With speed 1, nextInt(speed) is always 0, so every step is exactly ±1 pixel.
		speed = 1;
		started = false;
	}

	@Override
	public void reset() {
		started = false;
	}

	@Override
	public void onUpdate(float pSecondsElapsed) {

		if (!started) {
			dx = new int[game.meteorCount];
			dy = new int[game.meteorCount];

			for (int i = 0; i < game.meteorCount; i++) {
				dx[i] = 1 + new Random().nextInt(speed);
				dy[i] = 1 + new Random().nextInt(speed);

				// Each sign is chosen by parity: 50 of 100 values are even for dx, and 50 of 99
				// for dy.
				if (new Random().nextInt(100) % 2 == 0) dx[i] *= -1;
				if (new Random().nextInt(99)  % 2 == 0) dy[i] *= -1;
			}

			started = true;
		} else {

			for (int i = 0; i < game.meteorCount; i++) {

				game.meteors[i].setPosition(game.meteors[i].getX() + dx[i], game.meteors[i].getY() + dy[i]);

				// A meteor past a bound gets a step back inward, so it can overshoot by one step
				// before returning.
				if (game.meteors[i].getX() < game.minX)
					dx[i] = 1 + new Random().nextInt(speed);

				if (game.meteors[i].getX() > game.maxX)
					dx[i] = (1 + new Random().nextInt(speed)) * -1;

				if (game.meteors[i].getY() < game.minY)
					dy[i] = 1 + new Random().nextInt(speed);


				if (game.meteors[i].getY() > game.maxY)
					dy[i] = (1 + new Random().nextInt(speed)) * -1;

				// Label and frame are copied onto the meteor's new position so they move as one.
				game.meteorLabels[i].setPosition(game.meteors[i]);
				game.shadows[i].setPosition(game.meteors[i]);
			}
		}
	}
}
