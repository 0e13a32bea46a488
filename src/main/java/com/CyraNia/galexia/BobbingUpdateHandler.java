/*
 * Bobs the current ship sprite up and down between y 200 and 400 while IntroScene.scrolling is
 * set, moving 2 to 4 px each frame with a random extra. The descending field keeps the direction
 * from one frame to the next.
 */
package com.CyraNia.galexia;

import java.util.Random;

import org.andengine.engine.handler.IUpdateHandler;

class BobbingUpdateHandler implements IUpdateHandler{
	final IntroScene scene;
	boolean stopped;
	boolean descending;
	
	BobbingUpdateHandler(IntroScene pIS){
		scene = pIS;
		stopped = false;
		descending = true;
	}


	@Override
	public void onUpdate(float pSecondsElapsed) {
		if(scene.scrolling)
		{if(descending){
			// The direction flips only after crossing a bound, so y can overshoot by up to 4 px,
			// e.g. 202 - 4 = 198.
			if(scene.currentSprite.getY() > 200){
				scene.currentSprite.setY(scene.currentSprite.getY() - 2f - (new Random().nextInt(3)));
			}else{
				descending = false;
			}
		}else{
			if(scene.currentSprite.getY() < 400){
				scene.currentSprite.setY(scene.currentSprite.getY() + 2f + (new Random().nextInt(3)));
			}else{
				descending = true;
			}
			
		}}
		else	if(stopped){
			scene.currentSprite.unregisterUpdateHandler(this);
		}
	}


	@Override
	public void reset() {
		
		
	}
}
