/*
 * Advances the intro caption every 12 s using wall-clock time. The first update only records the
 * start, and later updates show steps 3 and then 4. After step 4, the timer unregisters itself
 * from the speech text.
 */
package com.CyraNia.galexia;

import org.andengine.engine.handler.IUpdateHandler;

class SpeechTimer implements IUpdateHandler{
	long lastTickTime;
	final IntroScene scene;
	boolean started;
	int intervalMs;
	int step;
	
	SpeechTimer(IntroScene pIS){
		scene = pIS;
		started = false;
		intervalMs = 12000;
		// Starts at 2 because IntroMoveModifier has already shown caption 2.
		step = 2;
	}
	@Override
	public void onUpdate(float pSecondsElapsed) {
		
		if(!started){
			lastTickTime = System.currentTimeMillis();
			started = true;
		}else{
			if(System.currentTimeMillis() - lastTickTime > intervalMs){
				lastTickTime = System.currentTimeMillis();
				step++;
				scene.showSpeech(step);		
				if(step == 4){
					scene.speechText.unregisterUpdateHandler(this);
				}
			}
		}
		
	}
	@Override
	public void reset() {
		
	}

}
