/*
 * Runs a reading exercise whose flow depends on GameAssets.currentLesson. createScene() builds the
 * screen, the six line slots and the answer options. resume() then resets state through
 * resetState() and, for TEXTOS2 and TEXTOS3, registers the TypewriterHandler. A press in the hit
 * area calls advance(), which walks lecture.paragraphs through showParagraph(). After the last
 * paragraph, it either finishes the reading (TEXTOS1) or shows a question. finishReading()
 * unregisters the handler, scores through saveScore(), advances the stage and opens the
 * explanation scene.
 */
package com.CyraNia.galexia;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.Entity;
import org.andengine.entity.primitive.DrawMode;
import org.andengine.entity.primitive.Mesh;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.adt.align.HorizontalAlign;

import com.CyraNia.data.SessionText;
import com.CyraNia.scene.BaseScene;
import com.CyraNia.scene.SceneManager;
import com.CyraNia.scene.SceneType;

/**
 * Reading screen that shows a lesson's paragraphs as up to six lines each. A tap in the right-hand
 * hit area moves to the next paragraph in every lesson type. In TEXTOS2 and TEXTOS3,
 * TypewriterHandler also drops words on a timer and advances on its own, then one multiple-choice
 * question ends the screen.
 */
public class ParagraphReadingScene extends BaseScene
{

	/**
	 * Self-reference used by finishReading() and createAnswerViews(); createScene() assigns it
	 * again before either runs.
	 */
	ParagraphReadingScene scene = this;
	
	/**
	 * Both arrays always have six slots, one per displayed line. Only typedLines is attached to
	 * root; fullLines keeps each line's full text so its width can anchor the shrinking typed
	 * copy.
	 */
	Text[] fullLines;
	Text[] typedLines;
	
	/**
	 * 0 means no tick yet: the next update of TypewriterHandler stamps the clock instead of
	 * dropping a word.
	 */
	long lastTickTime;
	
	/**
	 * All three start at (0, 0) and hidden. resetState() hides them again for TEXTOS2 and TEXTOS3,
	 * and they are attached last so they draw over the texts.
	 */
	Sprite correctMark, firstWrongMark, secondWrongMark;
	
	/**
	 * Wrong answers for the current question. It is reset to 0 in resetState() and read by
	 * saveScore(), where each mistake costs 4 points.
	 */
	int mistakes;
	
	/**
	 * Milliseconds between word drops: baseDelay plus 500 per step of profile.position. Position 1
	 * gives 3500 ms and position -2 gives 2000 ms.
	 */
	float wordDelay;
	final int baseDelay = 3000;
	/**
	 * Character capacity given to the paragraph, line, question and answer Texts.
	 */
	final int maxChars = 500;
	boolean busy, paused;
	/**
	 * -1 before any paragraph is loaded. resetState() sets it to 0 before reading
	 * lecture.paragraphs, and advance() compares it with the last index.
	 */
	private int paragraphIndex = -1;
	/**
	 * Set to true by advance() once the last paragraph is passed outside TEXTOS1; both flags go
	 * back to false on each TEXTOS2/TEXTOS3 reset.
	 */
	boolean textFinished;
	boolean answered;
	
	/**
	 * Paragraphs, questions and answers of the current session. It is built only in resetState()
	 * for TEXTOS1 and read by every lesson.
	 */
	SessionText lecture;
	
	Text paragraph;
	private Text feedback;
	private Text counter;
	private Text instrucciones;	
	/**
	 * Three AnswerText options. Each tag holds its option index, 0 to 2.
	 */
	Text[] answerTexts;
	private Text questionText;
	
	private Sprite screenSprite;
	private Sprite buttonReleased;
	private Sprite buttonPressed;
	/**
	 * Container for everything drawn. It is created at the start of createScene() because the
	 * helper methods attach their Texts to it.
	 */
	private Entity root;	
	private Mesh backgroundMesh;
	
	private float accumulator;
	private final int defaultStep = 1;
	/**
	 * Center x and base y for the line slots. They are set in createScene() before
	 * createLineTexts() reads them.
	 */
	private float textCenterX;
	private float textY;
	/**
	 * Touches count only with x beyond screenWidth - 300 and y below screenHeight - 300, in scene
	 * coordinates.
	 */
	private final float hitLeft = screenWidth - 300;
	private final float hitBottom = screenHeight - 300;
	
