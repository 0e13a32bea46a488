// Stand-in for AndEngine (no rendering): only the members the game calls.
package org.andengine.engine.camera;

/** A bound camera with a zoom factor (1 = the whole 1:1 rectangle; 2 = half as wide). */
public class ZoomCamera extends BoundCamera {
	private float mZoomFactor = 1;

	public ZoomCamera(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY, pWidth, pHeight);
	}

	public void setZoomFactor(final float pZoomFactor) {
		this.mZoomFactor = pZoomFactor;
		this.ensureInBounds();
	}

	@Override
	protected float getVisibleWidth() { return this.getWidth() / this.mZoomFactor; }

	@Override
	protected float getVisibleHeight() { return this.getHeight() / this.mZoomFactor; }
}
