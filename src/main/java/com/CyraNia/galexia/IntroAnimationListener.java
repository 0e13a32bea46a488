/*
 * Waits for mainAlien's one-shot opening animation to end, then restarts it looping frames 3 to 12
 * with the normal durations. Frames 0 to 2 therefore play only once. The start, frame and loop
 * callbacks do nothing.
 */
package com.CyraNia.galexia;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.AnimatedSprite.IAnimationListener;

class IntroAnimationListener implements IAnimationListener {
	
	final IntroScene scene;
	
	IntroAnimationListener(IntroScene pScene){
		scene = pScene;
	}

	@Override
	public void onAnimationStarted(AnimatedSprite pAnimatedSprite,int pInitialLoopCount) {
	}
	
	@Override
	public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite,
			int pOldFrameIndex, int pNewFrameIndex) {
	}
	
	@Override
	public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite,
			int pRemainingLoopCount, int pInitialLoopCount) {
	}
	
	@Override
	public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
		scene.mainAlien.animate(GameAssets.normalDurations, 3, 12, true);				
		
	}
			
}
