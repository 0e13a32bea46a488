// Stand-in for AndEngine (no rendering): only the members the game calls.
package org.andengine.entity.scene;

import org.andengine.input.touch.TouchEvent;

public interface ITouchArea {
	/** Whether the scene point (pX, pY) lies inside the area. */
	boolean contains(float pX, float pY);

	/** Scene point to the area's local coordinates (origin bottom-left, unscaled). */
	float[] convertSceneCoordinatesToLocalCoordinates(float pX, float pY);

	boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY);
}
