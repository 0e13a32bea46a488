/*
 * Timer for the correct mark: with zero deltas the move shows nothing, and when its duration ends
 * it calls finishReading on the answer's scene.
 */
package com.CyraNia.galexia;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.MoveByModifier;

class CorrectMoveModifier extends MoveByModifier
{
	final AnswerText answer;

	CorrectMoveModifier(AnswerText answerText, float pDuration, float pDeltaX, float pDeltaY) {
		super(pDuration, pDeltaX, pDeltaY);
		answer = answerText;
	}
	
	@Override
	protected void onModifierFinished(IEntity pItem)
	{
		finishModifier(pItem);		
	}
	
	protected void finishModifier(IEntity pItem) {
		super.onModifierFinished(pItem);
		answer.scene.finishReading();
	}
}
