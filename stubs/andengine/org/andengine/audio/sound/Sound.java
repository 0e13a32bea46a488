// Stand-in for AndEngine (no rendering): only the members the game calls.
package org.andengine.audio.sound;

/** A sound's state (playing, paused, looping, volume, play count, released); nothing is heard. */
public class Sound {
	private final SoundManager mSoundManager;
	private final String mAssetPath;
	private boolean mPlaying;
	private boolean mPaused;
	private boolean mLooping;
	private float mVolume = 1;
	private int mPlayCount;
	private boolean mReleased;

	Sound(final SoundManager pSoundManager, final String pAssetPath) {
		this.mSoundManager = pSoundManager;
		this.mAssetPath = pAssetPath;
	}

	public SoundManager getSoundManager() { return this.mSoundManager; }

	public String getAssetPath() { return this.mAssetPath; }

	public void play() {
		if (this.mReleased) return;
		this.mPlaying = true;
		this.mPaused = false;
		this.mPlayCount++;
	}

	public void stop() {
		this.mPlaying = false;
		this.mPaused = false;
	}

	public void pause() {
		if (this.mPlaying) {
			this.mPlaying = false;
			this.mPaused = true;
		}
	}

	public void resume() {
		if (this.mPaused) {
			this.mPlaying = true;
			this.mPaused = false;
		}
	}

	/** Whether play was called since the last stop (a sound never ends by itself here). */
	public boolean isPlaying() { return this.mPlaying; }

	public boolean isPaused() { return this.mPaused; }

	/** How many times play was called. */
	public int getPlayCount() { return this.mPlayCount; }

	public boolean isLooping() { return this.mLooping; }

	public void setLooping(final boolean pLooping) {
		this.mLooping = pLooping;
	}

	public float getVolume() { return this.mVolume; }

	public void setVolume(final float pVolume) {
		this.mVolume = pVolume;
	}

	public boolean isReleased() { return this.mReleased; }

	public void release() {
		this.mPlaying = false;
		this.mReleased = true;
	}
}
