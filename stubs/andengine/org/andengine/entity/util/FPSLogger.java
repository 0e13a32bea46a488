// Stand-in for AndEngine (no rendering): only the members the game calls.
package org.andengine.entity.util;

import org.andengine.engine.handler.IUpdateHandler;

/** Logs nothing. */
public class FPSLogger implements IUpdateHandler {
	@Override
	public void onUpdate(final float pSecondsElapsed) {
	}

	@Override
	public void reset() {
	}
}
