/*
 * Scene for a syllable minigame: five meteors, each labelled with a syllable, drift inside a
 * rectangle and the player taps the one matching the round's answer. createScene builds layers,
 * sprites, texts and buttons, registers MeteorMover and RoundTimer, then calls resume to start
 * round 1. resume advances round, loads an AsteroidLevel, relabels the meteors and calls
 * resetRound to restart both handlers and play the prompt audio. A round ends through
 * MeteorSprite: a correct tap leads to MeteorFlight and then FlightEffects, while two wrong taps
 * or the timer reaching zero call showDefeat. The flags found and over, and the bounds minX to
 * maxY, are shared with those classes.
 */
package com.CyraNia.galexia;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Random;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.Entity;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.RotationByModifier;
import org.andengine.entity.primitive.DrawMode;
import org.andengine.entity.primitive.Mesh;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.adt.color.Color;

import com.CyraNia.data.AsteroidLevel;
import com.CyraNia.scene.BaseScene;
import com.CyraNia.scene.SceneType;

public class MeteorGame extends BaseScene {

	// =============================================
	// CONSTANTES BASICAS DE LA ESCENA
	// =============================================

	final int meteorCount = 5;
	/**
	 * Seconds RoundTimer counts down from; it is copied into timeLeft by every timer reset.
	 */
	final int timeLimit = 20;

	// =============================================
	// REFERENCIA A LA PROPIA ESCENA
	// =============================================

	MeteorGame self;
	
	// =============================================
	// VARIABLES BASICAS DE LA ESCENA
	// =============================================

	AsteroidLevel question;
	/**
	 * Wrong taps in the current round, reset by resume; MeteorSprite calls showDefeat when it
	 * reaches 2.
	 */
	int wrongTaps;
	/**
	 * Set by showDefeat so RoundTimer does not trigger a second defeat in the same round.
	 */
	boolean over;
	/**
	 * True once the right meteor is hit or the round is lost; it blocks further meteor taps and
	 * the hint button.
	 */
	boolean found;

	// =============================================
	// ENTIDADES DE LAS CAPAS DE LA ESCENA
	// =============================================
	
	Entity[] meteorGroups;
	private Entity buttonLayer;
	private Entity backgroundLayer;
	private Entity sideLayer;
	private Entity gameLayer; // CAPA DE JUEGO
	private Entity overlayLayer;
	
	// =============================================
	// VARIABLES DEL JUEGO DE METEORITOS
	// =============================================

	Sprite[] meteors;
	Text[] meteorLabels;
	Sprite[] shadows;
	Sprite cannon;
	private Sprite questionBox;
	Text questionText;
	Text answerText;
	Text timerText;
	Text messageText;

	/**
	 * Rectangle the meteors move within, derived from zone in createScene and read by MeteorMover
	 * and MeteorSprite.
	 */
	float minX, maxX, minY, maxY;

	/**
	 * 0 before the first resume, so rounds count from 1; round 5 is treated as the last.
	 */
	int round;
	/**
	 * Accumulates across all rounds and is not reset by resume; saveScore turns it into points.
	 */
	int mistakes;
	int timeLeft;

	AnimatedSprite hintEnabled;
	AnimatedSprite hintDisabled;

	private AnimatedSprite rightDecor;
	private AnimatedSprite leftDecor;
	private AnimatedSprite mascot;
	AnimatedSprite explosion;

	private Sprite backdrop;
	private Sprite floor;
	private Sprite sideRight;
	private Sprite sideLeft;

	private Mesh zone;
	/**
	 * Full-screen red mesh, kept transparent except for the pulse MeteorSprite runs on a wrong
	 * tap.
	 */
	Mesh flash;


	Sprite explainButton;
	Sprite retryButton;
	

	// =============================================
	// REFERENCIA A LOS HANDLERS DEL UPDATE
	// =============================================
	
	private IUpdateHandler meteorMover;
	private IUpdateHandler roundTimer;
	
