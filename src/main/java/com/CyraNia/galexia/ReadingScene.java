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
import com.CyraNia.data.WordBank;
import com.CyraNia.scene.BaseScene;
import com.CyraNia.scene.SceneManager;
import com.CyraNia.scene.SceneType;

/**
 * Reading exercise scene. GameAssets.currentLesson picks the mode: WordBank items flashed one at a
 * time, or paragraphs advanced by tapping, ending in a three-option question for TEXTOS2 and
 * TEXTOS3.
 */
public class ReadingScene extends BaseScene
{

	private Entity root;

	//Background y paneles
	private Sprite bgSprite;
	private Sprite panelSprite;
	private Sprite touchIndicator;
	private Mesh gradientMesh;

	//Modo en el que se encuentra el ejercicio
	boolean syllableMode, inTextPhase, finished, answerLocked;

	//Textos e imagenes para mostrar el resultado
	Text mainText, feedbackText, tapCountText;

	//Variables de toque
	int tapCount, currentIndex=-1;

	//Tiempos
	private final int baseTimeout = 3000;
	/**
	 * Serves both as the character capacity of each Text and as the milliseconds added to
	 * timeLimit per level.
	 */
	private final int maxLength = 500;
	private final int minLength = 1;
	float timeLimit;
	long startTime;

	//Listas de palabras y textos
	WordBank exercise;
	SessionText textContent;

	//Areas de toque
	private final float touchLeftX = (screenWidth- 300);
	/**
	 * The active touch strip is x > screenWidth − 300, split vertically at screenHeight − 300
	 * according to syllableMode.
	 */
	private final float touchBottomY = (screenHeight- 300);
	
	// texto de pantalla completa
	String[] lines;
	Text[] lineTexts, shadowTexts;
	private int subIndex;
	private float textX;
	private float textY;
	
	//Textos de preguntas
	private Text questionText;
	Text[] optionTexts;
	int questionIndex, wrongTries;
	
	//Marcas para mostrar fallos o acertos
	Sprite correctMark, firstErrorMark, secondErrorMark;

	
	//indicadores especialees
	ReadingScene host = this ;
	float score;
	float accuracy;
	private IUpdateHandler updateHandler;

	//indicador de cuando un texto/palabras se muestran al descubierto
	boolean itemShown;
	//preparacion para confirmar palabra desde cualquier lugar de la pantalla
	boolean advanceRequested;
	
