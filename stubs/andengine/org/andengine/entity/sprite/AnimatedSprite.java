// Stand-in for AndEngine (no rendering): only the members the game calls.
package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * A sprite of a tiled region, stepping through the frames of an animation over time (which tile
 * a frame shows is not kept: nothing is drawn). Durations are in milliseconds. animate(...) replaces any running animation; on the sprite's next
 * update the listener hears onAnimationStarted and onAnimationFrameChanged(-1, 0), then each change
 * of frame (index into the animation, not the tile), onAnimationLoopFinished after each loop but the
 * last, and onAnimationFinished (after running is set to false) when the loops are done. A loop
 * count of n plays n + 1 times; LOOP_CONTINUOUS loops forever and never finishes.
 */
public class AnimatedSprite extends Sprite {
	public static final int LOOP_CONTINUOUS = -1;

	private static final long NANOSECONDS_PER_MILLISECOND = 1000000L;

	private final ITiledTextureRegion mTiledTextureRegion;

	private boolean mAnimationRunning;
	private boolean mAnimationStartedFired;
	private long[] mFrameDurations;
	private long mAnimationDuration;
	private long mAnimationProgress;
	private int mInitialLoopCount;
	private int mRemainingLoopCount;
	private int mCurrentFrameIndex;
	private IAnimationListener mAnimationListener;
	/** Changes with every animate and stopAnimation, so that a listener's restart ends the old run. */
	private int mAnimationGeneration;

	public AnimatedSprite(final float pX, final float pY, final ITiledTextureRegion pTiledTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
		this.mTiledTextureRegion = pTiledTextureRegion;
	}

	public ITiledTextureRegion getTiledTextureRegion() { return this.mTiledTextureRegion; }

	public int getTileCount() { return this.mTiledTextureRegion.getTileCount(); }

	/** Freezes the animation on its current tile; no callback. */
	public void stopAnimation() {
		this.mAnimationRunning = false;
		this.mAnimationGeneration++;
	}

	// ===========================================================
	// animate overloads
	// ===========================================================

	/** Every tile for pFrameDurationEach ms, looping forever. */
	public void animate(final long pFrameDurationEach) {
		this.animate(pFrameDurationEach, LOOP_CONTINUOUS, null);
	}

	public void animate(final long pFrameDurationEach, final boolean pLoop, final IAnimationListener pAnimationListener) {
		this.animate(pFrameDurationEach, pLoop ? LOOP_CONTINUOUS : 0, pAnimationListener);
	}

	public void animate(final long pFrameDurationEach, final int pLoopCount) {
		this.animate(pFrameDurationEach, pLoopCount, null);
	}

	public void animate(final long pFrameDurationEach, final int pLoopCount, final IAnimationListener pAnimationListener) {
		final long[] frameDurations = new long[Math.max(1, this.getTileCount())];
		java.util.Arrays.fill(frameDurations, pFrameDurationEach);
		this.animate(frameDurations, pLoopCount, pAnimationListener);
	}

	public void animate(final long[] pFrameDurations) {
		this.animate(pFrameDurations, LOOP_CONTINUOUS, null);
	}

	public void animate(final long[] pFrameDurations, final IAnimationListener pAnimationListener) {
		this.animate(pFrameDurations, LOOP_CONTINUOUS, pAnimationListener);
	}

	public void animate(final long[] pFrameDurations, final int pLoopCount, final IAnimationListener pAnimationListener) {
		this.animate(pFrameDurations, 0, pFrameDurations.length - 1, pLoopCount, pAnimationListener);
	}

	/** Tiles pFirstTileIndex..pLastTileIndex. */
	public void animate(final long[] pFrameDurations, final int pFirstTileIndex, final int pLastTileIndex, final boolean pLoop) {
		this.animate(pFrameDurations, pFirstTileIndex, pLastTileIndex, pLoop ? LOOP_CONTINUOUS : 0, null);
	}

	public void animate(final long[] pFrameDurations, final int pFirstTileIndex, final int pLastTileIndex, final int pLoopCount, final IAnimationListener pAnimationListener) {
		final int[] frames = new int[Math.max(0, pLastTileIndex - pFirstTileIndex + 1)];
		for (int i = 0; i < frames.length; i++) {
			frames[i] = pFirstTileIndex + i;
		}
		this.animate(pFrameDurations, frames, pLoopCount, pAnimationListener);
	}

