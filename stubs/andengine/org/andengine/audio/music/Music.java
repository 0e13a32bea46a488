// Stand-in for AndEngine (no rendering): only the members the game calls.
package org.andengine.audio.music;

/** A music track's state (playing, looping, volume); nothing is heard. */
public class Music {
	/**
	 * Only pause() clears it, unlike AndEngine, where an unlooped track ends by itself.
	 */
	private boolean mPlaying;
	private float mVolume = 1;
	private boolean mLooping;

	Music() {
	}

	public boolean isPlaying() { return this.mPlaying; }

	public void play() {
		this.mPlaying = true;
	}

	public void pause() {
		this.mPlaying = false;
	}

	public void setLooping(final boolean pLooping) {
		this.mLooping = pLooping;
	}

	public float getVolume() { return this.mVolume; }

	public void setVolume(final float pVolume) {
		this.mVolume = pVolume;
	}

	/** Nothing to keep: no position is read. */
	public void seekTo(final int pMilliseconds) {
	}
}