	@Override
	public void createScene()
	{
		//parar la musica
		GameAssets.getInstance().pauseMusic();
		this . host = this ;
		root = new Entity();
		inTextPhase=false; subIndex=0; questionIndex=0;
		
		textX = this.screenWidth/2f;
		textY = 300f;

		//inicializar los textos de palabras y silabas, y los de preguntas
		exercise = new WordBank(GameAssets.gameRecord.stage, 0);
		exercise.shuffle();
		mainText =new Text(screenWidth/2f, 300,	GameAssets.largeFont, "Prep\u00e1rate...",
				maxLength, vertexBufferManager);
		feedbackText =new Text(screenWidth/2f, 300,	GameAssets.largeGreenFont, "",
				maxLength, vertexBufferManager);
		tapCountText =new Text(screenWidth/2f, 400,	GameAssets.largeFont, "",
				13, vertexBufferManager);
		tapCountText. setVisible ( false );
		
		//creacion de elementos visuales
		bgSprite = new Sprite(screenWidth/ 2f + 10,  screenHeight /2f + 241,  GameAssets.centerScreen.getRegion(),vertexBufferManager);
		bgSprite.setScale(1.625f, 1.89f);
		panelSprite = new Sprite (screenWidth/2f + 27, screenHeight+250,GameAssets.centerButton.getRegion(), vertexBufferManager );
		panelSprite.setScale(1.625f, 1.89f);
		touchIndicator = new Sprite (screenWidth/2f + 27, screenHeight+250, GameAssets.centerButtonShadow.getRegion(), vertexBufferManager );
		touchIndicator.setScale(1.625f, 1.89f);
		touchIndicator.setVisible( false);
		gradientMesh =new Mesh ( -7 + screenWidth/2f , 300 ,	GameAssets.getInstance().getRectangleVertices(1024, 600), 4 , DrawMode.TRIANGLE_STRIP, vertexBufferManager );
		gradientMesh .setColor(0.725f , 0.725f , 0.725f );

		//atarlo todo a la escena
		root.attachChild(gradientMesh);
		root.attachChild(bgSprite );
		root.attachChild(panelSprite);
		root.attachChild(touchIndicator);
		root.attachChild(mainText);
		root.attachChild(feedbackText);
		root.attachChild(tapCountText);

		// Both attach to root, and resetRound later shows, hides and fills what they build, so
		// they must run before it.
		createLineTexts();
		createOptions();
		
		attachChild(root);

		//calcular el tiempo que se muestra cada palabra o silaba segun el nivel
		timeLimit = baseTimeout + (maxLength * (GameAssets.gameRecord.readingLevel ));
		// timeLimit is in milliseconds: 3000 + 500 × level, so level 1 gives 3500 ms. The update
		// handler never moves level past −2 or 2 itself, which gives 2000–4000 ms in that range.
		startTime = 0; syllableMode = false;
		advanceRequested = false; itemShown = false;
		// −1 means nothing has been shown yet; the first reveal in the update handler moves it to
		// 0.
		tapCount = 0; score = 0f; currentIndex = -1;

		// Created here but registered only at the end, once the bank is final.
		this.createUpdateHandler();
		
		// en la primera leccion de palabras cargar la segunda lista
		if(GameAssets.currentLesson == StoryStep.PALABRAS1)
		{
			// For PALABRAS1 the bank from set 0 is replaced by set 1 before updates start.
			exercise = new WordBank(GameAssets.gameRecord.stage, 1);
			exercise.shuffle();
			panelSprite.setPosition(screenWidth/2f + 27, screenHeight + 250);
			touchIndicator.setPosition(screenWidth/2f + 27, screenHeight + 250);
			syllableMode = false;
		}
		this.registerUpdates();
		this.setTouchAreaBindingOnActionDownEnabled( true );
		this.setTouchAreaBindingOnActionMoveEnabled( true );
		this.setOnSceneTouchListener( this );
	}

	@Override // parar musica, reseatear la ronda de nuevo y registrar la escena actualizada
	public void resume()
	{
		GameAssets.getInstance().pauseMusic();
		// The reset comes before re-registering, so the handler's next frame sees startTime 0 and
		// starts timing afresh.
		resetRound();
		this.registerUpdates();
	}