	/** The tiles in pFrames, each for the matching duration. */
	public void animate(final long[] pFrameDurations, final int[] pFrames) {
		this.animate(pFrameDurations, pFrames, LOOP_CONTINUOUS, null);
	}

	public void animate(final long[] pFrameDurations, final int[] pFrames, final int pLoopCount) {
		this.animate(pFrameDurations, pFrames, pLoopCount, null);
	}

	public void animate(final long[] pFrameDurations, final int[] pFrames, final IAnimationListener pAnimationListener) {
		this.animate(pFrameDurations, pFrames, LOOP_CONTINUOUS, pAnimationListener);
	}

	public void animate(final long[] pFrameDurations, final int[] pFrames, final boolean pLoop, final IAnimationListener pAnimationListener) {
		this.animate(pFrameDurations, pFrames, pLoop ? LOOP_CONTINUOUS : 0, pAnimationListener);
	}

	/** All forms end here. Lengths that differ are cut to the shorter one. */
	public void animate(final long[] pFrameDurations, final int[] pFrames, final int pLoopCount, final IAnimationListener pAnimationListener) {
		final int frameCount = Math.min(pFrameDurations.length, pFrames.length);
		this.mFrameDurations = new long[frameCount];
		long duration = 0;
		for (int i = 0; i < frameCount; i++) {
			this.mFrameDurations[i] = pFrameDurations[i] * NANOSECONDS_PER_MILLISECOND;
			duration += this.mFrameDurations[i];
		}
		this.mAnimationDuration = duration;
		this.mAnimationProgress = 0;
		this.mInitialLoopCount = pLoopCount;
		this.mRemainingLoopCount = pLoopCount;
		this.mCurrentFrameIndex = -1;
		this.mAnimationListener = pAnimationListener;
		this.mAnimationStartedFired = false;
		this.mAnimationGeneration++;
		this.mAnimationRunning = frameCount > 0;
	}

	// ===========================================================
	// Update
	// ===========================================================

	@Override
	protected void onManagedUpdateSelf(final float pSecondsElapsed) {
		if (!this.mAnimationRunning) return;
		final int generation = this.mAnimationGeneration;
		final IAnimationListener listener = this.mAnimationListener;
		if (!this.mAnimationStartedFired) {
			this.mAnimationStartedFired = true;
			if (listener != null) {
				listener.onAnimationStarted(this, this.mInitialLoopCount);
				if (generation != this.mAnimationGeneration) return;
			}
			this.changeFrame(0);
			if (generation != this.mAnimationGeneration) return;
		}
		this.mAnimationProgress += Math.round(pSecondsElapsed * 1e9);
		while (this.mAnimationProgress >= this.mAnimationDuration) {
			if (this.mRemainingLoopCount == 0) {
				this.changeFrame(this.mFrameDurations.length - 1);
				if (generation != this.mAnimationGeneration) return;
				this.mAnimationRunning = false;
				if (listener != null) {
					listener.onAnimationFinished(this);
				}
				return;
			}
			if (this.mRemainingLoopCount != LOOP_CONTINUOUS) {
				this.mRemainingLoopCount--;
			}
			this.mAnimationProgress -= this.mAnimationDuration;
			if (listener != null) {
				listener.onAnimationLoopFinished(this, this.mRemainingLoopCount, this.mInitialLoopCount);
				if (generation != this.mAnimationGeneration) return;
			}
			if (this.mAnimationDuration <= 0) break;
		}
		long elapsed = 0;
		int frameIndex = this.mFrameDurations.length - 1;
		for (int i = 0; i < this.mFrameDurations.length; i++) {
			elapsed += this.mFrameDurations[i];
			if (elapsed > this.mAnimationProgress) {
				frameIndex = i;
				break;
			}
		}
		this.changeFrame(frameIndex);
	}

	/**
	 * Only the frame index changes in this stub; AndEngine's AnimatedSprite also sets the sprite's
	 * current tile index to the tile of the new frame.
	 */
	private void changeFrame(final int pFrameIndex) {
		if (pFrameIndex == this.mCurrentFrameIndex) return;
		final int oldFrameIndex = this.mCurrentFrameIndex;
		this.mCurrentFrameIndex = pFrameIndex;
		if (this.mAnimationListener != null) {
			this.mAnimationListener.onAnimationFrameChanged(this, oldFrameIndex, pFrameIndex);
		}
	}

	public static interface IAnimationListener {
		void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount);

		void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex);

		void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount);

		void onAnimationFinished(AnimatedSprite pAnimatedSprite);
	}
}
