// Stand-in for AndEngine (no rendering): only the members the game calls.
package org.andengine.entity.util;

import org.andengine.engine.handler.IUpdateHandler;

/** Counts updates and seconds; logs nothing. */
public class FPSLogger implements IUpdateHandler {
	private int mFrames;
	private float mSecondsElapsed;

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		this.mFrames++;
		this.mSecondsElapsed += pSecondsElapsed;
	}

	@Override
	public void reset() {
		this.mFrames = 0;
		this.mSecondsElapsed = 0;
	}

	public float getFPS() {
		return this.mSecondsElapsed <= 0 ? 0 : this.mFrames / this.mSecondsElapsed;
	}
}