	/**
	 * Metodo que resetea todas las variables y los textos para la siguiente ronda,
	 * cargando las listas de palabras que se van a jugar
	 */
	public void resetRound()
	{
		//calcular el tiempo que se muestra cada elemento segun el nivel
		timeLimit = baseTimeout + (maxLength * (GameAssets.gameRecord.readingLevel ));
		// 0 makes the next handler frame record the start time instead of measuring elapsed time.
		startTime = 0L;
		syllableMode = false;
		// borrar si el usuario ha querido ir a tocar
		advanceRequested = false;
		itemShown = false;
		tapCount = 0;
		score = 0f;
		currentIndex = -1;
		mainText.setText("Prep\u00e1rate...");
		feedbackText.setText("");
		// These lessons set syllableMode, which moves the touch zone to y < touchBottomY and
		// switches scoring to tap-on-target judging.
		if(GameAssets.currentLesson == StoryStep.SILABAS3 || GameAssets.currentLesson == StoryStep.SILABAS2)
		{
			panelSprite.setPosition(screenWidth/2f + 10, screenHeight - 80);
			touchIndicator.setPosition(screenWidth/2f + 10, screenHeight - 80);
			syllableMode=true;

			if(GameAssets.currentLesson == StoryStep.SILABAS2)
			{
				exercise.append(GameAssets.cazaSyllable1);
				exercise.shuffle();
				// A trimmed item equal to currentAnswer is the target for taps and scoring.
				GameAssets.currentWord = GameAssets.cazaSyllable1;
			}
			else
			{
				exercise.fillBlanks(GameAssets.cazaSyllable2);
				exercise.shuffle();
				GameAssets.currentWord = GameAssets.cazaSyllable2;
			}

		}
		else if(GameAssets.currentLesson == StoryStep.PALABRAS1)
		{
			// Word mode takes taps only where y > touchBottomY, and an item shown with two or more
			// taps scores.
			exercise = new WordBank(GameAssets.gameRecord.stage, 1);
			exercise.shuffle();
			panelSprite.setPosition(screenWidth/2f + 27, screenHeight + 250);
			touchIndicator.setPosition(screenWidth/2f + 27, screenHeight + 250);
			syllableMode=false;
		}

		else if(GameAssets.currentLesson == StoryStep.PALABRAS2 || GameAssets.currentLesson == StoryStep.PALABRAS3)
		{
			panelSprite.setPosition(screenWidth/2f + 10, screenHeight - 80);
			touchIndicator.setPosition(screenWidth/2f + 10, screenHeight - 80);
			syllableMode=true;

			if(GameAssets.currentLesson == StoryStep.PALABRAS2)
			{
				exercise.append(GameAssets.cazaWord1);
				exercise.shuffle();
				GameAssets.currentWord = GameAssets.cazaWord1;

			}
			else
			{
				exercise.fillBlanks(GameAssets.cazaWord2);
				exercise.shuffle();
				GameAssets.currentWord = GameAssets.cazaWord2;
			}
		}
		else
		{
			// For text lessons the attached mainText is hidden and replaced by an unattached, fully
			// transparent Text at textX, textY. showNextParagraph uses its position and size to lay out
			// the line Texts.
			currentIndex = 0;
			mainText.setVisible(false);
			mainText =new Text(textX, textY,	GameAssets.largeFont, "Prep\u00e1rate...",	maxLength,vertexBufferManager);
			mainText.setAlpha(0f);
			mainText.setVisible(false);
			if(GameAssets.currentLesson == StoryStep.TEXTOS1)
			{
				textContent =new SessionText( GameAssets.gameRecord.stage);
				panelSprite.setPosition(screenWidth/2f + 10, screenHeight - 80);
				touchIndicator.setPosition(screenWidth/2f + 10, screenHeight - 80);
				syllableMode = true;
				inTextPhase = true;
				mainText.setScale(0.6f);
				mainText.setText(textContent.paragraphs[currentIndex]);
				mainText.setHorizontalAlign(HorizontalAlign.LEFT);
				lines = textContent.paragraphs[currentIndex].split("\n");
				
				// There are only six line slots, so lines past the sixth are never shown; unused
				// slots are hidden.
				for(int i = 0; i < lineTexts.length; i++)
				{
					if(i<lines.length)
					{
						lineTexts[i].setVisible(true);
						shadowTexts[i].setVisible(true);
					}
					else
					{
						lineTexts[i].setVisible(false);
						shadowTexts[i].setVisible(false);
					}
					
				}
				
				// Paragraphs advance by tapping, so the timed flash handler is removed for
				// TEXTOS1.
				if(host.getUpdateHandlerCount() > 0)
					host . unregisterUpdateHandler ( this.updateHandler );
				// showNextParagraph moves on before laying out, so it starts from -1 to show paragraph 0.
				currentIndex = -1;
				showNextParagraph();
			}
			else if(GameAssets.currentLesson == StoryStep.TEXTOS2 || GameAssets.currentLesson == StoryStep.TEXTOS3)
			{
				correctMark.setVisible(false);
				firstErrorMark.setVisible(false);
				secondErrorMark.setVisible(false);
				mainText.setText(textContent.paragraphs[currentIndex]);

				syllableMode=true;
				inTextPhase=true;
				finished=false;
				answerLocked = false;
				wrongTries = 0;
				questionText.setVisible(false);
				for(int i = 0; i < 3; i++)
				{
					optionTexts[i].setVisible(false);
					// Restores each option's index tag, since OptionText sets it to −1 after a
					// wrong pick.
					optionTexts[i].setTag(i);
				}
			}
		}
	}