	/**
	 * CREAR LA ESCENA DEL JUEGO DE LOS METEORITOS
	 */
	@Override
	public void createScene() {

		// Must be set before createHints, createMeteors, createButtons and registerHandlers, which
		// register through self.
		self = this;
		
		// =============================================
		// CREAR LAS CAPAS DE LA ESCENA
		// =============================================

		buttonLayer 	= new Entity();
		backgroundLayer = new Entity();
		sideLayer 		= new Entity();
		gameLayer 		= new Entity();
		overlayLayer 	= new Entity();

		// =============================================
		// INICIALIZAR LAS VARIABLES DEL MINIJUEGO
		// =============================================

		mistakes 		= 0;
		// Starts at 0 because resume increments it before building the first level.
		round 			= 0;

		// =============================================
		// CREAR LA FONDO DEL JUEGO
		// =============================================
		backdrop 	= new Sprite(screenWidth / 2.0f, screenHeight / 2.0f + 212, GameAssets.centerBackground.getRegion(), vertexBufferManager);
		floor 		= new Sprite(screenWidth / 2.0f, screenHeight - 80, GameAssets.centerScreen.getRegion(), vertexBufferManager);
		sideRight 	= new Sprite(screenWidth / 2.0f + 10, screenHeight + 80, GameAssets.centerButton.getRegion(), vertexBufferManager);
		sideLeft 	= new Sprite(screenWidth / 2.0f - 12, screenHeight / 2.0f - 126, GameAssets.controlPanel.getRegion(), vertexBufferManager);

		// =============================================
		// CREAR EL CANON.
		// =============================================
		cannon 		= new Sprite(screenWidth / 2.0f, screenHeight, GameAssets.laserBall.getRegion(), vertexBufferManager);
		// Shown only when MeteorSprite fires at the correct meteor.
		cannon.setVisible(false);

		// =============================================
		// CREAR LOS BOTONES DE HINT (ACTIVADO Y DESACTIVADO).
		// =============================================
		createHints();

		leftDecor 	= new AnimatedSprite(210, screenHeight - 95, GameAssets.pipesLeft.getRegion(), vertexBufferManager);
		rightDecor 	= new AnimatedSprite(855, screenHeight - 95, GameAssets.pipesRight.getRegion(), vertexBufferManager);
		mascot 		= new AnimatedSprite(screenWidth / 2.0f - 7, 211, GameAssets.lightsPanel.getRegion(), vertexBufferManager);
		// Loops the mascot animation at 1700 ms per frame.
		mascot.animate(1700);

		// Invisible 600 by 310 rectangle that serves as the anchor for the meteor bounds, texts
		// and camera chase.
		zone 	= new Mesh(screenWidth / 2.0f - 7, 370, GameAssets.getInstance().getRectangleVertices(600, 310), 4, DrawMode.TRIANGLE_STRIP, vertexBufferManager);
		zone.setAlpha(0.0f);
		questionBox = new Sprite(330, 218, GameAssets.floatingPanel.getRegion(), vertexBufferManager);
		questionBox.setScale(.75f);

		// With zone at y 370 the bounds give minY 295 and maxY 510, and x spans 490 from 240 left
		// of centre to 250 right.
		minX = zone.getX() - 240;
		maxX = zone.getX() + 250;
		maxY = zone.getY() + 140;
		minY = zone.getY() - 75;
		
		// =============================================
		// CREAR LOS TEXTOS DEL JUEGO.
		// =============================================
		
		questionText 	= new Text(questionBox.getX(), questionBox.getY(), GameAssets.accentFont, "", 100, vertexBufferManager);
		questionText.setScale(0.5f);

		messageText 	= new Text(zone.getX(), zone.getY() + 50, GameAssets.whiteFont, "", 100, vertexBufferManager);
		messageText.setScale(0.4f);

		// timerText and answerText are created with room for 3 characters; timerText starts at
		// "20" to match timeLimit.
		timerText 		= new Text((zone.getX() - 250), zone.getY() + 125, GameAssets.numberFont, "20", 3, vertexBufferManager);
		answerText 		= new Text(0, 0, GameAssets.accentFont, "", 3, vertexBufferManager);
		answerText.setScale(0.8f);

		// Must follow messageText's creation, because the buttons are placed relative to its y.
		createButtons();

		// =============================================
		// CREAR EL FLASH ROJO.
		// =============================================

		flash 			= new Mesh(screenWidth / 2.0f, screenHeight / 2.0f, GameAssets.getInstance().getRectangleVertices(screenWidth, screenHeight), 4, DrawMode.TRIANGLE_STRIP, vertexBufferManager);
		flash.setColor(Color.RED);
		flash.setAlpha(0.0f);

		// ScrollingBackground's root is shared between scenes and an entity can have only one parent, so
		// it is detached from any previous scene before being attached here.
		if (ScrollingBackground.getInstance().getRoot().hasParent())
			ScrollingBackground.getInstance().getRoot().detachSelf();
		attachChild(ScrollingBackground.getInstance().getRoot());

		// The shared background stays still during this minigame.
		ScrollingBackground.getInstance().pause();

		// =============================================
		// ATRAER LAS DISTINTAS ENTIDADES Y CAPAS A LA ESCENA
		// =============================================

		backgroundLayer.attachChild(backdrop);
		backgroundLayer.attachChild(sideRight);
		overlayLayer.attachChild(rightDecor);
		overlayLayer.attachChild(leftDecor);
		overlayLayer.attachChild(sideLeft);
		overlayLayer.attachChild(mascot);

		buttonLayer.attachChild(retryButton);
		buttonLayer.attachChild(explainButton);


		// Children draw in attach order, so later layers and texts appear above gameLayer.
		attachChild(gameLayer);
		attachChild(backgroundLayer);
		attachChild(overlayLayer);
		attachChild(sideLayer);
		attachChild(zone);
		attachChild(questionBox);
		attachChild(questionText);
		attachChild(messageText);
		attachChild(timerText);
		attachChild(answerText);
		attachChild(buttonLayer);

		// Needs minX to maxY already computed, since starting positions are drawn from them.
		createMeteors();
		// Cannon, flash and floor are attached after the meteor groups so they draw above them.
		gameLayer.attachChild(cannon);
		gameLayer.attachChild(flash);

		gameLayer.attachChild(floor);
		
		// =============================================
		// REGISTRAR LOS Handlers PARA EL UPDATE DE LA ESCENA
		// =============================================

		registerHandlers();
		
		// =============================================
		// INICIAR LA PRIMERA RONDA DEL MINIJUEGO
		// =============================================

		resume();

		// =============================================
		// HABILITAR LOS TOUCH LISTENER DE LA ESCENA
		// =============================================

		setTouchAreaBindingOnActionDownEnabled(true);		
		// Keeps a touch bound to the area where the press began as the finger moves.
		setTouchAreaBindingOnActionMoveEnabled(true);
		setOnSceneTouchListener(this);

		// =============================================
		// HACER QUE LA CAMARA HAGA ZOOM
		// =============================================
		
		GameAssets.getInstance().camera.setChaseEntity(zone);
		// The camera follows the zone and zooms in by 1.625 so the play area fills the screen.
		GameAssets.getInstance().camera.setZoomFactor(1.625f);

		GameAssets.getInstance().setSceneMusic(getSceneType());
	}

