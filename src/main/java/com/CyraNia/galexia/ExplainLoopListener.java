/*
 * Animation listener bound to a GameScene. Whatever sprite finishes, it restarts the scene's
 * alienSprite on an endless loop over frames 3 to 12 using GameAssets.normalDurations. The other
 * callbacks do nothing.
 */
package com.CyraNia.galexia;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.AnimatedSprite.IAnimationListener;

/**
 * When an animation ends, restarts mainSprite looping frames 3 to 12. frameDurations needs one
 * entry per frame, ten here.
 */
class ExplainLoopListener implements IAnimationListener {
    final GameScene owner;

    @Override
    public void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount) {

    }

    ExplainLoopListener(GameScene scene)
    {
        this.owner = scene;
    }

    @Override
	public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex) {
        
    }

	@Override
	public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount) {
		
	}

	@Override
	public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
        // Acts on owner.alienSprite rather than on the sprite passed in, so the callback's
        // argument does not choose the target.
        owner.alienSprite.animate(GameAssets.normalDurations, 3, 12, true);
    }
}
