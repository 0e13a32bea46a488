/*
 * An answer option in the reading quiz of ParagraphReadingScene. On touch-down during lessons
 * TEXTOS2 or TEXTOS3, it compares its tag with the lecture's solution for scene.questionIndex,
 * places a mark beside the options and moves GameAssets.gameRecord.readingLevel within -2 to 2. It
 * shares answered, mistakes, answerTexts and the three marks with the scene. A right pick or a
 * second wrong pick starts a zero-distance modifier whose end calls finishReading.
 */
package com.CyraNia.galexia;

import android.util.Log;

import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class AnswerText  extends Text {

	final ParagraphReadingScene scene;
	
	AnswerText(ParagraphReadingScene readingScene2, float pX, float pY,
			IFont pFont, CharSequence pText, int pCharactersMaximum,
			VertexBufferObjectManager pVertexBufferObjectManager) 
	{
		super(pX, pY, pFont, pText, pCharactersMaximum, pVertexBufferObjectManager);
		scene = readingScene2;
	}
	
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) 
	{
		if(isVisible()) 
		{
			// Tag -1 marks an option already picked wrongly, so that option ignores further taps;
			// answered locks every option once the question is decided.
			if(!scene.answered && getTag() != -1)
			{
				if(pSceneTouchEvent.isActionDown())
				{
					// markX becomes the right edge of the widest scaled option plus 20, so every mark
					// lands in one column. Center 400 and width 500 give 400 + 150 + 20 = 570.
					float maxW = 0;
					float markX = 0;
					
					for (int i = 0; i < scene.answerTexts.length; i++)
					{
						if(scene.answerTexts[i].getWidth() > maxW) 
						{
							maxW = scene.answerTexts[i].getWidth();
							markX = scene.answerTexts[i].getX();
						}
						
					}
					
					markX += maxW*.3f + 20;

					if(GameAssets.currentLesson != StoryStep.TEXTOS2 && GameAssets.currentLesson != StoryStep.TEXTOS3) {
						// Outside those two lessons a tap is consumed and nothing else happens.
						return true;
					}
					
					// A right answer lowers position down to -2, which shortens wordDelay next
					// run. answered blocks taps during the 3-second modifier that then ends the
					// screen.
					if(scene.lecture.solutions[scene.questionIndex] == getTag())
					{
						if(GameAssets.gameRecord.readingLevel > -2)
						{
							GameAssets.gameRecord.readingLevel--;
						}
						
						Log.d("", "puesto lectura " + GameAssets.gameRecord.readingLevel);
						scene.correctMark.setPosition(markX + scene.correctMark.getWidth() / 2, getY());
						scene.correctMark.setVisible(true);
						scene.answered = true;
						GameAssets.correctSound.play();
						scene.correctMark.registerEntityModifier(new CorrectMoveModifier(this, 3, 0, 0));
						
					}else
					{
						GameAssets.wrongSound.play();
						scene.mistakes++;
						
						// On the first mistake only the mark is shown and this option is disabled.
						// readingLevel stays the same and the question stays open.
						if(scene.mistakes == 1) {
							scene.firstWrongMark.setPosition(markX + scene.firstWrongMark.getWidth() / 2, getY());
							scene.firstWrongMark.setVisible(true);
							setTag(-1);
							
						}else {
							// On the second mistake readingLevel rises by one, up to 2, and the
							// reading ends once the 3-second WrongMoveModifier finishes.
							if(GameAssets.gameRecord.readingLevel < 2)
							{
								GameAssets.gameRecord.readingLevel++;
							}
							
							Log.d("", "puesto lectura " + GameAssets.gameRecord.readingLevel);
							scene.secondWrongMark.setPosition(markX + scene.secondWrongMark.getWidth() / 2, getY());
							scene.answered = true;
							
							scene.secondWrongMark.setVisible(true);
							scene.secondWrongMark.registerEntityModifier(new WrongMoveModifier(this, 3, 0, 0));
						
						}
						
						return true;
					}						
					
				}
			}
		}
			
		// Every path returns true, so the touch never reaches entities beneath the option.
		return true;
	}

}