	/**
	 * PREPARAR LA SIGUIENTE RONDA DEL JUEGO DE LOS METEORITOS
	 */
	@Override
	public void resume() {

		// =============================================
		// MOSTRAR EL BOTON DE HINT ACTIVADO
		// =============================================

		hintEnabled.setVisible(true);
		// A new round re-enables the hint and hides the previous round's end message and retry
		// button.
		hintDisabled.setVisible(false);

		messageText.setVisible(false);
		retryButton.setVisible(false);

		// Also called by MeteorRetryButton, so every retry moves on to the next level rather than
		// repeating the current one.
		round++;

		// Per-round state; mistakes is kept so the score covers the whole game.
		wrongTaps 	= 0;
		over 		= false;
		found 		= false;

		// The level depends on the saved stage and the new round number.
		question = new AsteroidLevel(GameAssets.gameRecord.stage, round);
		questionText.setText(question.hint);

		// The question box widens 0.05 per hint character beyond 15; a 19-character hint gives
		// 0.75 + 4 × 0.05 = 0.95.
		if (question.hint.length() > 15)
			questionBox.setScaleX(0.75f + (question.hint.length() - 15) * 0.05f);
		else
			questionBox.setScaleX(0.75f);

		shuffleMeteors();
		answerText.setText(question.asteroid.getText());
		// Kept hidden until MeteorFlight reveals it after a correct shot.
		answerText.setVisible(false);

		resetRound();
	}

