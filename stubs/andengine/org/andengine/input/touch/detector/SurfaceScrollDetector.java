// Stand-in for AndEngine (no rendering): only the members the game calls.
package org.andengine.input.touch.detector;

import org.andengine.input.touch.TouchEvent;

/** Measures scrolls in surface coordinates (the view's pixels, y down). */
public class SurfaceScrollDetector extends ScrollDetector {
	public SurfaceScrollDetector(final IScrollDetectorListener pScrollDetectorListener) {
		super(pScrollDetectorListener);
	}

	public SurfaceScrollDetector(final float pTriggerScrollMinimumDistance, final IScrollDetectorListener pScrollDetectorListener) {
		super(pTriggerScrollMinimumDistance, pScrollDetectorListener);
	}

	@Override
	protected float getX(final TouchEvent pTouchEvent) {
		return pTouchEvent.getMotionEvent() != null ? pTouchEvent.getMotionEvent().getX() : pTouchEvent.getX();
	}

	/** Without a MotionEvent the scene y is negated, so that y still grows downward. */
	@Override
	protected float getY(final TouchEvent pTouchEvent) {
		return pTouchEvent.getMotionEvent() != null ? pTouchEvent.getMotionEvent().getY() : -pTouchEvent.getY();
	}
}
