// Stand-in for AndEngine (no rendering): only the members the game calls.
package org.andengine.util.modifier.ease;

public interface IEaseFunction {
	/** @return the eased share (0 at the start, 1 at the end) of a span after pSecondsElapsed of pDuration. */
	float getPercentage(float pSecondsElapsed, float pDuration);
}