	/**
	 * RESETEAR LA ESCENA
	 */
	
	public void resetRound() {
		// Restarts the hint animation with the delayed-start frame durations.
		hintEnabled.animate(GameAssets.delayedStartDurations);

		// MeteorMover picks fresh velocities on its next update, and RoundTimer restores timeLeft
		// to timeLimit and shows the timer.
		meteorMover.reset();
		roundTimer.reset();
		
		// Plays the target's audio once at the start of each round.
		question.asteroid.getAudio().play();
	}

	/**
	 * REGISTRAR LOS HANDLERS DEL UPDATE
	 */
	
	public void registerHandlers() {
		// Both handlers live for the whole scene; resetRound restarts them each round instead of
		// creating new ones.
		meteorMover 	= new MeteorMover(this);
		roundTimer 		= new RoundTimer(this);
		
		self.registerUpdateHandler(meteorMover);
		self.registerUpdateHandler(roundTimer);
	}
	
	/**
	 * CREAR LOS HINTS DE LA ESCENA
	 */

	public void createHints(){
		// Both hint sprites share one position and resume or MeteorFlight keeps only one of them
		// visible; only hintEnabled is registered as a touch area.
		hintEnabled 	= new HintButton(this, screenWidth - 300, 180, GameAssets.alienIdleSmall.getRegion(), vertexBufferManager);
		hintDisabled 	= new AnimatedSprite(screenWidth - 300, 180, GameAssets.alienHello.getRegion(), vertexBufferManager);

		// Runs the swing animation with the shared frame durations and frames.
		hintDisabled.animate(GameAssets.swingDurations, GameAssets.swingFrames);

		hintEnabled.animate(GameAssets.delayedStartDurations);

		self.registerTouchArea(hintEnabled);
		sideLayer.attachChild(hintEnabled);
		sideLayer.attachChild(hintDisabled);

	}
	
	/**
	 * CREAR LOS METEOROGOLIDOS DE LA ESCENA
	 */
	public void createMeteors() {

		// A single explosion serves all meteors; MeteorSprite moves it onto the meteor that was
		// hit.
		explosion 	= new AnimatedSprite(0, 0, GameAssets.explosionAnim.getRegion(), vertexBufferManager);
		explosion.setVisible(false);
		gameLayer.attachChild(explosion);

		meteors 		= new Sprite[meteorCount];
		shadows 		= new Sprite[meteorCount];
		meteorLabels 	= new Text[meteorCount];
		meteorGroups 	= new Entity[meteorCount];

		for (int i = 0; i < meteorCount; i++) {
			// Random start inside the bounds with one of four textures; shuffleMeteors replaces
			// the position each round.
			meteors[i] 		= new MeteorSprite(this, minX + new Random().nextInt((int) (maxX - minX)), minY + new Random().nextInt((int) (maxY - minY)), GameAssets.asteroidSprites[new Random().nextInt(4)].getRegion(), vertexBufferManager);
			// The tag is the index that MeteorSprite uses to find its label in meteorLabels.
			meteors[i].setTag(i);		
			meteors[i].setRotation(new Random().nextInt(360));
			// Spins endlessly at one full turn every 4 seconds.
			meteors[i].registerEntityModifier(new LoopEntityModifier(new RotationByModifier(4, 360)));

			// Frame drawn at the meteor's position at 0.45 scale, then kept on it by MeteorMover.
			shadows[i] 		= new Sprite(meteors[i].getX(), meteors[i].getY(), GameAssets.frameSprites[new Random().nextInt(4)].getRegion(), vertexBufferManager);
			shadows[i].setScale(0.45f);

			meteorLabels[i] = new Text(shadows[i].getX(), shadows[i].getY(), GameAssets.accentFont, "", 3, vertexBufferManager);
			meteorLabels[i].setScale(0.8f);
			meteorGroups[i] = new Entity();
		}

		// Attached in reverse, so meteor 0's group draws on top of the others.
		for (int i = meteorCount - 1; i >= 0; i--) {
			meteorGroups[i].attachChild(meteors[i]);
			meteorGroups[i].attachChild(shadows[i]);
			meteorGroups[i].attachChild(meteorLabels[i]);
			gameLayer.attachChild(meteorGroups[i]);
		}

		for (int i = 0; i < meteorCount; i++)
			self.registerTouchArea(meteors[i]);

	}

