/*
 * Bobs the alien sprite up and down on every update, moving 2 to 4 units per frame and reversing
 * direction once y reaches 200 going down or 400 going up.
 */
package com.CyraNia.galexia;

import java.util.Random;

import org.andengine.engine.handler.IUpdateHandler;

class AlienBobHandler implements IUpdateHandler {
	final TravelScene owner;
	boolean descending;

    AlienBobHandler(TravelScene travelScene) {
		owner = travelScene;
		descending = true;
	}

	@Override
    public void onUpdate(float pSecondsElapsed)
    {
		// Direction flips only on the update after a bound is crossed; for example, at y 201 a
		// step of 3 lands on 198 and the next update starts the climb.
		if(descending){
			if (owner.alienSprite.getY()> 200){
				owner.alienSprite.setY(owner.alienSprite.getY() -2 - (new Random().nextInt(3)));
			}else{
				descending = false;
			}
		}else{
			if (owner.alienSprite.getY()< 400){
				owner.alienSprite.setY(owner.alienSprite.getY() + 2 + (new Random().nextInt(3)));
			}else{
				descending = true;
			}
		}
         
    }

    @Override
    public void reset() {

    }
}