	/**
	 * Current paragraph split on newlines, refreshed whenever a paragraph is loaded.
	 */
	String [] lines;
	
	/**
	 * Reset to 0 for every paragraph. The loops in this class declare their own local lineIndex,
	 * which hides this field inside them.
	 */
	int lineIndex;
	
	/**
	 * Created once in createScene() and registered by registerTicker() only for TEXTOS2 and
	 * TEXTOS3; it is unregistered in finishReading().
	 */
	private IUpdateHandler typewriterHandler;
	/**
	 * 0 or 1, chosen in showQuestions().
	 */
	int questionIndex;
	/**
	 * Parsed from the space-separated solutions resource in createAnswerViews().
	 */
	private int[] solutions;
	
	@Override
	public void createScene()
	{
		GameAssets.getInstance().pauseMusic();
		scene = this;
		
		root = new Entity();
		lineIndex = 0;
		questionIndex = 0;
		
		textCenterX = screenWidth / 2;
		textY = 300;
		
		// The paragraph Text is hidden and fully transparent. Its position and size serve as the
		// reference that showParagraph() uses to place the line slots.
		paragraph = new Text(screenWidth / 2, 300, GameAssets.largeFont, "Prep\u00e1rate...", maxChars, vertexBufferManager); 
		instrucciones = new Text(screenWidth / 2, 300, GameAssets.largeFont, "Pulsa en el bot" + (char)243 + "n\nrojo para empezar.", maxChars, vertexBufferManager);
		instrucciones.setScale(.6f);
		paragraph.setAlpha(0);
		paragraph.setScale(0.6f);
		
		paragraph.setVisible(false);
		
		feedback = new Text(screenWidth / 2, 300, GameAssets.largeGreenFont, "", maxChars, vertexBufferManager);
		counter = new Text(screenWidth / 2, 400, GameAssets.largeFont, "", 13, vertexBufferManager);
		counter.setVisible(false);
		
		// The screen and both button sprites share the scale 1.625 by 1.89, so they stay in
		// proportion.
		screenSprite = new Sprite(screenWidth / 2 + 10, screenHeight / 2 + 241, GameAssets.centerScreen.getRegion(), vertexBufferManager);
		screenSprite.setScale(1.625f, 1.89f);
		
		buttonReleased = new Sprite(screenWidth / 2 + 27, screenHeight + 250, GameAssets.centerButton.getRegion(), vertexBufferManager);
		buttonReleased.setScale(1.625f, 1.89f);
		
		// Same size and position as the released sprite and drawn after it, so showing it covers
		// the released button while a finger is down.
		buttonPressed = new Sprite(screenWidth / 2 + 27, screenHeight + 250, GameAssets.centerButtonShadow.getRegion(), vertexBufferManager);	
		buttonPressed.setScale(1.625f, 1.89f);
		buttonPressed.setVisible(false);
		
		// A 1024 by 600 grey rectangle, built as a 4-vertex triangle strip and attached first so
		// everything else draws over it.
		backgroundMesh = new Mesh(screenWidth / 2 -7, 300, GameAssets.getInstance().getRectangleVertices(1024.0f, 600.0f),4, DrawMode.TRIANGLE_STRIP, vertexBufferManager);
		backgroundMesh.setColor(0.725f, 0.725f, 0.725f);
		
		root.attachChild(backgroundMesh);
		root.attachChild(screenSprite);
		root.attachChild(buttonReleased);
		root.attachChild(buttonPressed);
		root.attachChild(paragraph);
		root.attachChild(instrucciones);
		root.attachChild(feedback);
		root.attachChild(counter);
		
		createLineTexts();
		createAnswerViews();
			
		attachChild(root);
		
		// Computed here and again in resetState(), which resume() calls below, so the later value
		// is the one used.
		wordDelay = (GameAssets.gameRecord.readingLevel * 500) + baseDelay;
		lastTickTime = 0;
		
		busy = false;
		paused = false;
		
		accumulator = 0;

		paragraphIndex = -1;
		
		// Builds the handler before resume(), because resume() may register it.
		createUpdateHandler();
		
		// resume() runs resetState(), which touches typedLines, answerTexts and the marks, so it
		// must come after createLineTexts() and createAnswerViews().
		resume();
		
		// With binding on, a touch area that takes a press keeps receiving that touch's move and
		// up events.
		this.setTouchAreaBindingOnActionDownEnabled(true);
		this.setTouchAreaBindingOnActionMoveEnabled(true);
		// Taps on the scene itself go to onSceneTouchEvent(), which handles the advance hit area.
		this.setOnSceneTouchListener(this);
	}

	
	