	/**
	 * COLOCAR LOS METEOROGOLIDOS Y ASIGNARLES LAS SILABAS DE LA RONDA
	 */
	public void shuffleMeteors() {

		// X positions are evenly spaced in sixths of the width: with a span of 490 each step is
		// about 81.7, from minX + 81.7 for meteor 0 to minX + 408.3 for meteor 4; y is random
		// within the bounds.
		for (int i = 0; i < meteorCount; i++) {
			meteors[i].setPosition(minX + (i + 1) * ((maxX - minX) / 6.0f), minY + new Random().nextInt((int) (maxY - minY)));
			// Shows groups hidden by the previous round's ending.
			meteorGroups[i].setVisible(true);
			// Requires question.syllables to have at least meteorCount entries.
			meteorLabels[i].setText(question.syllables[i]);
		}
	}
	
	/**
	 * CREAR LOS BOTONES DE LA ESCENA
	 */
	public void createButtons(){
		// Both buttons share one spot 100 units below messageText's y; the round-5 checks decide
		// which one is shown.
		explainButton = new MeteorExplainButton(this, screenWidth / 2.0f, messageText.getY() - 100, GameAssets.icono_confirmar.getRegion(), vertexBufferManager);
		retryButton   = new MeteorRetryButton(this, explainButton.getX(), explainButton.getY(), GameAssets.icono_siguiente.getRegion(), vertexBufferManager);
		
		// Hidden until the final round ends; retryButton stays visible until resume hides it.
		explainButton.setVisible(false);
		explainButton.setScale(0.8f);
		retryButton.setScale(0.8f);
		
		self.registerTouchArea(retryButton);
		self.registerTouchArea(explainButton);
	}
	
	/**
	 * GUARDAR LA PUNTUACION DEL MINIJUEGO
	 */
	public void saveScore(){

		// Loses 4 points per mistake with a floor of 80: 3 mistakes give 88, and 6 give 76, which
		// is raised to 80.
		GameAssets.sessionPoints = 100 - mistakes * 4;
		if(GameAssets.sessionPoints < 80) GameAssets.sessionPoints = 80;

		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(GameAssets.game.activity);


		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt("puntuacion_minijuego1", GameAssets.sessionPoints);
		// Writes the preference synchronously before returning.
		editor.commit();
	}
	
	/**
	 * MOSTRAR LA DERROTA DEL MINIJUEGO 
	 */		
	public void showDefeat() {

		// =============================================
		// TERMINAR LA RONDA
		// =============================================

		over 	= true;
		// Setting found also stops further meteor taps and the hint button.
		found 	= true;

		// Hides every meteor whose label differs from the answer, leaving the correct one visible
		// as the solution.
		for (int i = 0; i < meteorCount; i++)
			if (!meteorLabels[i].getText().toString().equals(question.asteroid.getText()))
				meteorGroups[i].setVisible(false);

		timerText.setVisible(false);
		messageText.setVisible(true);

		// =============================================
		// SI SE LLEGA A LA RONDA MAXIMA
		// =============================================
		
		if (round != 5){
			// Before round 5 the retry button leads to the next level through resume.
			retryButton.setVisible(true);
			messageText.setText(GameAssets.game.activity.getString(R.string.minijuego_asteroides_derrota));
		} else {
			explainButton.setVisible(true);
			GameAssets.finalSound.play();
			messageText.setText(GameAssets.game.activity.getString(R.string.minijuego_asteroides_derrota_ultima));
		}
	}
	
	// =============================================
	// FUNCIONES OVERRIDE DE LA ESCENA
	// =============================================
	
	@Override
	public SceneType getSceneType() {
		return SceneType.METEORITOS;
	}

	@Override
	public void pause() {
	
	}

	@Override
	public void onBackKeyPressed() {

	}

	/**
	 * Returns false in every case, so the scene listener handles no touch itself.
	 */
	@Override
	public boolean onSceneTouchEvent(Scene arg0, TouchEvent ev) {
		if (ev.isActionDown()) 
		{
		}
		return false;
	}
}
