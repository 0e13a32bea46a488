/*
 * Runs a five-round word minigame in which each round shows a word image, plays its audio, spells
 * the word in letter groups and offers three numeric answers, one of them the round's solution.
 * createScene builds every sprite, text and layer, loads solutions and words from string
 * resources, and ends by calling resume(), which advances currentRound and sets up the round.
 * AnswerSprite, PlayButtonSprite and RoundSprite read and change this scene's package-private
 * state (currentRound, inputLocked, wrongCount, errorCount) directly. showVictory and showDefeat
 * end a round, and input stays locked until the next resume(); saveScore turns the game's total
 * misses into points.
 */
package com.CyraNia.galexia;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.Resources;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.Random;

import com.CyraNia.scene.BaseScene;
import com.CyraNia.scene.SceneType;

import org.andengine.entity.Entity;
import org.andengine.entity.primitive.DrawMode;
import org.andengine.entity.primitive.Mesh;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.adt.color.Color;

public class TheatreScene extends BaseScene {

	/**
	 * 1-based once resume() has run and 0 before; every per-round array is indexed with
	 * currentRound - 1.
	 */
	int currentRound;
	/**
	 * Sizes roundSprites and marks the last round, which offers the continue button instead of
	 * retry.
	 */
	private final int roundCount = 5;
	/**
	 * Indexed like answerSprites, so an AnswerSprite's tag selects its own label.
	 */
	Text[] answerTexts;

	/**
	 * Must be set before the builders in createScene register touch areas through it.
	 */
	TheatreScene scene;

	/**
	 * Parallel per-round arrays; solutions entries must parse as integers for showOptions.
	 */
	String[] solutions, words;


	private AnimatedSprite leftCharacter, rightCharacter, centerCharacter;
	private Sprite topSprite, topRightSprite, boardSprite;
	private Sprite retryButton, continueButton;
	private Mesh stageMesh;
	private Entity boardLayer, characterLayer, buttonLayer, answerLayer, topLayer;
	/**
	 * leftX and bottomY place the answer row, while topY and bottomY place the message and the
	 * spelled word.
	 */
	private float leftX, rightX, topY, bottomY;
	final int wrongLimit = 2;
	/**
	 * Misses in the current round, reset by resume().
	 */
	int wrongCount;
	/**
	 * Full-screen green and red overlays kept at alpha 0 and briefly faded in by AnswerSprite.
	 */
	Mesh successFlash, errorFlash;
	private final int optionCount = 3;
	private Text messageText, roundText, answerText;
	private Sprite[] roundSprites;
	private Sprite[] answerSprites;
	/**
	 * Set after victory or defeat so answers, the play character and round images ignore taps
	 * until resume().
	 */
	boolean inputLocked;
	/**
	 * Misses over all rounds; only createScene resets it, and saveScore reads it.
	 */
	int errorCount;
	private AnimatedSprite playSprite;
	private AnimatedSprite celebrationSprite;


