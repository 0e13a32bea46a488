// Stand-in for AndEngine (no rendering): only the members the game calls.
package org.andengine.audio.sound;

/** A sound's asset path, play count, volume and released state; nothing is heard. */
public class Sound {
	private final String mAssetPath;
	private int mPlayCount;
	private boolean mReleased;
	private float mVolume = 1;

	Sound(final String pAssetPath) {
		this.mAssetPath = pAssetPath;
	}

	public String getAssetPath() { return this.mAssetPath; }

	/** Counts the play, unless the sound was released. */
	public void play() {
		// A released sound ignores play here and returns quietly; AndEngine's Sound throws
		// SoundReleasedException instead.
		if (this.mReleased) return;
		this.mPlayCount++;
	}

	/** Nothing to stop: a sound is never heard. */
	public void stop() {
	}

	/** How many times play was called before release. */
	public int getPlayCount() { return this.mPlayCount; }

	public void setVolume(final float pVolume) {
		this.mVolume = pVolume;
	}

	public boolean isReleased() { return this.mReleased; }

	public void release() {
		this.mReleased = true;
	}
}