	@Override
	public void resume()
	{
		GameAssets.getInstance().pauseMusic();
		// Runs before the visibility changes below. Its TEXTOS1 path makes the used slots visible,
		// and this method then hides them again until the first tap.
		resetState();
		
		
		// TEXTOS1 starts with only the instructions shown; its typed lines reappear when the first
		// tap calls showParagraph().
		if(GameAssets.currentLesson != StoryStep.TEXTOS1)
		{
			instrucciones.setVisible(false);
		}else
		{
			for (int lineIndex = 0; lineIndex < 6; lineIndex++)
			{
				typedLines[lineIndex].setVisible(false);
			}
		}
		
		// Only TEXTOS2 and TEXTOS3 get the ticker; TEXTOS1 advances by taps alone.
		registerTicker();
	}
	
	/**
	 * Restores per-run state and shows paragraph 0. Only TEXTOS1 creates a new SessionText here;
	 * the TEXTOS2/TEXTOS3 branch reads lecture as it is, so lecture must already be set.
	 */
	public void resetState()
	{
		wordDelay = (GameAssets.gameRecord.readingLevel * 500) + baseDelay;
		lastTickTime = 0;
		
		busy = false;
		paused = false;
		
		accumulator = 0;

		paragraphIndex = -1;
		paragraph.setText("Prep\u00e1rate...");
		feedback.setText("");
		
		// Every branch below reads paragraph 0, and the final log reads lecture.paragraphs as
		// well, so lecture must be non-null whatever the lesson.
		paragraphIndex = 0;


		if(GameAssets.currentLesson == StoryStep.TEXTOS1)
		{
			// A new SessionText is built from the current stage each time TEXTOS1 resets.
			lecture = new SessionText(GameAssets.gameRecord.stage);					
			
			// Brings the button sprites into view at the bottom; in other lessons they stay at
			// screenHeight + 250.
			buttonReleased.setPosition(screenWidth / 2 + 10, screenHeight - 80);
			buttonPressed.setPosition(screenWidth / 2 + 10, screenHeight - 80);
			
			paragraph.setText(lecture.paragraphs[paragraphIndex]);
			
			Log.d( "", "mi lectura " + paragraphIndex + " es\n\n" + lecture.paragraphs[paragraphIndex].toString());
			paragraph.setHorizontalAlign(HorizontalAlign.LEFT);
			// This split only decides which of the six slots are visible; showParagraph() below
			// sets their text.
			lines = lecture.paragraphs[paragraphIndex].split("\n");
			
			for (int lineIndex = 0; lineIndex < fullLines.length; lineIndex++)
			{
				if(lineIndex < lines.length)
				{
					fullLines[lineIndex].setVisible(true);
					typedLines[lineIndex].setVisible(true);
				}else
				{
					fullLines[lineIndex].setVisible(false);
					typedLines[lineIndex].setVisible(false);
				}
			}

			// false keeps paragraphIndex at 0 instead of moving to paragraph 1.
			showParagraph(false);
			
		}else if(GameAssets.currentLesson == StoryStep.TEXTOS2 || GameAssets.currentLesson == StoryStep.TEXTOS3)
		{
			correctMark.setVisible(false);
			firstWrongMark.setVisible(false);
			secondWrongMark.setVisible(false);

			paragraph.setText(lecture.paragraphs[paragraphIndex]);
			textFinished = false;
			answered = false;
			
			mistakes = 0;
			
			questionText.setVisible(false);
			// Tags go back to 0..2 because a first wrong answer tags its option -1 to block a
			// second tap on it.
			for (int answerIndex = 0; answerIndex < 3; answerIndex++)
			{
				answerTexts[answerIndex].setVisible(false);
				answerTexts[answerIndex].setTag(answerIndex);
			}
			

			// false again, so TEXTOS2 and TEXTOS3 also start on paragraph 0.
			showParagraph(false);			
		}			
		Log.d( "", "mi lectura " + paragraphIndex + " es\n\n" + lecture.paragraphs[paragraphIndex].toString());
	}
	
	
	public void createUpdateHandler()
	{
		typewriterHandler = new TypewriterHandler(this);
	}
	