	@Override
	public void createScene() {
		// Must come before createCharacters, createAnswerSprites and createButtons, which register
		// touch areas through scene.
		scene = this;

		buttonLayer = new Entity();
		topLayer = new Entity();
		characterLayer = new Entity();
		boardLayer = new Entity();
		answerLayer = new Entity();

		errorCount = 0;
		// Starts at 0 because the resume() call at the end increments it to the first round.
		currentRound = 0;


		topSprite = new Sprite(
				screenWidth/2, screenHeight/2+212,
				GameAssets.centerBackground.getRegion(),
				vertexBufferManager);

		topRightSprite = new Sprite(
				screenWidth/2 + 10, screenHeight +80,
				GameAssets.centerButton.getRegion(),
				vertexBufferManager);

		boardSprite = new Sprite(
				-12 + screenWidth/2, screenHeight/2-126,
				GameAssets.controlPanel.getRegion(),
				vertexBufferManager);

		// Attaches playSprite and celebrationSprite to answerLayer, so that layer must already
		// exist.
		createCharacters();

		leftCharacter = new AnimatedSprite(
				210, screenHeight-95,
				GameAssets.pipesLeft.getRegion(), vertexBufferManager);
		rightCharacter = new AnimatedSprite(
				855, screenHeight-95,
				GameAssets.pipesRight.getRegion(), vertexBufferManager);
		centerCharacter = new AnimatedSprite(
				-7 + screenWidth/2, 211,
				GameAssets.lightsPanel.getRegion(), vertexBufferManager);

		leftCharacter.animate(280);
		rightCharacter.animate(280);
		centerCharacter.animate(1700);

		stageMesh = new Mesh(
				-7 + screenWidth/2, 370,
				GameAssets.getInstance().getRectangleVertices(600f, 350f),
				4, DrawMode.TRIANGLE_STRIP,
				vertexBufferManager);
		stageMesh.setAlpha(1f);
		stageMesh.setColor(0.725f, 0.725f, 0.725f);

		// With the stage at (X, Y), answers start at X - 240, the message sits at Y + 130 and the
		// spelled word at Y - 65.
		leftX = stageMesh.getX() - 240;
		rightX = stageMesh.getX() + 250;
		topY = stageMesh.getY() + 140;
		bottomY = stageMesh.getY() - 75;

		roundText = new Text(
				0, 0,
				GameAssets.numberFont,
				"", 15, vertexBufferManager);
		roundText.setScale(0.5f);
		messageText = new Text(
				stageMesh.getX(), topY - 10,
				GameAssets.whiteFont,
				"", 100, vertexBufferManager);
		messageText.setScale(0.3f);
		answerText = new Text(
				stageMesh.getX(), bottomY + 10,
				GameAssets.bodyFont,
				"", 100, vertexBufferManager);

		// Age groups above 0 load the "_medianos" variants of both resource strings.
		String resName = "";
		if (GameAssets.gameRecord.ageGroup > 0) {
			resName = "_medianos";
		}
		Resources resources = GameAssets.game.context.getResources();
		// getIdentifier returns 0 for a name with no matching resource, and getString then throws,
		// so each stage and age group needs both strings.
		int resourceId = resources.getIdentifier(
				"sesion" + GameAssets.gameRecord.stage + "_teatro_soluciones" + resName,
				"string",
				GameAssets.game.context.getPackageName());

		// Split on single spaces into one entry per round; solutions[k] and words[k] belong to
		// round k + 1.
		solutions = GameAssets.game.context.getString(resourceId).split(" ");

		// asignar palabras a las rondas
		resources = GameAssets.game.context.getResources();
		resourceId = resources.getIdentifier(
				"sesion" + GameAssets.gameRecord.stage + "_teatro_palabras" + resName,
				"string",
				GameAssets.game.context.getPackageName());
		words = GameAssets.game.context.getString(resourceId).split(" ");

		// Needs stageMesh, since the buttons are placed relative to its y.
		createButtons();


		errorFlash = new Mesh(
				screenWidth/2, screenHeight/2,
				GameAssets.getInstance().getRectangleVertices(screenWidth, screenHeight),
				4, DrawMode.TRIANGLE_STRIP,
				vertexBufferManager);
		errorFlash.setColor(Color.RED);
		errorFlash.setAlpha(0);


		successFlash = new Mesh(
				screenWidth/2, screenHeight/2,
				GameAssets.getInstance().getRectangleVertices(screenWidth, screenHeight),
				4, DrawMode.TRIANGLE_STRIP,
				vertexBufferManager);
		successFlash.setColor(Color.GREEN);
		successFlash.setAlpha(0);

		// The shared background root may still belong to another scene, and AndEngine refuses to
		// attach an entity that already has a parent.
		if (ScrollingBackground.getInstance().getRoot().hasParent()) {
			ScrollingBackground.getInstance().getRoot().detachSelf();
		}
		// Attached first, so it is drawn behind every layer.
		attachChild(ScrollingBackground.getInstance().getRoot());
		ScrollingBackground.getInstance().pause();


		topLayer.attachChild(topSprite);
		topLayer.attachChild(topRightSprite);
		characterLayer.attachChild(rightCharacter);
		characterLayer.attachChild(leftCharacter);
		characterLayer.attachChild(boardSprite);
		characterLayer.attachChild(centerCharacter);
		buttonLayer.attachChild(retryButton);
		buttonLayer.attachChild(continueButton);

		// atachar las capas
		attachChild(boardLayer);
		attachChild(topLayer);
		attachChild(characterLayer);
		attachChild(answerLayer);

		boardLayer.attachChild(stageMesh);
		boardLayer.attachChild(errorFlash);
		boardLayer.attachChild(successFlash);
		boardLayer.attachChild(answerText);

		attachChild(roundText);
		attachChild(messageText);
		attachChild(buttonLayer);

		// crear los sprite de respuesta
		createAnswerSprites();

		// Empty hook, called before resume() so the first round starts with everything already
		// built.
		onSceneReady();
		resume();

		setTouchAreaBindingOnActionDownEnabled(true);
		setTouchAreaBindingOnActionMoveEnabled(true);
		setOnSceneTouchListener(this);

		// The camera follows the stage at 1.5x zoom; TheatreExplainButton resets it when leaving the
		// scene.
		GameAssets.getInstance().camera.setChaseEntity(stageMesh);
		GameAssets.getInstance().camera.setZoomFactor(1.5f);

		GameAssets.getInstance().setSceneMusic(getSceneType());
	}


