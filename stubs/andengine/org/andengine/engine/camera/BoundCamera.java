// Stand-in for AndEngine (no rendering): only the members the game calls.
package org.andengine.engine.camera;

/** A camera whose centre is kept inside bounds while they are enabled. */
public class BoundCamera extends Camera {
	private boolean mBoundsEnabled;
	private float mBoundsXMin;
	private float mBoundsXMax;
	private float mBoundsYMin;
	private float mBoundsYMax;

	public BoundCamera(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY, pWidth, pHeight);
	}

	public void setBoundsEnabled(final boolean pBoundsEnabled) {
		this.mBoundsEnabled = pBoundsEnabled;
		this.ensureInBounds();
	}

	public void setBounds(final float pBoundsXMin, final float pBoundsYMin, final float pBoundsXMax, final float pBoundsYMax) {
		this.mBoundsXMin = pBoundsXMin;
		this.mBoundsYMin = pBoundsYMin;
		this.mBoundsXMax = pBoundsXMax;
		this.mBoundsYMax = pBoundsYMax;
		this.ensureInBounds();
	}

	public float getBoundsXMin() { return this.mBoundsXMin; }
	public float getBoundsYMin() { return this.mBoundsYMin; }
	public float getBoundsYMax() { return this.mBoundsYMax; }

	@Override
	public void setCenter(final float pCenterX, final float pCenterY) {
		super.setCenter(pCenterX, pCenterY);
		this.ensureInBounds();
	}

	/** Visible width in scene units (smaller when zoomed in). */
	protected float getVisibleWidth() { return this.getWidth(); }

	protected float getVisibleHeight() { return this.getHeight(); }

	protected void ensureInBounds() {
		if (!this.mBoundsEnabled) return;
		final float halfW = this.getVisibleWidth() * 0.5f;
		final float halfH = this.getVisibleHeight() * 0.5f;
		float x = this.getCenterX();
		float y = this.getCenterY();
		if (this.mBoundsXMax - this.mBoundsXMin < 2 * halfW) {
			x = (this.mBoundsXMin + this.mBoundsXMax) * 0.5f;
		} else {
			x = Math.max(this.mBoundsXMin + halfW, Math.min(this.mBoundsXMax - halfW, x));
		}
		if (this.mBoundsYMax - this.mBoundsYMin < 2 * halfH) {
			y = (this.mBoundsYMin + this.mBoundsYMax) * 0.5f;
		} else {
			y = Math.max(this.mBoundsYMin + halfH, Math.min(this.mBoundsYMax - halfH, y));
		}
		super.setCenter(x, y);
	}
}