	public void registerTicker()
	{
		if(GameAssets.currentLesson == StoryStep.TEXTOS2 || GameAssets.currentLesson == StoryStep.TEXTOS3)
		{
			registerUpdateHandler(typewriterHandler);
						
		}
	}
	
	
	@Override
	public SceneType getSceneType()
	{
		return SceneType.LECTURA_PARRAFOS;
	}

	@Override
	public void pause()
	{

	}
	
	/**
	 * Left empty, so the back key does nothing on this screen.
	 */
	@Override
	public void onBackKeyPressed()
	{

	}
	
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent touchEvent)
	{
		// Only presses inside the hit area advance. Worked case with screenWidth 800 and
		// screenHeight 480: a press at (600, 100) passes, since 600 > 500 and 100 < 180, while a
		// press at (600, 300) does not. Any release hides the pressed sprite and is claimed.
		if(touchEvent.isActionDown())
		{
			if(touchEvent.getX() > hitLeft && touchEvent.getY() < hitBottom)
			{
				// Each accepted press also hides the instructions, which only TEXTOS1 leaves
				// visible.
				buttonPressed.setVisible(true);
				instrucciones.setVisible(false);
								
				// Runs on the press, not the release, so one tap moves exactly one step.
				advance();
				
				return true;
			}			
		}else if(touchEvent.isActionUp()) 
		{
			buttonPressed.setVisible(false);
			return true;
			
		}					
		
		
		// Presses outside the area and move events return false, leaving them unhandled by the
		// scene.
		return false;
	}
	
	/**
	 * Loads paragraphIndex, incremented first when advance is true, into the six line slots. Lines
	 * past the sixth are not shown, and unused slots are emptied. The caller must keep the index
	 * within lecture.paragraphs; advance() checks this.
	 */
	public void showParagraph(boolean advance)
	{
		lineIndex = 0;
		// Clearing lastTickTime gives each new paragraph a full wordDelay before its first word
		// drops.
		lastTickTime = 0;
		
		if(advance) paragraphIndex++;
		paragraph.setText(lecture.paragraphs[paragraphIndex]);
		lineIndex = 0;
		// A three-line paragraph fills slots 0 to 2 and blanks slots 3 to 5; a paragraph with no
		// newline uses slot 0 only.
		lines = lecture.paragraphs[paragraphIndex].split("\n");
		
		for (int lineIndex = 0; lineIndex < 6; lineIndex++)
		{
			if(lineIndex < lines.length)
			{
				fullLines[lineIndex].setText(lines[lineIndex]);
				typedLines[lineIndex].setText(lines[lineIndex]);
				typedLines[lineIndex].setVisible(true);
			}else
			{
				// Blank slots are emptied but not hidden here, so they keep whatever visibility
				// they had.
				typedLines[lineIndex].setText("");
				fullLines[lineIndex].setText("");
			}
			
			// Aligns each scaled line's left edge with the scaled paragraph's left edge. Paragraph
			// width 800 and line width 400 shift the line by (480 - 240) / 2 = 120.
			fullLines[lineIndex].setX(paragraph.getX() - (paragraph.getWidth() * .6f - fullLines[lineIndex].getWidth() *.6f)/2);
			typedLines[lineIndex].setX(paragraph.getX() - (paragraph.getWidth() * .6f - typedLines[lineIndex].getWidth() *.6f)/2);
			// Puts line 0's scaled top at the paragraph's scaled top, then each later line 40
			// units lower.
			typedLines[lineIndex].setY(paragraph.getY()+ paragraph.getHeight() *.3f - typedLines[lineIndex].getHeight() *.3f - lineIndex * 40);
		}

		Log.d( "", "mi lectura " + paragraphIndex + " es\n\n" + lecture.paragraphs[paragraphIndex].toString());

	}
	
	/**
	 * The ticker is removed first so no further advance() runs during the scene change. This is
	 * reached from the end of TEXTOS1 and from both answer modifiers.
	 */
	public void finishReading()
	{
		scene.unregisterUpdateHandler(typewriterHandler);
		// Scored first, so sessionPoints and, for TEXTOS3, the stored total are final before the
		// stage changes.
		saveScore();
		GameAssets.advanceStage();
		SceneManager.getInstance().changeScene(SceneType.EXPLICACION);
	}
	
	/**
	 * TEXTOS2 sets the score and TEXTOS3 adds to it; both take off 4 per mistake and floor at 40.
	 * Zero, one or two mistakes give 50, 46 or 42, so TEXTOS3 after 46 gives 88. Only TEXTOS3
	 * writes "puntuacion_textos" with a blocking commit() and adds the total to profile.score.
	 */
	public void saveScore()
	{
		if(GameAssets.currentLesson == StoryStep.TEXTOS1)
		{
			// TEXTOS1 has no question, so it only clears sessionPoints.
			GameAssets.sessionPoints = 0;
		}else if (GameAssets.currentLesson == StoryStep.TEXTOS2)
		{
			GameAssets.sessionPoints = 50 - mistakes * 4;
			// The floor binds only from three mistakes on: 3 mistakes give 38, which is raised to
			// 40.
			if(GameAssets.sessionPoints < 40)GameAssets.sessionPoints = 40;
		}else if (GameAssets.currentLesson == StoryStep.TEXTOS3)
		{
			GameAssets.sessionPoints += 50 - mistakes * 4;
			// The floor applies to the running total, not to this lesson's share: a total of 0
			// before and 3 mistakes give 38, which is raised to 40.
			if(GameAssets.sessionPoints < 40)GameAssets.sessionPoints = 40;
			final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(GameAssets.game.activity);
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putInt("puntuacion_textos", GameAssets.sessionPoints);
			editor.commit();
			GameAssets.gameRecord.score += GameAssets.sessionPoints;
		}
	}


	/**
	 * While a paragraph remains, this shows the next one. After the last paragraph, TEXTOS1 ends
	 * the screen and the other lessons switch to the question.
	 */
	public void advance()
	{
		// Worked case with three paragraphs: at indices 0 and 1 this shows the next one, and at
		// index 2, the last, the call finishes the reading or opens the question.
		if(paragraphIndex < lecture.paragraphs.length - 1)
		{
			showParagraph(true);
						
		}else if (GameAssets.currentLesson == StoryStep.TEXTOS1)
		{
			
			finishReading();
			
		}else
		{
			textFinished = true;
			showQuestions();
		}
	}

	/**
	 * Must run after root exists. The starting y values are replaced by showParagraph() for
	 * typedLines.
	 */
	public void createLineTexts()
	{
		fullLines = new Text[6];
		typedLines = new Text[6];
		
		for (int lineIndex = 0; lineIndex < 6; lineIndex++)
		{
			// Starting y steps down 50 per slot, with the typed copies one slot lower.
			// showParagraph() later sets y only on typedLines, so fullLines keep these values.
			fullLines[lineIndex] = new Text(textCenterX, textY - lineIndex * 50, GameAssets.largeFont, "Prep\u00e1rate...", maxChars, vertexBufferManager);
			typedLines[lineIndex] = new Text(textCenterX, textY - (lineIndex + 1) * 50, GameAssets.largeFont, "Prep\u00e1rate...", maxChars, vertexBufferManager);
			
			root.attachChild(typedLines[lineIndex]);
			
			// Scale 0.6 matches the paragraph Text, and the .6f factors in showParagraph() and
			// showQuestions() depend on it.
			fullLines[lineIndex].setScale(.6f);
			typedLines[lineIndex].setScale(.6f);

			typedLines[lineIndex].setVisible(false);
			fullLines[lineIndex].setVisible(false);
		}
	}
	
	/**
	 * Builds the resource name from the session and the variant: session 3 with variant 1 gives
	 * "sesion3_textos_soluciones_preguntas_medianos". If that name is missing, getIdentifier
	 * returns 0 and getString throws. A token that is not an integer makes parseInt throw.
	 */
	public void createAnswerViews()
	{
		String filenameSuffix = "";
		
		// Any ageGroup above 0 picks the suffixed resource; 0 or a negative value uses the base
		// name.
		if(GameAssets.gameRecord.ageGroup > 0)
		{
			filenameSuffix = "_medianos";
		}
		
		int resID = GameAssets.game.activity.getResources().getIdentifier("sesion" + GameAssets.gameRecord.stage + "_textos_soluciones_preguntas" + filenameSuffix, "string", GameAssets.game.activity.getPackageName());
		// Split on single spaces, so a double space or a leading space yields an empty token,
		// which parseInt rejects.
		String[] solArray = GameAssets.game.activity.getString(resID).split(" ");
		solutions = new int[solArray.length];
		
		for (int i = 0; i < solArray.length; i++)
		{
			solutions[i] = Integer.parseInt(solArray[i]);
		}
		
		
		correctMark = new Sprite(0,0, GameAssets.acierto.getRegion(), vertexBufferManager);
		firstWrongMark = new Sprite(0,0, GameAssets.fallo.getRegion(), vertexBufferManager);
		secondWrongMark = new Sprite(0,0, GameAssets.fallo.getRegion(), vertexBufferManager);

		correctMark.setVisible(false);
		firstWrongMark.setVisible(false);
		secondWrongMark.setVisible(false);

		
		questionText = new Text(screenWidth / 2, 475, GameAssets.largeFont, "", maxChars, vertexBufferManager);
		questionText.setHorizontalAlign(HorizontalAlign.LEFT);
		questionText.setScale(.6f);
		
		answerTexts = new Text[3];
		
		for (int lineIndex = 0; lineIndex < 3; lineIndex++)
		{
			// Options sit 90 units apart going down from y 350. Each is registered as a touch area
			// so AnswerText receives taps.
			answerTexts[lineIndex] = new AnswerText(this, screenWidth / 2, 350 - lineIndex * 90, GameAssets.largeFont, "", maxChars, vertexBufferManager);
			answerTexts[lineIndex].setHorizontalAlign(HorizontalAlign.LEFT);
			answerTexts[lineIndex].setScale(.6f);
			
			root.attachChild(answerTexts[lineIndex]);
			
			answerTexts[lineIndex].setVisible(false);
			answerTexts[lineIndex].setTag(lineIndex);
			scene.registerTouchArea(answerTexts[lineIndex]); 
		}


		
		// The question text and the marks are attached after the options, so the marks draw over
		// them.
		root.attachChild(questionText);
		questionText.setVisible(false);
		
		root.attachChild(correctMark);
		root.attachChild(firstWrongMark);
		root.attachChild(secondWrongMark);
	}
	
	/**
	 * TEXTOS2 asks question 0 and TEXTOS3 asks question 1. questionIndex must match, because
	 * AnswerText checks lecture.solutions[questionIndex].
	 */
	public void showQuestions()
	{
		// Hides the paragraph and every line slot, so only the question and its three options
		// remain on screen.
		paragraph.setVisible(false);
		questionText.setVisible(true);
		
		for (int lineIndex = 0; lineIndex < fullLines.length; lineIndex++)
		{
			fullLines[lineIndex].setVisible(false);
			typedLines[lineIndex].setVisible(false);
		}
		
		if (GameAssets.currentLesson == StoryStep.TEXTOS2)
		{
			questionText.setText(lecture.questions[0]);
			// Places the scaled question's left edge at x 150: width 500 gives a center of 150 +
			// 150 = 300.
			questionText.setX(questionText.getWidth()*.6f / 2f + 150f);
			
			for (int i = 0; i < 3; i++)
			{
				answerTexts[i].setText(lecture.answers[0][i]);
				answerTexts[i].setVisible(true);
				
				// Lines each option's left edge up with the question's, using the same formula as
				// the line slots. A question of width 500 and an option of width 300 put the
				// option center (300 - 180) / 2 = 60 left of the question center.
				answerTexts[i].setX(questionText.getX() - (questionText.getWidth() * .6f - answerTexts[i].getWidth() *.6f)/2);
			}
			
			// Set after the options are filled; it records which row of lecture.answers is on
			// screen.
			questionIndex = 0;
			

		}else
		{
			// Any lesson other than TEXTOS2 that reaches here gets question 1.
			questionText.setText(lecture.questions[1]);
			questionText.setX(questionText.getWidth()*.6f / 2f + 150f);
			
			for (int i = 0; i < 3; i++)
			{
				answerTexts[i].setText(lecture.answers[1][i]);
				answerTexts[i].setVisible(true);
				
				answerTexts[i].setX(questionText.getX() - (questionText.getWidth() * .6f - answerTexts[i].getWidth() *.6f)/2);
			}
			
			questionIndex = 1;
		}
	}	
}