	/**
	 * Metodo que crea el manejador que actualiza las palabras, silabas y textos
	 */
	public void createUpdateHandler () {
		updateHandler = new ReadingUpdateHandler(this);
	}

	public void registerUpdates() {
		host.registerUpdateHandler(updateHandler);
	}

	@Override
	public void pause() {
	}

	@Override
	public void onBackKeyPressed() {
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) 
	{
		// A press counts only for x > touchLeftX, with y > touchBottomY when syllableMode is false
		// and y < touchBottomY when it is true. A press exactly at touchBottomY counts in neither
		// mode.
		if(pSceneTouchEvent.isActionDown())
		{
			// Es cualquier punto de la pantalla, excepto los ultimos puntos
			// de la pantalla, segun hasta donde llegue el texto
			if(pSceneTouchEvent.getX() > touchLeftX && ((pSceneTouchEvent.getY() > touchBottomY && syllableMode==false) || (pSceneTouchEvent.getY() < touchBottomY && syllableMode == true)))
			{
				// mostrar el area de como tocarla
				touchIndicator.setVisible(true);
				// 1. en la fase de textos, avanzar al siguiente parrafo
				if(inTextPhase)
				{
					// In the text phase each valid press advances and is not counted as a tap.
					this.advance();
					return true;
				}

				// 2. no se permite tocar por encima del limite de palabras,
				if(currentIndex <=-1 || currentIndex >=exercise.size)
					return true;

				// The update handler reads tapCount. In word mode a second tap ends the shown
				// phase early; in syllable mode any tap marks the item as chosen.
				this.tapCount ++;
				if(syllableMode)
				{
					Log.d("", "silabaa toca");
					if((this.tapCount >0 && exercise.words[this.currentIndex].getText().trim().equals(GameAssets.currentWord)))
					{
						// A tapped target moves into feedbackText and stays shown in the feedback
						// font until the handler clears both on hiding.
						feedbackText.setText(mainText.getText());
						mainText.setText("");

						
					}
					return true;
				}
				return true;
			}
		}
		else if(pSceneTouchEvent.isActionUp())
		{
			touchIndicator.setVisible(false);
			return true;
		}
		return false ;
	}
	
	/**
	 * Lays the next paragraph out over the six line slots. currentIndex + 1 must be a valid
	 * paragraph index, which advance checks.
	 */
	public void showNextParagraph()
	{
		subIndex = 0;
		startTime = 0;
		currentIndex++;
		mainText.setText(textContent.paragraphs[currentIndex]);
		
		subIndex = 0;
		lines = textContent.paragraphs[currentIndex].split("\n");
		for(int i = 0; i < lineTexts.length; i++)
		{
			if(i<lines.length)
			{
				lineTexts[i].setText(lines[i]);
				shadowTexts[i].setText(lines[i]);
			}
			else
			{
				shadowTexts[i].setText("");
				lineTexts[i].setText("");
			}
			// Centres each line on mainText at scale 0.6. With widths 1000 and 400, x = mainText x
			// − (600 − 240)/2 = mainText x − 180.
			lineTexts[i].setX(mainText.getX() - ((mainText.getWidth()*0.6f - lineTexts[i].getWidth()*0.6f))/2);
			shadowTexts[i].setX(mainText.getX() - ((mainText.getWidth()*0.6f - shadowTexts[i].getWidth()*0.6f))/2);
			// height × 0.3 is half the height at scale 0.6; each further shadow sits 40 px lower.
			shadowTexts[i].setY(mainText.getY() + mainText.getHeight()*0.3f - shadowTexts[i].getHeight()*0.3f - (40*(i)));
			
		}
	}
	

