// Stand-in for AndEngine (no rendering): only the members the game calls.
package org.andengine.util.adt.color;

public class Color {
	public static final Color BLACK = new Color(0, 0, 0, 1);
	public static final Color RED = new Color(1, 0, 0, 1);
	public static final Color GREEN = new Color(0, 1, 0, 1);
	public static final Color BLUE = new Color(0, 0, 1, 1);
	public static final Color YELLOW = new Color(1, 1, 0, 1);

	private final float mRed;
	private final float mGreen;
	private final float mBlue;
	private final float mAlpha;

	public Color(final float pRed, final float pGreen, final float pBlue, final float pAlpha) {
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
