/*
 * A cart slot that takes the selected pig on a touch-up. When the pig's syllable matches the
 * slot's label, the pig flies and spins into the slot. Otherwise the miss is counted, and on the
 * third miss in a run the pig is placed in its matching slot at once. On every touch-up before the
 * round is won, it also shows the skip controls once enough time has passed.
 */
package com.CyraNia.galexia;

import android.util.Log;

import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class WagonSlot extends Sprite {
	

	final PigSyllableScene scene;
	
	
	WagonSlot(PigSyllableScene scene, float x, float y, ITextureRegion textureRegion,
			VertexBufferObjectManager vertexBufferObjectManager) {
		super(x, y, textureRegion, vertexBufferObjectManager);
		this.scene = scene;

	}
	
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY)
	{
		// Every touch-up is consumed, even when nothing is placed, so the timer check below runs
		// on each release.
		if(pSceneTouchEvent.isActionUp())
		{
			// The slot must be visible and empty, and a pig must be selected, with nothing
			// animating.
			if(isVisible() && !scene.placed[getTag()] && !scene.roundWon && scene.selectedPig>-1 && !scene.animating)
			{
				// syllableOrder turns the pig's tag into its syllable, which is compared with the
				// slot's label text; while almostDone is true, any drop goes to the accepting
				// branch.
				if(!scene.syllables.get((Integer) scene.syllableOrder.get(scene.selectedPig)).equals(scene.slotLabels[this.getTag()].getText()) && !scene.almostDone)
				{
					// errors is the run for this pick; mistakes is the scene total used by
					// saveScore.
					scene.errors++;
					scene.mistakes++;

					// errors resets on each pig tap and after an automatic placement; if no
					// matching slot is found it stays at 3, so later misses skip this block.
					if(scene.errors==3)
					{
						int slotPos=-1;
						
						boolean slotEncontrado = false;
						
						int i = 0;
						
						// Takes the first unplaced slot of this word whose label equals the pig's
						// syllable, so with a repeated syllable the leftmost free copy wins.
						while(i<scene.syllableCount && !slotEncontrado)
						{
							if(!scene.placed[i] && 
							scene.syllables.get((Integer) scene.syllableOrder.get(scene.selectedPig)).equals(scene.slotLabels[i].getText()))
							{
								slotPos = i;
								slotEncontrado = true;
							}
							
							i++;
						}
						
						
						if(slotPos!=-1)
						{
							GameAssets.correctSound.play();
							
							// The in-wagon sprite is drawn 60 units above the slot center, as on a
							// correct drop; this placement is instant, so placedCount rises here.
							scene.wagons[scene.selectedPig].setPosition(scene.slots[slotPos].getX(), scene.slots[slotPos].getY()+60);
							scene.wagons[scene.selectedPig].setVisible(true);
							scene.pigs[scene.selectedPig].setVisible(false);

							scene.slotLabels[slotPos].setVisible(true);
							
							scene.placed[slotPos] = true;
							scene.placedCount ++;
							
							scene.errors = 0;
							// The placed pig is hidden, so it is no longer selected.
							scene.selectedPig = -1;

							// With no flight here, the round-complete check must run in this
							// branch.
							if(scene.placedCount == scene.syllableCount)
							{
								scene.sendCartAway();
								scene.showRoundWon();
							}
						}
					}
					
					Log.d("","vagoneta no");
				}
				else
				{
					// A correct drop starts a 0.9 s flight and spin. placedCount rises only in
					// PigFlightModifier when the flight ends.
					scene.wagons[scene.selectedPig].setPosition(getX(), getY()+60);
				  	// Blocks pig taps, other slots and the next button until the flight ends.
				  	scene.animating=true;
					
					GameAssets.correctSound.play();
					
				  	scene.pigs[scene.selectedPig].registerEntityModifier(new ParallelEntityModifier(
					new PigFlightModifier(this,0.9f,scene.pigs[scene.selectedPig].getX(), scene.pigs[scene.selectedPig].getY(), scene.slots[this.getTag()].getX(),scene.slots[this.getTag()].getY()),
					new RotationModifier(0.9f,0,360)));
					
					scene.slotLabels[this.getTag()].setVisible(true);
					
					// The slot is marked filled at once, so another drop on it is refused during
					// the flight.
					scene.placed[this.getTag()] = true;
			        
					Log.d("","vagoneta si " + "+ silaba vagon " + scene.slotLabels[this.getTag()].getText());
				}
				
				Log.d("","cerdos colocados " + scene.placedCount);

			}
			
			// With almostDone set and nothing animating, the threshold is 50 s; in every other
			// case it is 80 s, so a release 60 s after resume shows the controls only in the first
			// case.
			if(!scene.roundWon)
			{
				if(scene.almostDone && !scene.animating)
				{
					if(System.currentTimeMillis() - scene.startTime > 50000)
					{
						scene.finishButton.setVisible(true);
						scene.skipLabel.setVisible(true);
					}
						
				}
				else if(System.currentTimeMillis() - scene.startTime > 80000)
				{
					scene.finishButton.setVisible(true);
					scene.skipLabel.setVisible(true);
				}
			}

			return true;
		}
		else
			return false;
		
	}

}
