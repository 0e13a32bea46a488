package com.CyraNia.galexia;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.MoveByModifier;

// al terminar de mostrar la marca de acierto se finaliza el ejercicio

class CorrectMarkModifier extends MoveByModifier
	{

		final OptionText option;
		
		/**
		 * Moves by the given offsets over duration seconds; when done, the parent's finish runs
		 * first, then the exercise ends.
		 */
		CorrectMarkModifier(OptionText t, float duration, float x, float y) 
		{
			super(duration, x, y);
			option = t;
			
			
		}
		
		@Override
		protected void onModifierFinished(IEntity pItem) {
			this.finishMove(pItem);
			
			
		};
		
		protected void finishMove(IEntity pItem)
		{
			super.onModifierFinished(pItem);
			option.scene.finishExercise();
		}
	}
