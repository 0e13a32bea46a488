// Stand-in for AndEngine (no rendering): only the members the game calls.
package org.andengine.engine.options;

/** Nothing to keep: nothing is heard. */
public class AudioOptions {
	public AudioOptions setNeedsMusic(final boolean pNeedsMusic) {
		return this;
	}

	public AudioOptions setNeedsSound(final boolean pNeedsSound) {
		return this;
	}
}
