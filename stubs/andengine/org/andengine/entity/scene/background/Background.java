// Stand-in for AndEngine (no rendering): only the members the game calls.
package org.andengine.entity.scene.background;

/** A plain colour behind the scene (kept, never drawn). */
public class Background implements IBackground {
	private final float mRed;
	private final float mGreen;
	private final float mBlue;
	private final float mAlpha;

	public Background(final float pRed, final float pGreen, final float pBlue, final float pAlpha) {
		this.mRed = pRed;
		this.mGreen = pGreen;
		this.mBlue = pBlue;
		this.mAlpha = pAlpha;
	}

	public float getRed() { return this.mRed; }
	public float getGreen() { return this.mGreen; }
	public float getBlue() { return this.mBlue; }
	public float getAlpha() { return this.mAlpha; }
}