	@Override
	public void pause() { }


	@Override
	public void resume() {
		// mostrar y ocultar elementos de la ronda
		playSprite.setVisible(true);
		celebrationSprite.setVisible(false);
		messageText.setVisible(false);
		answerText.setVisible(false);
		retryButton.setVisible(false);

		// Each call starts the next round; the call from createScene moves it from 0 to 1.
		currentRound++;

		// escribir la palabra separada en letras
		answerText.setText(toSpacedLetters());

		// Clears the round's misses and unlocks the taps that showVictory or showDefeat locked.
		wrongCount = 0;
		inputLocked = false;

		// Must run after the increment, since it reads solutions and roundSprites for the new
		// round.
		showOptions();
		playRoundAudio();
	}

	/**
	 * Spells the round's word as groups joined by " - ", keeping ll, rr, ch, and q or h with the
	 * following letter, as one group; for example, "calle" gives c, a, ll, e and returns "c - a -
	 * ll - e".
	 */
	public String toSpacedLetters() {
		String result = "";
		String word = words[currentRound -1];

		for (int i = 0; i < word.length(); i++) {
			char c = word.charAt(i);

			switch (c) {
			case 'l':
				result += "l";
				if (i + 1 < word.length() && word.charAt(i + 1) == 'l') {
					result += "l";
					i++;
				}
				break;

			case 'r':
				result += "r";
				if (i + 1 < word.length() && word.charAt(i + 1) == 'r') {
					result += "r";
					i++;
				}
				break;

			case 'c':
				result += "c";
				if (i + 1 < word.length() && word.charAt(i + 1) == 'h') {
					result += "h";
					i++;
				}
				break;

			case 'q':
				result += ("q" + word.charAt(i + 1));
				i++;
				break;

			case 'h':
				if (i + 1 < word.length()) {
					result += ("h" + word.charAt(i + 1));
					i++;
				}
				break;

			default:
				result += c;
				break;
			}

			// Checked after any pair has been consumed, so no separator follows the last group.
			if (i + 1 < word.length()) {
				result += " - ";
			}
		}

		return result;
	}


	/**
	 * Restarts the play character's animation and plays the current round's word audio.
	 */
	public void playRoundAudio() {
		playSprite.animate(GameAssets.delayedStartDurations);
		GameAssets.minigameSounds[currentRound-1].play();
	}


	public void onSceneReady() { }


