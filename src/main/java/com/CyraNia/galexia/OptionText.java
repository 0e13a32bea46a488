package com.CyraNia.galexia;

import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Clase modificada de las opciones de texto con enteros identificativos, asi como un
 * valor -1 que se asigna a una opcion ya fallada para que no pueda volver a elegirse
 */
class OptionText extends Text {

	final ReadingScene scene;
	
	OptionText(ReadingScene s, float px, float py, IFont font, CharSequence str, int maxLength, final VertexBufferObjectManager vbo) {
		super(px, py, font, str, maxLength, vbo);
		scene = s;
		
	}
	
	/**
	 * Always consumes the touch. Hidden, locked or already-failed (tag −1) options do nothing.
	 */
	@Override
	public boolean onAreaTouched(TouchEvent pTouchEvent, float pX, float pY) 
    {
		
		if(this.isVisible() == false|| scene.answerLocked || this.getTag() == -1)
			return true;
		// solo se responde a la accion de tocado
		 if(pTouchEvent.isActionDown())
		 {
			 // pasos: comprobar si el texto es el correcto y mostrar marca adecuada,
			 // o si no es el correcto y queda algún intento
			 
			 // comprobación de la anchura: basada en el cursor más ancho
			 // para que todosqueden alineados remarcar
			 float widestX = 0f;
			 float longerWidth = 0f;
			 for(int i = 0; i < scene.optionTexts.length; i++)
			 {
				 if(scene.optionTexts[i].getWidth() > longerWidth)
				 {
					 longerWidth = scene.optionTexts[i].getWidth();
					 widestX = scene.optionTexts[i].getX();
				 }
				
			 }
			 // Marks go right of the widest option: 0.3 is half its width at scale 0.6, plus a 20
			 // px gap. For example, x 640 and width 800 give 900.
			 float xOffset = widestX + longerWidth*0.3f + 20;
			 
			// es diferente si es el modo textos 2 o 3
			 if(GameAssets.currentLesson == StoryStep.TEXTOS2 || GameAssets.currentLesson==  StoryStep.TEXTOS3)
			 {
				 // es la respuesta correcta
				 if(scene.textContent.solutions[scene.questionIndex] == getTag())
				 {
					 scene.correctMark.setPosition(xOffset + scene.correctMark.getWidth()/2, this.getY());
					 scene.correctMark.setVisible(true);
					 scene.answerLocked = true;
					 // A three-second zero-distance move acts as a delay, and answerLocked blocks
					 // further picks until the exercise ends.
					 scene.correctMark.registerEntityModifier(new CorrectMarkModifier(this, 3f, 0f, 0f));
					 return true;
				 }
				 else
				 {
					 scene.wrongTries ++;
					 if(scene.wrongTries == 1)
					 {
						 scene.firstErrorMark.setPosition(xOffset + scene.firstErrorMark.getWidth()/2, this.getY());
						 scene.firstErrorMark.setVisible(true);
						 // Tag −1 blocks picking this option again, so one wrong pick still leaves
						 // a retry.
						 setTag(-1);
						 return true;
					 }
					 else
					 {
						 scene.secondErrorMark.setPosition(xOffset + scene.secondErrorMark.getWidth()/2, this.getY());
						 // A second wrong pick locks the answers and ends the exercise after the
						 // same three-second delay.
						 scene.answerLocked = true;
						scene. secondErrorMark.setVisible(true);
						 scene.secondErrorMark.registerEntityModifier(new SecondErrorModifier(this, 3f, 0f, 0f));
						 return true;
					 }
					 
				 }
			 }
			 else
			 {
				 return true;
				 
			 }
			 
		 }
		 
		 
		 return true;
	}
	
	
	

}
