package com.CyraNia.galexia;

import org.andengine.engine.handler.IUpdateHandler;

/**
 * Every wordDelay ms this drops the first word of the current typed line, so the line empties from
 * its left. An emptied line moves the cursor on, and running past the last line or slot six calls
 * advance().
 */
class TypewriterHandler implements IUpdateHandler
{
	final ParagraphReadingScene scene;
	
	TypewriterHandler(ParagraphReadingScene readingScene2)
	{
		scene = readingScene2;
		
	}

	@Override
	public void onUpdate(float pSecondsElapsed)
	{
		if(scene.lastTickTime == 0)
		{
			scene.lastTickTime = System.currentTimeMillis();
			
		}else if ((System.currentTimeMillis() - scene.lastTickTime) > scene.wordDelay)
		{
			scene.lastTickTime = System.currentTimeMillis();
			
			if(scene.lineIndex < scene.lines.length) 
			{
				
				// Moving on from an empty line happens in the same tick, so the next line loses
				// its first word at once.
				if(scene.typedLines[scene.lineIndex].getText().toString().equals(""))
				{
					scene.lineIndex++;
				}
				
				
				if(scene.lineIndex < scene.lines.length && scene.lineIndex < 6)
				{
					// Drop the first word of the line together with its punctuation and following spaces
					String remainingText = scene.typedLines[scene.lineIndex].getText().toString().replaceFirst("(¿|¡)?(«)?(…)?(\\w|,|\\.|:|;|\\-|\\?|¿|¡|!)+(…)?(»)?(.|,|;|:|\\?|!)?( |\\n)*","");
					remainingText.trim();
					scene.typedLines[scene.lineIndex].setText(remainingText);
					// Keeps the typed line's right edge on the full line's right edge. Full width
					// 400 and typed width 300 add (240 - 180) / 2 = 30.
					scene.typedLines[scene.lineIndex].setX(scene.paragraph.getX() - (scene.paragraph.getWidth() * .6f - scene.fullLines[scene.lineIndex].getWidth() *.6f)/2 + (scene.fullLines[scene.lineIndex].getWidth() * .6f - scene.typedLines[scene.lineIndex].getWidth() *.6f)/2);		
					
				}else
				{
					scene.advance();		
				}	
								
			}else
			{
				scene.advance();
			}
			
		}
		
	}

	@Override
	public void reset()
	{
		
	}
	
}