	/**
	 * Stops the timer and stores the score. After SILABAS3 or PALABRAS3 it also counts session
	 * progress, then moves the stage on and opens SceneType.EXPLICACION. It is reached from the
	 * update handler and from the answer-mark modifiers.
	 */
	public void finishExercise()
	{

		host.unregisterUpdateHandler(updateHandler);
		// Scoring reads the current lessonType, so it runs before GameAssets.advanceStage().
		this.saveScore();
		if(GameAssets.currentLesson == StoryStep.SILABAS3 || GameAssets.currentLesson== StoryStep.PALABRAS3)
			GameAssets.getInstance().addSessionProgress();

		GameAssets.advanceStage();

		SceneManager.getInstance().changeScene(SceneType.EXPLICACION);
	}
	
	
	/**
	 * SILABAS1 and PALABRAS1 set lastScore to 30 × accuracy; other lessons add 35 × accuracy,
	 * truncated. For example, accuracy 0.9 gives 27 or adds 31, and 30 + 35 + 35 = 100 at full
	 * accuracy.
	 */
	public void saveScore()
	{
		//actualizar la puntuacion obtenida primero
		if(GameAssets.currentLesson == StoryStep.SILABAS1 || GameAssets.currentLesson== StoryStep.PALABRAS1)
			GameAssets.sessionPoints = (int)(30f * accuracy);
			else
				GameAssets.sessionPoints += (int)(35f * accuracy);
		
		
		//si es la última lección y nivel de sílabas, guardar su nota y si es menor de 80 avisar de leer el manual y guardar 80
		if(GameAssets.currentLesson == StoryStep.SILABAS3)
		{
			// Below 80, the hint toast appears at most three times. Its counter num_avisos_manual
			// is shared with the word branch, so there are three hints in total. The stored score
			// is raised to 80 either way.
			SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(GameAssets.game.activity);
			SharedPreferences.Editor editor = sharedPref.edit();

			if(GameAssets.sessionPoints < 80)
			{
		    	int numAvisos = sharedPref.getInt("num_avisos_manual", 0);
		    	if(numAvisos < 3)
		    	{
		    		// Toasts must be shown on the Android UI thread, so the hint is posted there.
		    		GameAssets.game.runOnUiThread(new ReadManualHintSilabas(this));
		    		numAvisos++;
		    		editor.putInt("num_avisos_manual", numAvisos);
		    	}
		    		GameAssets.sessionPoints = 80;
			
			}
			editor.putInt("puntuacion_silabas", GameAssets.sessionPoints);
			// commit() writes the hint count and the score together, synchronously.
			editor.commit();
			
		}
		else // igual con la ultima lección de palabras, guardar puntuacion, y si es inferior a 80 guardar 80
		{
			if(GameAssets.currentLesson == StoryStep.PALABRAS3)
			{
				SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(GameAssets.game.activity);
				SharedPreferences.Editor editor = sharedPref.edit();
				if(GameAssets.sessionPoints < 80)
				{
			    	int numAvisos = sharedPref.getInt("num_avisos_manual", 0);
			    	if(numAvisos < 3)
			    	{
			    		GameAssets.game.runOnUiThread(new ReadManualHintPalabras(this));
			    		numAvisos++;
			    		editor.putInt("num_avisos_manual", numAvisos);
			    	}
			    		GameAssets.sessionPoints = 80;
				
				}
				editor.putInt("puntuacion_palabras", GameAssets.sessionPoints);
				editor.commit();
				
				
			}
		}
		
	}
	/**
	 * Shows the next paragraph while one remains. After the last, TEXTOS1 ends the exercise and
	 * TEXTOS2/3 show the question.
	 */
	public void advance()
	{
		// 1. si no se ha acabado todavia, mostrar el siguiente parrafo
		if(currentIndex<textContent.paragraphs.length-1)
		{
			showNextParagraph();
		}
		// 2. si quedan preguntas, mostrarlas
		else if(GameAssets.currentLesson == StoryStep.TEXTOS1)
			this.finishExercise();
		else
		{
			finished=true;
			showOptions();

		}
	}
	
