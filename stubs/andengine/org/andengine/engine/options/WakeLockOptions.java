// Stand-in for AndEngine (no rendering): only the members the game calls.
package org.andengine.engine.options;

public enum WakeLockOptions {
	/**
	 * AndEngine's enum also has BRIGHT, SCREEN_BRIGHT and SCREEN_DIM.
	 */
	SCREEN_ON
}
