// Stand-in for AndEngine (no rendering): only the members the game calls.
package org.andengine.input.touch.detector;

import org.andengine.input.touch.TouchEvent;

/**
 * Turns DOWN / MOVE / UP into scroll callbacks: a MOVE beyond the trigger distance starts the
 * scroll (onScrollStarted with that distance), later MOVEs call onScroll with the distance since
 * the last one, and UP or CANCEL ends a started scroll (onScrollFinished).
 */
public abstract class ScrollDetector {
	private static final float TRIGGER_SCROLL_MINIMUM_DISTANCE_DEFAULT = 10;

	private final float mTriggerScrollMinimumDistance;
	private final IScrollDetectorListener mScrollDetectorListener;
	private boolean mEnabled = true;
	private int mPointerID = -1;
	private boolean mTriggering;
	private float mLastX;
	private float mLastY;

	public ScrollDetector(final IScrollDetectorListener pScrollDetectorListener) {
		this(TRIGGER_SCROLL_MINIMUM_DISTANCE_DEFAULT, pScrollDetectorListener);
	}

	public ScrollDetector(final float pTriggerScrollMinimumDistance, final IScrollDetectorListener pScrollDetectorListener) {
		this.mTriggerScrollMinimumDistance = pTriggerScrollMinimumDistance;
		this.mScrollDetectorListener = pScrollDetectorListener;
	}

	public void setEnabled(final boolean pEnabled) {
		this.mEnabled = pEnabled;
	}

	/** Does nothing and returns false while disabled. */
	public boolean onTouchEvent(final TouchEvent pTouchEvent) {
		if (!this.mEnabled) return false;
		final float x = this.getX(pTouchEvent);
		final float y = this.getY(pTouchEvent);
		switch (pTouchEvent.getAction()) {
			case TouchEvent.ACTION_DOWN:
				this.mPointerID = pTouchEvent.getPointerID();
				this.mLastX = x;
				this.mLastY = y;
				this.mTriggering = false;
				return true;
			case TouchEvent.ACTION_MOVE: {
				if (this.mPointerID == -1) {
					this.mPointerID = pTouchEvent.getPointerID();
					this.mLastX = x;
					this.mLastY = y;
					return true;
				}
				if (pTouchEvent.getPointerID() != this.mPointerID) return false;
				final float distanceX = x - this.mLastX;
				final float distanceY = y - this.mLastY;
				if (this.mTriggering) {
					this.mLastX = x;
					this.mLastY = y;
					this.mScrollDetectorListener.onScroll(this, this.mPointerID, distanceX, distanceY);
				} else if (Math.abs(distanceX) > this.mTriggerScrollMinimumDistance || Math.abs(distanceY) > this.mTriggerScrollMinimumDistance) {
					this.mTriggering = true;
					this.mLastX = x;
					this.mLastY = y;
					this.mScrollDetectorListener.onScrollStarted(this, this.mPointerID, distanceX, distanceY);
				}
				return true;
			}
			case TouchEvent.ACTION_UP:
			case TouchEvent.ACTION_CANCEL: {
				if (pTouchEvent.getPointerID() != this.mPointerID) return false;
				final int pointerID = this.mPointerID;
				this.mPointerID = -1;
				if (this.mTriggering) {
					this.mTriggering = false;
					this.mScrollDetectorListener.onScrollFinished(this, pointerID, x - this.mLastX, y - this.mLastY);
				}
				return true;
			}
			default:
				return false;
		}
	}

	protected abstract float getX(TouchEvent pTouchEvent);

	protected abstract float getY(TouchEvent pTouchEvent);

	public static interface IScrollDetectorListener {
		void onScrollStarted(ScrollDetector pScrollDetector, int pPointerID, float pDistanceX, float pDistanceY);

		void onScroll(ScrollDetector pScrollDetector, int pPointerID, float pDistanceX, float pDistanceY);

		void onScrollFinished(ScrollDetector pScrollDetector, int pPointerID, float pDistanceX, float pDistanceY);
	}
}