	/**
	 * Six line slots, with each shadow starting 50 px below its line; all stay hidden until a text
	 * lesson lays them out.
	 */
	public void createLineTexts ()
	{
		lineTexts = new Text[6]; shadowTexts = new Text[6];
		for(int i = 0; i < lineTexts.length; i++)
		{
			lineTexts[i] = new Text(textX, textY - (50 * (i)), GameAssets.largeFont, "Prep\u00e1rate...", maxLength, vertexBufferManager);
			shadowTexts[i] = new Text(textX, textY - (50 * (i+1)), GameAssets.largeFont, "Prep\u00e1rate...", maxLength, vertexBufferManager);
			root.attachChild(shadowTexts[i]);
			lineTexts[i].setScale(0.6f);
			shadowTexts[i].setScale(0.6f);
			shadowTexts[i].setVisible(false);
			lineTexts[i].setVisible(false);
		}
	}
	
	/**
	 * Option tags equal their index, which OptionText compares with the solution for questionIndex.
	 */
	public void createOptions()
	{
		correctMark = new Sprite(0, 0, GameAssets.acierto.getRegion(), vertexBufferManager);
		firstErrorMark = new Sprite(0, 0, GameAssets.fallo.getRegion(), vertexBufferManager);
		secondErrorMark = new Sprite(0, 0, GameAssets.fallo.getRegion(), vertexBufferManager);
		correctMark.setVisible(false);
		firstErrorMark.setVisible(false);
		secondErrorMark.setVisible(false);
		
		
		questionText = new Text(screenWidth/2f, 475, GameAssets.largeFont, "",maxLength, vertexBufferManager);
		questionText.setHorizontalAlign(HorizontalAlign.LEFT);
		questionText.setScale(0.6f);
		
		optionTexts = new Text[3];
		for(int i = 0; i < 3; i++)
		{
			optionTexts[i] = new OptionText(this, screenWidth/2f, 350 - 90*i, GameAssets.largeFont, "", maxLength, vertexBufferManager);
			optionTexts[i].setHorizontalAlign(HorizontalAlign.LEFT);
			optionTexts[i].setScale(0.6f);
			root.attachChild(optionTexts[i]);
			optionTexts[i].setVisible(false);
			optionTexts[i].setTag(i);
			// Registered once here; visibility, tag and answerLocked decide later whether a touch
			// does anything.
			host.registerTouchArea(optionTexts[i]);
		}
		
		root.attachChild(questionText);
		questionText.setVisible(false);
		
		
		root.attachChild(correctMark);
		root.attachChild(firstErrorMark);
		root.attachChild(secondErrorMark);
	
		
	}
	
	public void showOptions()
	{
		mainText.setVisible(false);
		questionText.setVisible(true);
		for(int i = 0; i < lineTexts.length; i++)
		{
			lineTexts[i].setVisible(false);
			shadowTexts[i].setVisible(false);
		}
		if(GameAssets.currentLesson == StoryStep.TEXTOS2)
		{
			questionText.setText(textContent.questions[0]);
			for(int i = 0; i < 3; i++)
			{
				optionTexts[i].setText(textContent.answers[0][i]);
				optionTexts[i].setVisible(true);
				optionTexts[i].setX(questionText.getX() - ((questionText.getWidth()*0.6f - optionTexts[i].getWidth()*0.6f))/2);
			}
			// Must match the question shown, since OptionText checks solutions[questionIndex].
			this.questionIndex = 0;
		}
		else
		{
			questionText.setText(textContent.questions[1]);
			for(int i = 0; i < 3; i++)
			{
				optionTexts[i].setText(textContent.answers[1][i]);
				optionTexts[i].setVisible(true);
			}
			
			this.questionIndex = 1;
		}
	}
	
	
	@Override
	public SceneType getSceneType() {
		return SceneType.LECTURA;
	}

}
