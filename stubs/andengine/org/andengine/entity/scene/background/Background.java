// Stand-in for AndEngine (no rendering): only the members the game calls.
package org.andengine.entity.scene.background;

/** A plain colour behind the scene; nothing is kept, as it is never drawn. */
public class Background implements IBackground {
	/**
	 * The colour is dropped here, whereas AndEngine's Background keeps it and fills the screen
	 * with it each frame.
	 */
	public Background(final float pRed, final float pGreen, final float pBlue, final float pAlpha) {
	}
}
