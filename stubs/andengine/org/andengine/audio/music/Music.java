// Stand-in for AndEngine (no rendering): only the members the game calls.
package org.andengine.audio.music;

import org.andengine.audio.music.exception.MusicReleasedException;

/** A music track's state (playing, paused, looping, volume, position, released); nothing is heard. */
public class Music {
	private final MusicManager mMusicManager;
	private final String mAssetPath;
	private boolean mPlaying;
	private boolean mPaused;
	private boolean mLooping;
	private float mVolume = 1;
	private int mPosition;
	private boolean mReleased;

	Music(final MusicManager pMusicManager, final String pAssetPath) {
		this.mMusicManager = pMusicManager;
		this.mAssetPath = pAssetPath;
	}

	public MusicManager getMusicManager() { return this.mMusicManager; }

	public String getAssetPath() { return this.mAssetPath; }

	private void assertNotReleased() {
		if (this.mReleased) throw new MusicReleasedException();
	}

	public boolean isPlaying() {
		this.assertNotReleased();
		return this.mPlaying;
	}

	public boolean isPaused() {
		this.assertNotReleased();
		return this.mPaused;
	}

	public void play() {
		this.assertNotReleased();
		this.mPlaying = true;
		this.mPaused = false;
	}

	public void pause() {
		this.assertNotReleased();
		if (this.mPlaying) {
			this.mPlaying = false;
			this.mPaused = true;
		}
	}

	/** Starts playing again (like play). */
	public void resume() {
		this.assertNotReleased();
		this.mPlaying = true;
		this.mPaused = false;
	}

	public void stop() {
		this.assertNotReleased();
		this.mPlaying = false;
		this.mPaused = false;
		this.mPosition = 0;
	}

	public boolean isLooping() {
		this.assertNotReleased();
		return this.mLooping;
	}

	public void setLooping(final boolean pLooping) {
		this.assertNotReleased();
		this.mLooping = pLooping;
	}

	public float getVolume() {
		this.assertNotReleased();
		return this.mVolume;
	}

	public void setVolume(final float pVolume) {
		this.assertNotReleased();
		this.mVolume = pVolume;
	}

	/** Position in milliseconds. */
	public int getPosition() {
		this.assertNotReleased();
		return this.mPosition;
	}

	public void seekTo(final int pMilliseconds) {
		this.assertNotReleased();
		this.mPosition = pMilliseconds;
	}

	public boolean isReleased() { return this.mReleased; }

	public void release() {
		this.assertNotReleased();
		this.mPlaying = false;
		this.mReleased = true;
	}
}
