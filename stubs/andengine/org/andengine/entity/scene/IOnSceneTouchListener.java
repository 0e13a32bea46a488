// Stand-in for AndEngine (no rendering): only the members the game calls.
package org.andengine.entity.scene;

import org.andengine.input.touch.TouchEvent;

public interface IOnSceneTouchListener {
	/** Called with a touch no touch area took. */
	boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent);
}
