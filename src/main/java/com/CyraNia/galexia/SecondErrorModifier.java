package com.CyraNia.galexia;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.MoveByModifier;

// al terminar de mostrar la segunda marca de fallo se finaliza el ejercicio

class SecondErrorModifier extends MoveByModifier
	{

		final OptionText option;
		
		/**
		 * Acts as a timer for the second wrong pick; when it ends, the parent's finish runs first,
		 * then the exercise ends.
		 */
		SecondErrorModifier(OptionText t, float duration, float x, float y) 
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
			// finiquitar el ejercicio
			option.scene.finishExercise();
		}
		
	}