	/**
	 * Both branches return false, so this listener never marks a touch as handled.
	 */
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		if (pSceneTouchEvent.isActionDown()) {
			return false;
		}
		return false;
	}


	/**
	 * Builds the five round images, all hidden and stacked 30 above the stage centre, then three
	 * answer circles 150 apart from leftX, each tagged with its index, and a label at each
	 * circle's position.
	 */
	public void createAnswerSprites() {
		// palabras de cada ronda
		roundSprites = new Sprite[roundCount];

		for (int i = 0; i < roundCount; i++) {
			roundSprites[i] = new RoundSprite(
					this,
					stageMesh.getX(), stageMesh.getY() + 30,
					GameAssets.wordSprites[i].getRegion(),
					vertexBufferManager);

			roundSprites[i].setVisible(false);
			answerLayer.attachChild(roundSprites[i]);
			scene.registerTouchArea(roundSprites[i]);
		}

		// opciones de respuesta
		answerSprites = new Sprite[optionCount];

		for (int i = 0; i < optionCount; i++) {
			answerSprites[i] = new AnswerSprite(
					this,
					leftX + (i * 150), bottomY - 80,
					GameAssets.answerCircle.getRegion(),
					vertexBufferManager);

			answerSprites[i].setTag(i);
			answerLayer.attachChild(answerSprites[i]);
			scene.registerTouchArea(answerSprites[i]);
		}

		// texto de las respuestas
		answerTexts = new Text[optionCount];

		for (int i = 0; i < optionCount; i++) {
			answerTexts[i] = new Text(
					answerSprites[i].getX(), answerSprites[i].getY(),
					GameAssets.numberFont,
					"", 15, vertexBufferManager);

			answerLayer.attachChild(answerTexts[i]);
		}

	}


	/**
	 * Writes the solution and two distinct wrong numbers onto the three labels, shows all options
	 * again and swaps the visible round image.
	 */
	public void showOptions() {
		// posición de la opción correcta
		int correctPos = new Random().nextInt(optionCount);

		// Generar las otras opciones incorrectas
		ArrayList<Integer> options = new ArrayList<Integer>();
		options.add(Integer.parseInt(solutions[currentRound - 1]));

		for (int i = 1; i < optionCount; i++) {
			int wrongOption;

			// Each wrong option is the solution plus or minus 1 to 3, drawn again while it repeats
			// an option or falls below 1; a solution of 1 can therefore only yield 2, 3 or 4.
			do {
				int alterValue = new Random().nextInt(3) + 1;
				wrongOption = options.get(0);

				if (new Random().nextInt(2) == 0) {
					wrongOption += alterValue;
				} else {
					wrongOption -= alterValue;
				}
			} while (options.contains(wrongOption) || wrongOption < 1);

			options.add(wrongOption);
		}

		// mostrar las opciones con el texto de las respuestas
		for (int i = 0; i < optionCount; i++) {
			// Option i goes to label (correctPos + i) % 3, so the solution at i = 0 lands on
			// correctPos; with correctPos 2 and options [5, 7, 3], labels 0, 1 and 2 read 7, 3 and
			// 5.
			int pos = (correctPos + i) % optionCount;
			answerTexts[pos].setText(String.valueOf(options.get(i)));

			// Shows the circles and labels again after the previous round's showVictory or
			// showDefeat hid them.
			answerSprites[i].setVisible(true);
			answerTexts[i].setVisible(true);
		}

		// esconder la palabra anterior
		if (currentRound > 1) {
			// Round 1 has no earlier image to hide.
			roundSprites[currentRound - 2].setVisible(false);
		}

		// mostrar la nueva palabra
		if (currentRound < 6) {
			roundSprites[currentRound - 1].setVisible(true);
		}
	}


	/**
	 * playSprite and celebrationSprite share one position, and resume() and showVictory switch
	 * between them; only playSprite is registered as a touch area.
	 */
	public void createCharacters() {
		playSprite = new PlayButtonSprite(
				this,
				screenWidth - 300, 180,
				GameAssets.alienIdleSmall.getRegion(), vertexBufferManager);

		celebrationSprite = new AnimatedSprite(screenWidth - 300, 180,
				GameAssets.alienHello.getRegion(), vertexBufferManager);
		celebrationSprite.animate(GameAssets.swingDurations, GameAssets.swingFrames);

		playSprite.animate(GameAssets.delayedStartDurations);

		scene.registerTouchArea(playSprite);
		answerLayer.attachChild(playSprite);
		answerLayer.attachChild(celebrationSprite);
	}


	/**
	 * retryButton takes continueButton's position, so whichever button applies appears in the same
	 * slot; continueButton starts hidden, and resume() sets retryButton's visibility.
	 */
	public void createButtons() {
		continueButton = new TheatreExplainButton(
				this,
				230 + screenWidth/2, 20 + stageMesh.getY(),
				GameAssets.icono_confirmar.getRegion(), vertexBufferManager);

		retryButton = new TheatreRetryButton(
				this,
				continueButton.getX(), continueButton.getY(),
				GameAssets.icono_siguiente.getRegion(), vertexBufferManager);

		continueButton.setVisible(false);
		continueButton.setScale(0.8f);
		retryButton.setScale(0.8f);
		scene.registerTouchArea(retryButton);
		scene.registerTouchArea(continueButton);
	}


	/**
	 * Subtracts 4 points per miss across the whole game from 100, with a floor of 80: 3 misses
	 * give 88, while 6 would give 76 and are raised to 80. commit() writes the preference
	 * synchronously.
	 */
	public void saveScore() {
		GameAssets.sessionPoints = 100 - errorCount * 4;
		if (GameAssets.sessionPoints < 80)
			GameAssets.sessionPoints = 80;

		// guardar la puntuación en las sharedpreferences
		Context context = GameAssets.game.context;
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		Editor editor = preferences.edit();
		editor.putInt("puntuacion_minijuego3", GameAssets.sessionPoints);
		editor.commit();
	}


	/**
	 * Shows the message and the spelled word, keeps only options whose label matches the solution,
	 * then offers retry before the last round or, on the last, continue with the final sound.
	 */
	public void showDefeat() {

		// mostrar derrota
		messageText.setVisible(true);
		answerText.setVisible(true);

		// ocultar opciones incorrectas
		for (int i = 0; i < optionCount; i++) {
			if (!solutions[currentRound - 1].equals(answerTexts[i].getText())) {
				answerSprites[i].setVisible(false);
				answerTexts[i].setVisible(false);
			}
		}

		if (currentRound != roundCount) {
			retryButton.setVisible(true);
			messageText.setText(GameAssets.game.context.getString(R.string.minijuego_teatro_derrota));
		} else {
			continueButton.setVisible(true);

			GameAssets.finalSound.play();

			messageText.setText(GameAssets.game.context.getString(R.string.minijuego_teatro_derrota_ultima));
		}
	}


	/**
	 * Hides every option, swaps the play character for the celebration one and shows the message
	 * and spelled word; round 5 gets the continue button and the final sound, and earlier rounds
	 * get the retry button.
	 */
	public void showVictory() {

		for (int i = 0; i < optionCount; i++) {
			answerSprites[i].setVisible(false);
			answerTexts[i].setVisible(false);
		}

		answerText.setVisible(true);

		messageText.setVisible(true);

		playSprite.setVisible(false);

		celebrationSprite.setVisible(true);

		if (currentRound != roundCount) {
			retryButton.setVisible(true);
			messageText.setText(GameAssets.game.context.getString(R.string.minijuego_teatro_victoria));
		} else {
			continueButton.setVisible(true);

			GameAssets.finalSound.play();

			messageText.setText(GameAssets.game.context.getString(R.string.minijuego_teatro_victoria_ultima));
		}
	}


	@Override
	public SceneType getSceneType() {
		return SceneType.TEATRO;
	}


	/**
	 * Empty, so the back key does nothing in this scene.
	 */
	@Override
	public void onBackKeyPressed() { }

}
