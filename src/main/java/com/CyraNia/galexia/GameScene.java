/*
 * Runs the dialogue screen shown before each reading activity, minigame or trip, and the
 * end-of-session results. createScene builds a fixed tree of entities once: the shared scrolling
 * background at the bottom, then contentLayer holding the sliding mainLayer (scenery, decor, side
 * texts, ship), the alien layer, overlays and results, and finally the buttons.
 * GameAssets.gameRecord.stage modulo 3 picks which side scenery exists and which minigame dialogue
 * runs. Each visit, resume resets explainStep and calls showExplanation, which calls one explain
 * method that acts on the current step. Poses swap between preloaded sprites through setAlien and
 * setShip.
 */
package com.CyraNia.galexia;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import java.util.Random;

import com.CyraNia.data.SaveGameStore;
import com.CyraNia.scene.BaseScene;
import com.CyraNia.scene.SceneManager;
import com.CyraNia.scene.SceneType;

import org.andengine.entity.Entity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.FadeInModifier;
import org.andengine.entity.modifier.FadeOutModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveByModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.primitive.DrawMode;
import org.andengine.entity.primitive.Mesh;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.adt.color.Color;

/**
 * Scene that plays the dialogue before each activity. showExplanation picks the dialogue from
 * GameAssets.currentLesson, and explainStep selects the line or action inside it.
 */
public class GameScene extends BaseScene {

	/**
	 * One preloaded sprite per alien pose. setAlien keeps at most one of them attached, as
	 * alienSprite, and moves it to where the previous pose stood.
	 */
	private AnimatedSprite alienQuieto;
	private AnimatedSprite alienQuietoCola;
	private AnimatedSprite alienExplicando;
	private AnimatedSprite alienHola;
	private AnimatedSprite alienSalto;
	private AnimatedSprite alienMaracas;
	private AnimatedSprite alienMaracasBucle;

	private AnimatedSprite alienGuitarra;
	private AnimatedSprite alienGuitarraBucle;
	private AnimatedSprite alienGlobo;
	private AnimatedSprite alienAsustado;

	private AnimatedSprite alienTeleport;

	/**
	 * Animated scenery pieces, started in createScene and never swapped afterwards.
	 */
	private AnimatedSprite decorLeft;
	private AnimatedSprite decorRight;
	private AnimatedSprite decorMid;
	private AnimatedSprite bgAnimLeft;
	private AnimatedSprite bgAnimRight;
	private AnimatedSprite decorTop;

	
	/**
	 * bgLeftSprite and bgRightSprite exist only in the stage layouts that add left-hand or
	 * right-hand scenery, and stay null otherwise.
	 */
	private Sprite backgroundSprite;
	private Sprite bgLeftSprite;
	private Sprite bgRightSprite;
	private Sprite panelSprite;
	private Sprite speakerSprite;
	private Sprite groundSprite;

	/**
	 * Central dialogue line. Its capacity of 150 characters is fixed at construction, so every
	 * string the explain methods set must fit within it.
	 */
	Text mainText;
	private Text resultsText;
	/**
	 * rightText and leftText sit one designWidth to either side of the centre, on backgroundLayer,
	 * so they are on screen only while mainLayer has been slid toward that side.
	 */
	Text rightText;
	Text leftText; 
	
	/**
	 * Full-screen red mesh kept at alpha 0 until showAlertAlien pulses it. explainViaje hides it
	 * and stops its modifiers.
	 */
	private Mesh redOverlay;
	/**
	 * Grey 600 by 310 panel behind mainText. Its isVisible flag is the test setTextBoxVisible and
	 * setTextBoxVisibleQuiet use to decide whether to fade.
	 */
	Mesh textBox;

	AnimatedSprite alertSprite;
	AnimatedSprite teleportEffect;

	private Sprite resultsBackground;
	/**
	 * Created and filled only in the stage % 3 == 1 layout, and null in the others.
	 */
	private Sprite[] boxes;

	/**
	 * Balloon sprites for the GLOBO pose. setAlien hides them on every pose change and reattaches
	 * them directly to the scene for GLOBO.
	 */
	AnimatedSprite balloonLeft;
	AnimatedSprite balloonRight;
	
	/**
	 * bgAnimTop exists only in layout 1 and bgAnimMid only in layout 2.
	 */
	private AnimatedSprite bgAnimTop;
	private AnimatedSprite bgAnimMid;
	/**
	 * shipStart, shipTurn and shipRest are the poses shipSprite can point to. shipTrail is a
	 * separate sprite that follows the ship and is attached on the first QUIETO pose.
	 */
	private AnimatedSprite shipStart;
	private AnimatedSprite shipTurn;
	private AnimatedSprite shipRest;
	private AnimatedSprite shipTrail;

	/**
	 * rootLayer holds the shared scrolling background. mainLayer is the part slideLayers moves.
	 * contentLayer groups everything that draws under buttonLayer.
	 */
	private Entity rootLayer;
	private Entity mainLayer;	
	private Entity buttonLayer;
	private Entity backgroundLayer;	
	private Entity decorLayer;
	private Entity textLayer;
	private Entity alienLayer;
	Entity contentLayer;
	


	
	/**
	 * Alien pose that is currently attached. It is null only until createScene makes the first
	 * setAlien call.
	 */
	AnimatedSprite alienSprite;
	/**
	 * Ship pose that is currently attached. It is null only until createScene makes the first
	 * setShip call.
	 */
	private AnimatedSprite shipSprite;

	/**
	 * Package-visible so the button objects, which receive this scene, can reach them.
	 * createButtons builds them.
	 */
	Sprite confirmButton;
	Sprite backButton;
	Sprite nextButton;
	Sprite exitButton;



	/**
	 * Position inside the current dialogue. Each explain method reads it, and its default branch
	 * puts any value outside its cases back to 0. onBackKeyPressed lowers it by one.
	 */
	int explainStep;

	boolean textAnimating; // indica que el texto está en plena animación


	/**
	 * While true, the explain steps that move the alien to another zone skip the
	 * TELETRANSPORTE_DESAPARECE pose. resume clears it.
	 */
	boolean steppedBack; 
	int transitions;
	/**
	 * Which of the two alternating instrument sounds plays next (0 or 1), shared by
	 * AlternatingSoundListener and AlternatingSoundEndListener.
	 */
	int soundToggle;
	/**
	 * 1 after the text box has faded in and 0 after it has faded out.
	 */
	int viewIndex;
	/**
	 * Memo for getTotalScore. A value of 0 means not yet summed. createScene sets it to 0 and
	 * resume does not.
	 */
	private int cachedTotalScore;
	/**
	 * While true, the last step of explainBaul and of explainPuzzle does not leave; it lowers
	 * explainStep by one instead. explainBaul step 3 and explainPuzzle step 2 set it.
	 */
	boolean shipLeaving;
	/**
	 * Alias for this. createScene sets it first because createButtons registers touch areas
	 * through it.
	 */
	GameScene self;

	/**
	 * Last state passed to setAlien and setShip. explainViaje reads alienState to choose the
	 * matching put-away pose, and explainBaul reads shipState before takeoff.
	 */
	AlienState alienState;
	ShipState shipState;

	/**
	 * currentZone and targetZone decide the direction of slideLayers. Both start at CENTRO.
	 */
	ScreenZone currentZone;
	/**
	 * The explain steps set it just before the alien teleports, and slideLayers compares it with
	 * currentZone.
	 */
	ScreenZone targetZone;
	/**
	 * Set true by the TELETRANSPORTE_DESAPARECE pose in setAlien, and false in createScene.
	 */
	boolean inputLocked;

	/**
	 * Writes gameRecord when explainFin finishes the session.
	 */
	SaveGameStore saveStore;


	/**
	 * Empty; all setup happens in createScene, which needs the inherited screen size and vertex
	 * buffer manager.
	 */
	public GameScene(){

	}


	@Override
	public void createScene() {
		// Must come before createButtons, which registers the buttons as touch areas through self.
		self = this;

		this.saveStore = new SaveGameStore(GameAssets.game);


		// Only the entities are created here; they are nested further down, after their children
		// have been built.
		rootLayer = new Entity();
		mainLayer = new Entity(); // entidad que contiene las capas de fondo y de texto
		buttonLayer = new Entity();
		backgroundLayer = new Entity(); // entidad que contiene el background para separarlo del resto de la interfaz
		decorLayer = new Entity(); // entidad que contiene la decoracion a medio plano 
		textLayer = new Entity();  // entidad que contiene el texto para poder mover las cosas independientemente
		alienLayer = new Entity(); // entidad que contiene al alien, la alerta y el efecto de teletransporte
		contentLayer = new Entity(); // Entidad que contiene todo lo de justo debajo de la interfaz general

		// These resets matter only for the first visit, because resume sets explainStep,
		// textAnimating and steppedBack again before each showing.
		transitions = 0;

		explainStep = 0;

		textAnimating = false;
		currentZone = ScreenZone.CENTRO;
		targetZone = ScreenZone.CENTRO;
		steppedBack = false;
		cachedTotalScore = 0;

		// The buttons must exist before they are attached to buttonLayer further down.
		createButtons();
		
		// The centre background is raised 212 above the screen middle, and the side backgrounds
		// copy that height so all three line up when slid.
		backgroundSprite = new Sprite(screenWidth/2f, screenHeight/2f + 212 , GameAssets.centerBackground.getRegion(), vertexBufferManager);
		
		
		panelSprite = new Sprite( screenWidth/2f, screenHeight - 80 , GameAssets.centerScreen.getRegion(), vertexBufferManager);
		// Starts at screenHeight + 80, above the visible top. Later steps slide it down to
		// screenHeight - 90 and back, and they test getY() against screenHeight to tell which side
		// it is on.
		speakerSprite =  new Sprite( screenWidth/2f + 10, screenHeight + 80 , GameAssets.centerButton.getRegion(), vertexBufferManager);
		groundSprite =  new Sprite( screenWidth/2f - 12, screenHeight/2f - 126 , GameAssets.controlPanel.getRegion(), vertexBufferManager);



		// stage % 3 picks the layout. 1 adds right-hand scenery with boxes, 2 adds left-hand
		// scenery, and 0 adds right-hand scenery without boxes. The extra scenery sits 1024 to one
		// side so slideLayers can bring it in.
		switch (GameAssets.gameRecord.stage% 3) {
		case 1:
			// escenario adicional a la derecha
			bgRightSprite = new Sprite(backgroundSprite.getX() + designWidth, screenHeight/2f + 212 , GameAssets.rightBackground.getRegion(), vertexBufferManager);
			// Absolute coordinates, unlike the other pieces, which are placed relative to
			// screenWidth and designWidth.
			bgAnimRight =  new AnimatedSprite(1729, 245, GameAssets.rightTubes.getRegion(), vertexBufferManager);	
			bgAnimRight.animate(280);
			backgroundLayer.attachChild(bgRightSprite);
			backgroundLayer.attachChild(bgAnimRight);
			bgAnimTop =  new AnimatedSprite(screenWidth + designWidth - 165 + 1, 60, GameAssets.conveyor.getRegion(), vertexBufferManager);
			bgAnimTop.animate(130);

			// boxPositions holds positions inside the right-hand screen. Adding 1024 moves each box
			// there, so the first lands at (1744, 220).
			boxes = new Sprite[6];
			int [][] boxPositions = {
					{720, 220},
					{475, 230},
					{620, 205},
					{345, 220},
					{350, 150},
					{270, 70},
			};	


			for(int i= 0; i<boxes.length; i++) {
				// nextInt(3) yields 0 to 2, so boxSprites needs at least three entries.
				boxes[i] =	new Sprite(boxPositions[i][0] + designWidth, boxPositions[i][1] , GameAssets.boxSprites[new Random().nextInt(3)].getRegion(), vertexBufferManager);
				backgroundLayer.attachChild(boxes[i]);
			}
			// Attached after the boxes so the conveyor draws on top of them, since AndEngine draws
			// children in attach order.
			backgroundLayer.attachChild(bgAnimTop);
			break;
		case 2:
			// escenario adicional a la izquierda
			bgLeftSprite = new Sprite(backgroundSprite.getX() - designWidth, screenHeight/2f + 212 , GameAssets.leftBackground.getRegion(), vertexBufferManager);
			// Placed designWidth to the left of the screen so it appears only once mainLayer has
			// slid right.
			bgAnimLeft =  new AnimatedSprite(screenWidth - 230 - designWidth, 260, GameAssets.leftTubes.getRegion(), vertexBufferManager);	
			bgAnimLeft.animate(280);
			backgroundLayer.attachChild(bgLeftSprite);
			
			backgroundLayer.attachChild(bgAnimLeft);
			
			bgAnimMid = new AnimatedSprite(screenWidth/2f - 200 - designWidth, 150, GameAssets.chestAnim.getRegion(), vertexBufferManager);
			// Plays the custom frame sequence in pulseFrames with matching per-frame durations,
			// instead of a fixed frame time.
			bgAnimMid.animate(GameAssets.pulseDurations, GameAssets.pulseFrames);
			backgroundLayer.attachChild(bgAnimMid);
			break;
		// Reached for a stage that is a multiple of 3. Like layout 1 it adds right-hand scenery,
		// but without the boxes, conveyor or top animation.
		default:
			bgRightSprite = new Sprite(backgroundSprite.getX() + designWidth, screenHeight/2f + 212 , GameAssets.rightBackground.getRegion(), vertexBufferManager);
			bgAnimRight =  new AnimatedSprite(1729, 245, GameAssets.rightTubes.getRegion(), vertexBufferManager);	
			bgAnimRight.animate(280);
			backgroundLayer.attachChild(bgRightSprite);
			backgroundLayer.attachChild(bgAnimRight);
		}
		
		// These starting coordinates are temporary: setAlien moves each pose to the previous
		// pose's position, or to (screenWidth/2, 180) for the first pose and after a jump.
		alienExplicando = new AnimatedSprite(screenWidth/2f, 180, GameAssets.alienExplaining.getRegion(), vertexBufferManager);
		alienQuietoCola = new AnimatedSprite(200, screenHeight/2f, GameAssets.alienIdleTailSmall.getRegion(), vertexBufferManager);
		alienQuieto = new AnimatedSprite(200, screenHeight/2f, GameAssets.alienIdleSmall.getRegion(), vertexBufferManager);
		alienHola = new AnimatedSprite(200, screenHeight/2f, GameAssets.alienHello.getRegion(), vertexBufferManager);
		alienSalto =  new AnimatedSprite(200, screenHeight/2f, GameAssets.alienJump.getRegion(), vertexBufferManager);
		alienAsustado =  new AnimatedSprite(200, screenHeight/2f, GameAssets.alienScared.getRegion(), vertexBufferManager);
		alienTeleport  =  new AnimatedSprite(200, screenHeight/2f, GameAssets.teleport.getRegion(), vertexBufferManager);
		alienMaracas =  new AnimatedSprite(200, screenHeight/2f, GameAssets.maracasStart.getRegion(), vertexBufferManager);
		alienMaracasBucle =  new AnimatedSprite(200, screenHeight/2f, GameAssets.maracasLoop.getRegion(), vertexBufferManager);
		alienGuitarra =  new AnimatedSprite(200, screenHeight/2f, GameAssets.guitarStart.getRegion(), vertexBufferManager);
		alienGuitarraBucle =  new AnimatedSprite(200, screenHeight/2f, GameAssets.guitarLoop.getRegion(), vertexBufferManager);
		alienGlobo =  new AnimatedSprite(200, screenHeight/2f, GameAssets.balloonInflate.getRegion(), vertexBufferManager);
		// Both balloons are created before the first setAlien call, which reads their visibility.
		balloonLeft =  new AnimatedSprite(screenWidth/2f -2, screenHeight/2f -75, GameAssets.balloon1.getRegion(), vertexBufferManager);
		balloonRight = new AnimatedSprite(screenWidth/2f -2, screenHeight/2f -75, GameAssets.balloon2.getRegion(), vertexBufferManager);
		teleportEffect = new AnimatedSprite(0, 0, GameAssets.teleportSmoke.getRegion(), vertexBufferManager);

		// The first call finds alienSprite null, so the idle pose lands at (screenWidth/2, 180).
		setAlien(AlienState.QUIETO_COLA);
		balloonLeft.setVisible(false);
		balloonRight.setVisible(false);
		teleportEffect.setVisible(false);
		
		float xPosShip;
		if((GameAssets.gameRecord.stage %3) ==2) {
			xPosShip = -300f;
		}
		else {
			xPosShip = designWidth + 250 + screenWidth/2f;
		}
		// setShip overwrites these x values with the previous ship position each time it switches
		// sprites.
		shipStart = new AnimatedSprite(xPosShip, 180, GameAssets.monitorStart.getRegion(), vertexBufferManager);
		shipTurn = new AnimatedSprite(xPosShip, 180, GameAssets.monitorTurn.getRegion(), vertexBufferManager);
		shipRest =  new AnimatedSprite(xPosShip, 180, GameAssets.monitorIdle.getRegion(), vertexBufferManager);
		shipTrail =  new AnimatedSprite(screenWidth - 250 - designWidth, 400, GameAssets.monitorFaces.getRegion(), vertexBufferManager);
		// With shipSprite still null, setShip places the standing pose at (screenWidth - 250, 150)
		// and attaches it to backgroundLayer. The next line hides it.
		setShip(ShipState.QUIETO_PIE);

		shipSprite.setVisible(false);
		shipTrail.setVisible(false);
		decorLeft = new AnimatedSprite(210, screenHeight - 95, GameAssets.pipesLeft.getRegion(), vertexBufferManager);
		decorRight = new AnimatedSprite(890, screenHeight - 265, GameAssets.pipesRight.getRegion(), vertexBufferManager);
		decorMid = new AnimatedSprite(725, 110, GameAssets.cablesSparks.getRegion(), vertexBufferManager);
		decorTop = new AnimatedSprite(screenWidth/2f - 7, 211, GameAssets.lightsPanel.getRegion(), vertexBufferManager);
		decorLeft.animate(280);
		decorRight.animate(280);

		// The sparks run on the shared threeFastDurations timing, with a listener object that
		// receives this scene.
		decorMid.animate(GameAssets.threeFastDurations, new SparkSoundListener(this));
		decorTop.animate(1700);

		// The siren stays hidden until showAlertAlien, and explainViaje step 0 hides it again.
		alertSprite = new AnimatedSprite(screenWidth/2f, screenHeight - 50, GameAssets.siren.getRegion(), vertexBufferManager);
		alertSprite.setVisible(false);
		// Four vertices drawn as a triangle strip form one rectangle the size of the screen. Alpha
		// 0 keeps it invisible until pulsed.
		redOverlay = new Mesh(screenWidth/2f, screenHeight/2f, GameAssets.getInstance().getRectangleVertices(screenWidth, screenHeight), 4, DrawMode.TRIANGLE_STRIP, vertexBufferManager);
		redOverlay.setColor(Color.RED);
		redOverlay.setAlpha(0f);

		// Centred at y 405, just behind mainText at y 400. Both start fully transparent, so the
		// first setTextBoxVisible(true) fades them in together.
		textBox = new Mesh(screenWidth/2f, 405, GameAssets.getInstance().getRectangleVertices(600, 310), 4, DrawMode.TRIANGLE_STRIP, vertexBufferManager);
		textBox.setColor(0.725f, 0.725f, 0.725f);
		textBox.setAlpha(0f);
		textBox.setVisible(false);
		// Placeholder line. Every explain method that shows text replaces it before the box fades
		// in.
		mainText = new Text(screenWidth/2f, 400 ,GameAssets.bodyFont, "Lee en voz alta las s\u00edlabas que\nvan a ir apareciendo en la pantalla.", 150, vertexBufferManager);
		
		// Side texts start empty with room for 100 characters. explainBaul, explainCajas and
		// explainViaje fill them.
		leftText = new Text(-designWidth + screenWidth/2f, 500 , GameAssets.whiteFont, "", 100, vertexBufferManager);
		rightText = new Text(screenWidth/2f + designWidth, 500 , GameAssets.whiteFont, "", 100, vertexBufferManager);
		// Capacity 300 holds the six score lines and the total that showResults builds.
		resultsText =  new Text(screenWidth/2f, screenHeight/2f,GameAssets.whiteFont, "Resultados de la sesi\u00f3n:\n\n", 300, vertexBufferManager);
		resultsText.setVisible(false);
		mainText.setAlpha(0f);

		leftText.setVisible(false);
		rightText.setVisible(false);

		// el fondo de resultados solo se muestra al final
		resultsBackground =  new Sprite(screenWidth/2f, screenHeight/2f, GameAssets.resultsBox.getRegion(), vertexBufferManager);
		resultsBackground.setVisible(false);

		// The shared background root may still belong to the previous scene when this one is
		// built, so it is detached before reuse.
		if(ScrollingBackground.getInstance().getRoot().hasParent())
			ScrollingBackground.getInstance().getRoot().detachSelf();
		ScrollingBackground.getInstance().resume();
		rootLayer.attachChild(ScrollingBackground.getInstance().getRoot());
		// rootLayer is attached to the scene first, so the scrolling background draws beneath all
		// other content.
		this.attachChild(rootLayer);



		// The centre background goes onto backgroundLayer after any side scenery and the ship
		// added above.
		backgroundLayer.attachChild(backgroundSprite);		
		backgroundLayer.attachChild(speakerSprite);

		decorLayer.attachChild(decorRight);

		decorLayer.attachChild(decorMid);
		decorLayer.attachChild(decorLeft);
		decorLayer.attachChild(groundSprite);
		decorLayer.attachChild(decorTop);
		textLayer.attachChild(panelSprite);
		textLayer.attachChild(textBox);
		textLayer.attachChild(mainText);
		//meto todos los botones en su capa		
		buttonLayer.attachChild(backButton);
		buttonLayer.attachChild(confirmButton);
		buttonLayer.attachChild(nextButton);
		buttonLayer.attachChild(exitButton);


		// mainLayer holds both the text panel and the scenery, so slideLayers moves them together.
		mainLayer.attachChild(textLayer);
		mainLayer.attachChild(backgroundLayer);


		// alienLayer, the red overlay and the results sit in contentLayer beside mainLayer, not
		// inside it, so they stay fixed while the scenery slides.
		contentLayer.attachChild(mainLayer);
		// The decor sits inside backgroundLayer, so it slides with the scenery.
		backgroundLayer.attachChild(decorLayer);

		contentLayer.attachChild(alienLayer);
		contentLayer.attachChild(redOverlay);
		contentLayer.attachChild(resultsBackground);
		contentLayer.attachChild(resultsText);

		alienLayer.attachChild(alertSprite);
		alienLayer.attachChild(teleportEffect);


		// The side texts ride on backgroundLayer, so each one comes into view together with its
		// scenery.
		backgroundLayer.attachChild(leftText);
		backgroundLayer.attachChild(rightText);
		this.attachChild(contentLayer);

		// buttonLayer is attached last, so the buttons draw above everything else and never slide.
		this.attachChild(buttonLayer);


		inputLocked = false;



		//inicializar el contenido del gamedatastore 
		this.initGameData();

		// Binding on down and move keeps a touch that starts on a button routed to that button
		// while the finger moves.
		this.setTouchAreaBindingOnActionDownEnabled(true);
		this.setTouchAreaBindingOnActionMoveEnabled(true);
		this.setOnSceneTouchListener(this);


	}

	/**
	 * Every visit enters here. The five lessons listed start at step 1, where their explain
	 * methods fade the text box in at once. All other lessons start at step 0, where the method
	 * sets the opening pose and text. SILABAS1 starts at 0, which keeps the box hidden until the
	 * first advance.
	 */
	@Override
	public void resume() {
		if(GameAssets.currentLesson == StoryStep.MINIJUEGO1 || GameAssets.currentLesson == StoryStep.MINIJUEGO2 || GameAssets.currentLesson == StoryStep.MINIJUEGO3 || GameAssets.currentLesson == StoryStep.PALABRAS1 || GameAssets.currentLesson == StoryStep.TEXTOS1)
			explainStep = 1;
		else 
			explainStep = 0;
		textAnimating = false;
		steppedBack = false;

		// ScrollingBackground's root is shared with other scenes. It must leave its current parent before
		// it can be attached here.
		if(ScrollingBackground.getInstance().getRoot().hasParent())
			ScrollingBackground.getInstance().getRoot().detachSelf();
		rootLayer.attachChild(ScrollingBackground.getInstance().getRoot());

		ScrollingBackground.getInstance().resume();

		// The first dialogue step is drawn before the scene music is chosen.
		showExplanation();
		GameAssets.getInstance().setSceneMusic(this.getSceneType());

	}




	/**
	 * Nothing to release; the next resume rebuilds the per-visit state.
	 */
	@Override
	public void pause() {
	}

	/**
	 * Prepares GameDataStore with the activity, then starts the music chosen for EXPLICACION.
	 */
	public void initGameData(){
		GameDataStore.getInstance().init(GameAssets.game.activity);
		GameAssets.getInstance().setSceneMusic(getSceneType());

	} 



	/**
	 * Confirm and next share the bottom-right corner, and back and exit share the bottom-left.
	 * Only next and exit start visible. onBackKeyPressed uses exitButton's visibility to choose between
	 * leaving and stepping back.
	 */
	public void createButtons(){
		// Each button receives this scene. confirmButton and backButton stack exactly on
		// nextButton and exitButton, 47.5 from the corners.
		confirmButton =  new ExplanationConfirmButton(this, screenWidth -47.5f, 47.5f, GameAssets.icono_confirmar.getRegion(), this.vertexBufferManager);

		nextButton =  new ExplanationNextButton(this, screenWidth -47.5f, 47.5f, GameAssets.icono_siguiente.getRegion(), this.vertexBufferManager);
		backButton =  new ExplanationBackButton(this, 47.5f, 47.5f, GameAssets.icono_atras.getRegion(), this.vertexBufferManager);
		exitButton = new ExplanationExitButton(this, 47.5f, 47.5f, GameAssets.icono_salir.getRegion(), this.vertexBufferManager);
		confirmButton.setVisible(false);
		backButton.setVisible(false);
		// All four buttons are registered as touch areas, including the two that start hidden.
		self.registerTouchArea(backButton);
		self.registerTouchArea(confirmButton);
		self.registerTouchArea(exitButton);
		self.registerTouchArea(nextButton);

	}

	/**
	 * Also passed to setSceneMusic, so it decides which music plays here.
	 */
	@Override
	public SceneType getSceneType() {
		return SceneType.EXPLICACION;
	}

	/**
	 * With the exit button showing, leaves for the menu through LOADING, setting nextSceneType
	 * first. Otherwise goes back one step. From step 0 this gives -1, which every explain method
	 * sends to its default branch: the step resets to 0 and the screen stays as it is.
	 */
	@Override
	public void onBackKeyPressed() {

		if(exitButton.isVisible()){
			SceneManager.nextSceneType = SceneType.MENU;
			SceneManager.getInstance().changeScene(SceneType.LOADING);

		}
		else{	
			explainStep -= 1;
			showExplanation();
		}

	}

	/**
	 * Both branches return false, so the scene itself handles no touch; input reaches the code
	 * only through the registered button areas.
	 */
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pTouchEvent) {
		if(pTouchEvent.isActionDown())
		{
			return false;
		}
		else
			return false;
	}



	/**
	 * Dispatches on GameAssets.currentLesson alone. The minigame cases also switch on stage % 3,
	 * matching the scenery layout chosen in createScene. A lesson with no case leaves the screen
	 * unchanged. Call it again after every change to explainStep.
	 */
	public void showExplanation(){

		switch(GameAssets.currentLesson){
		// Stage 1 uses the longer first-time variant, which has one extra line and so leaves one
		// step later.
		case SILABAS1:		
			if(GameAssets.gameRecord.stage == 1)
				explainSyllables1First();
			else
				explainSyllables1(); 
			break;
		case SILABAS2: 		
			explainSyllables2();	 
			break;
		case SILABAS3:		
			explainSyllables3();	 
			break;
		case VIAJE1: 
			explainViaje(1); 
			break;   
		case PALABRAS1:	
			explainWords1(); 
			break;
		case PALABRAS2:	
			explainWords2(); 
			break;
		case PALABRAS3:	
			explainWords3(); 
			break;
		case VIAJE2:
			explainViaje(2); 
			break;
		case MINIJUEGO1:	
			// The speaker is still on screen only when its y is below screenHeight. Lifting it
			// back to screenHeight + 80 over 1 second happens on whichever MINIJUEGO1 step first
			// finds it down; the test keeps later steps from registering a second move.
			if(speakerSprite.getY() < screenHeight)
				speakerSprite.registerEntityModifier(new InputLockMoveModifier(this, 1, screenWidth/2f, screenHeight - 90, screenWidth/2f + 10, screenHeight + 80f));
			// Layout 1 has right-hand scenery, layout 2 left-hand and layout 0 none. Each minigame
			// dialogue below uses the side its layout built.
			if((GameAssets.gameRecord.stage %3) ==1){
				explainAsteroids();
			}
			else if((GameAssets.gameRecord.stage %3) ==2){
				explainBaul();				
			}
			else if((GameAssets.gameRecord.stage %3) ==0){
				explainPuzzle();	
			}		
			break;
		case VIAJE3:	
			explainViaje(3); 
			break;
		case MINIJUEGO2:	
			if((GameAssets.gameRecord.stage %3) ==1){
				explainCajas();
			}
			else if((GameAssets.gameRecord.stage %3) ==2){	
				explainCerdos();				
			}
			else if((GameAssets.gameRecord.stage %3) ==0){
				explainOvnis();
			}	
			break;

		case VIAJE4:		
			explainViaje(4); 
			break;
		case MINIJUEGO3:	
			if((GameAssets.gameRecord.stage %3) ==1){
				explainTeatro();			
			}
			else if((GameAssets.gameRecord.stage %3) ==2){
				explainEstrellas();				

			}
			else if((GameAssets.gameRecord.stage %3) ==0){
				explainMaquinaLunar();
			}
			break;

		case VIAJE5:		
			explainViaje(5); 
			break;
		case TEXTOS1:		
			explainTexts1();
			break;
		case TEXTOS2:		
			explainTexts2(); 
			break;
		case TEXTOS3:		
			explainTexts3(); 
			break;
		case FIN:	
			explainFin();
			break;
		}		

	}

	/**
	 * Step 0 keeps the box hidden and step 1 fades it in with a greeting chosen by stage % 3.
	 * Steps 2 to 4 switch to the explaining pose and give the instructions, and step 5 opens
	 * LECTURA.
	 */
	public void explainSyllables1(){

		switch(explainStep){		
		case 0:	
			setTextBoxVisible(false);
			break;		
		case 1:			
			setTextBoxVisible(true);
			if((GameAssets.gameRecord.stage %3) ==0){
				// The greeting text contains the literal NOMBRE_USUARIO, which is replaced with
				// the player's name.
				this.mainText.setText(GameAssets.game.activity.getString(R.string.explicacion_silabas1_1).replace("NOMBRE_USUARIO", GameAssets.gameRecord.name));
			}
			else if((GameAssets.gameRecord.stage %3) ==1){
				this.mainText.setText(GameAssets.game.activity.getString(R.string.explicacion_silabas1_1b).replace("NOMBRE_USUARIO", GameAssets.gameRecord.name));
			}
			else{
				this.mainText.setText(GameAssets.game.activity.getString(R.string.explicacion_silabas1_1c).replace("NOMBRE_USUARIO", GameAssets.gameRecord.name));
			}
			break;
		case 2:			
			setAlien(AlienState.EXPLICANDO);				

			// planetNames is indexed by stage - 1, so stage 1 reads entry 0 and stage must be at
			// least 1.
			mainText.setText(GameAssets.game.activity.getString(R.string.explicacion_silabas1_2).replace("NOMBRE_PLANETA", GameAssets.planetNames[GameAssets.gameRecord.stage -1]));
			break;

		case 3:			
			mainText.setText(GameAssets.game.activity.getString(R.string.explicacion_silabas1_3));
			break;
		case 4:			
			mainText.setText(GameAssets.game.activity.getString(R.string.explicacion_silabas1_4));
			break;

		case 5:			
			// Goes straight to LECTURA, without setting nextSceneType or passing through LOADING
			// as the minigame dialogues do.
			SceneManager.getInstance().changeScene(SceneType.LECTURA);
			break;

		case 6:			
			mainText.setText("Ber mola");
			break;

		default:  
			explainStep = 0; 
			break;		

		}
	}

	/**
	 * Reached from showExplanation only when stage is 1, so step 1 takes the _primera greeting
	 * there. The extra line at step 2 pushes the remaining lines one step later than in
	 * explainSyllables1, and the scene change moves to step 6.
	 */
	public void explainSyllables1First() {
		switch(explainStep){		
		case 0:	
			setTextBoxVisible(false);
			break;		
		case 1:			
			setTextBoxVisible(true);
			if(GameAssets.gameRecord.stage == 1){
				this.mainText.setText(GameAssets.game.activity.getString(R.string.explicacion_silabas1_1_primera).replace("NOMBRE_USUARIO", GameAssets.gameRecord.name));
			}
			else if((GameAssets.gameRecord.stage %3) ==0){
				this.mainText.setText(GameAssets.game.activity.getString(R.string.explicacion_silabas1_1).replace("NOMBRE_USUARIO", GameAssets.gameRecord.name));
			}
			else if((GameAssets.gameRecord.stage %3) ==1){
				this.mainText.setText(GameAssets.game.activity.getString(R.string.explicacion_silabas1_1b).replace("NOMBRE_USUARIO", GameAssets.gameRecord.name));
			}
			else{
				this.mainText.setText(GameAssets.game.activity.getString(R.string.explicacion_silabas1_1c).replace("NOMBRE_USUARIO", GameAssets.gameRecord.name));
			}
			break;
		case 2:			
			this.mainText.setText(GameAssets.game.activity.getString(R.string.explicacion_silabas1punto5_primera));

			break;
		case 3:			
			setAlien(AlienState.EXPLICANDO);				

			mainText.setText(GameAssets.game.activity.getString(R.string.explicacion_silabas1_2).replace("NOMBRE_PLANETA", GameAssets.planetNames[GameAssets.gameRecord.stage -1]));
			break;

		case 4:			
			mainText.setText(GameAssets.game.activity.getString(R.string.explicacion_silabas1_3));
			break;
		case 5:			
			mainText.setText(GameAssets.game.activity.getString(R.string.explicacion_silabas1_4));
			break;

		case 6:			
			SceneManager.getInstance().changeScene(SceneType.LECTURA);
			break;

		default:  
			explainStep = 0; 
			break;		

		}
	}

	/**
	 * Starts at step 0 with the idle pose and a greeting. The speaker comes down at step 3 for the
	 * syllable line, and step 5 opens LECTURA.
	 */
	public void explainSyllables2(){

		switch(explainStep){		
		case 0:	
			setAlien(AlienState.QUIETO_COLA);
			this.mainText.setText(GameAssets.game.activity.getString(R.string.explicacion_silabas2_0).replace("NOMBRE_USUARIO", GameAssets.gameRecord.name));
			break;		
		case 1:			
			setAlien(AlienState.EXPLICANDO);		
			this.mainText.setText(GameAssets.game.activity.getString(R.string.explicacion_silabas2_1));
			break;
		case 2:			
			this.mainText.setText(GameAssets.game.activity.getString(R.string.explicacion_silabas2_2));
			break;
		case 3:			
			// Only a speaker still above the screen starts sliding down, from screenHeight + 80 to
			// screenHeight - 90 over 1 second, so returning to this step does not start a second
			// slide.
			if(speakerSprite.getY() > screenHeight)
				speakerSprite.registerEntityModifier(new InputLockSlideModifier(this, 1,  screenWidth/2f + 10, screenHeight + 80f, screenWidth/2f, screenHeight - 90));
			// The SILABA placeholder becomes GameAssets.cazaSyllable1 in upper case.
			this.mainText.setText(GameAssets.game.activity.getString(R.string.explicacion_silabas2_3).replace("SILABA", GameAssets.cazaSyllable1.toUpperCase()));
			break;		
		case 4:			
			this.mainText.setText(GameAssets.game.activity.getString(R.string.explicacion_silabas2_4));
			break;		
		case 5:										
			SceneManager.getInstance().changeScene(SceneType.LECTURA);
			break;  
		default:  
			explainStep = 0; 
			break;		
		}
	}

	/**
	 * Same pattern as explainSyllables2, with cazaSyllable2, one line fewer and no speaker move;
	 * step 4 opens LECTURA.
	 */
	public void explainSyllables3(){
		switch(explainStep){		
		case 0:	
			setAlien(AlienState.QUIETO_COLA);
			this.mainText.setText(GameAssets.game.activity.getString(R.string.explicacion_silabas3_0).replace("NOMBRE_USUARIO", GameAssets.gameRecord.name));
			break;		
		case 1:	
			setAlien(AlienState.EXPLICANDO);
			this.mainText.setText(GameAssets.game.activity.getString(R.string.explicacion_silabas3_1));	
			break;
		case 2:			
			this.mainText.setText(GameAssets.game.activity.getString(R.string.explicacion_silabas3_2).replace("SILABA", GameAssets.cazaSyllable2.toUpperCase()));
			break;		

		case 3:			
			this.mainText.setText(GameAssets.game.activity.getString(R.string.explicacion_silabas3_3));
			break;	

		case 4:			
			SceneManager.getInstance().changeScene(SceneType.LECTURA);
			break;  

		default:  
			explainStep = 0; 
			break;		
		}
	}

	/**
	 * resume starts this at step 1, so the box fades in with the greeting at once. Step 2 lifts
	 * the speaker out of view if it is down, and step 4 opens LECTURA.
	 */
	public void explainWords1(){

		switch(explainStep){		
		case 0:	
			setTextBoxVisible(false);
			break;		
		case 1:	
			setTextBoxVisible(true);
			setAlien(AlienState.QUIETO_COLA);
			this.mainText.setText(GameAssets.game.activity.getString(R.string.explicacion_palabras1_0).replace("NOMBRE_USUARIO", GameAssets.gameRecord.name));
			break;		
		case 2:			
			if(speakerSprite.getY() < screenHeight)
				speakerSprite.registerEntityModifier(new InputLockArcModifier(this, 1,  screenWidth/2f, screenHeight - 90, screenWidth/2f + 10, screenHeight + 80f));
			setAlien(AlienState.EXPLICANDO);	
			this.mainText.setText(GameAssets.game.activity.getString(R.string.explicacion_palabras1_1));			
			break;

		case 3:			
			this.mainText.setText(GameAssets.game.activity.getString(R.string.explicacion_palabras1_2));
			break;	

		case 4:			
			SceneManager.getInstance().changeScene(SceneType.LECTURA);
			break;  
		default:  
			explainStep = 0; 
			break;		
		}

	}	

	/**
	 * Like explainSyllables2 but for words. Step 3 brings the speaker down and inserts cazaWord1
	 * in upper case for PALABRA. Step 5 opens LECTURA.
	 */
	public void explainWords2(){
		switch(explainStep){		
		case 0:	
			setAlien(AlienState.QUIETO_COLA);
			this.mainText.setText(GameAssets.game.activity.getString(R.string.explicacion_palabras2_0).replace("NOMBRE_USUARIO", GameAssets.gameRecord.name));
			break;		
		case 1:			
			setAlien(AlienState.EXPLICANDO);
			this.mainText.setText(GameAssets.game.activity.getString(R.string.explicacion_palabras2_1));
			break;
		case 2:			
			this.mainText.setText(GameAssets.game.activity.getString(R.string.explicacion_palabras2_2));
			break;
		case 3:			
			if(speakerSprite.getY() > screenHeight)
				speakerSprite.registerEntityModifier(new BusyMoveModifier(this, 1,  screenWidth/2f + 10, screenHeight + 80f, screenWidth/2f, screenHeight - 90));
			this.mainText.setText(GameAssets.game.activity.getString(R.string.explicacion_palabras2_3).replace("PALABRA", GameAssets.cazaWord1.toUpperCase()));
			break;		
		case 4:			
			this.mainText.setText(GameAssets.game.activity.getString(R.string.explicacion_palabras2_4));
			break;		
		case 5:										
			SceneManager.getInstance().changeScene(SceneType.LECTURA);
			break;  
		default:  
			explainStep = 0; 
			break;		
		}

	}	

	/**
	 * Second word dialogue: cazaWord2 fills PALABRA at step 2, and step 4 opens LECTURA.
	 */
	public void explainWords3(){
		switch(explainStep){	
		case 0:	
			setAlien(AlienState.QUIETO_COLA);
			this.mainText.setText(GameAssets.game.activity.getString(R.string.explicacion_palabras3_0).replace("NOMBRE_USUARIO", GameAssets.gameRecord.name));
			break;		
		case 1:	
			setAlien(AlienState.EXPLICANDO);
			this.mainText.setText(GameAssets.game.activity.getString(R.string.explicacion_palabras3_1));	
			break;
		case 2:			
			this.mainText.setText(GameAssets.game.activity.getString(R.string.explicacion_palabras3_2).replace("PALABRA", GameAssets.cazaWord2.toUpperCase()));
			break;		

		case 3:			
			this.mainText.setText(GameAssets.game.activity.getString(R.string.explicacion_palabras3_3));
			break;		

		case 4:			
			SceneManager.getInstance().changeScene(SceneType.LECTURA);
			break;  

		default:  
			explainStep = 0; 
			break;		
		}		
	}

	/**
	 * resume starts it at step 1. Stage 24 gets the final-planet greeting, and step 4 opens
	 * LECTURA_PARRAFOS.
	 */
	public void explainTexts1(){
		//primera explicación de textos
		switch(explainStep){		
		case 0:	
			setTextBoxVisible(false);
			break;		
		case 1:			
			setTextBoxVisible(true);
			setAlien(AlienState.QUIETO_COLA);
			if(GameAssets.gameRecord.stage == 24){				
				// This reads planetNames[24], not [stage - 1] = [23], so planetNames needs at
				// least 25 entries.
				this.mainText.setText(GameAssets.game.activity.getString(R.string.explicacion_textos1_0_final).replace("NOMBRE_USUARIO", GameAssets.gameRecord.name).replace("NOMBRE_PLANETA", GameAssets.planetNames[24]));				
			}
			else{
				this.mainText.setText(GameAssets.game.activity.getString(R.string.explicacion_textos1_0).replace("NOMBRE_USUARIO", GameAssets.gameRecord.name));
			}
			break;		
		case 2:			
			// Only a speaker still above the screen starts sliding down, so returning to this step
			// does not move it twice.
			if(speakerSprite.getY() > screenHeight)
				speakerSprite.registerEntityModifier(new SetFlagMoveModifier(this, 1,  screenWidth/2f + 10, screenHeight + 80f, screenWidth/2f, screenHeight - 90));
			setAlien(AlienState.EXPLICANDO);
			this.mainText.setText(GameAssets.game.activity.getString(R.string.explicacion_textos1_1));			
			break;

		case 3:			
			this.mainText.setText(GameAssets.game.activity.getString(R.string.explicacion_textos1_2));
			break;	

		case 4:			
			SceneManager.getInstance().changeScene(SceneType.LECTURA_PARRAFOS);
			break;  
		default:  
			explainStep = 0; 
			break;		
		}
	}

	/**
	 * Three lines, then LECTURA_PARRAFOS at step 3.
	 */
	public void explainTexts2(){
		switch(explainStep){		
		case 0:	
			setAlien(AlienState.QUIETO_COLA);

			this.mainText.setText(GameAssets.game.activity.getString(R.string.explicacion_textos2_0).replace("NOMBRE_USUARIO", GameAssets.gameRecord.name));
			break;		
		case 1:			
			setAlien(AlienState.EXPLICANDO);
			this.mainText.setText(GameAssets.game.activity.getString(R.string.explicacion_textos2_1));
			break;
		case 2:			
			this.mainText.setText(GameAssets.game.activity.getString(R.string.explicacion_textos2_2));
			break;
		case 3:			

			SceneManager.getInstance().changeScene(SceneType.LECTURA_PARRAFOS);
			break;	
		default:  
			explainStep = 0; 
			break;		
		}

	}

	/**
	 * Three lines, then LECTURA_PARRAFOS at step 3.
	 */
	public void explainTexts3(){
		switch(explainStep){		
		case 0:	
			setAlien(AlienState.QUIETO_COLA);
			this.mainText.setText(GameAssets.game.activity.getString(R.string.explicacion_textos3_0).replace("NOMBRE_USUARIO", GameAssets.gameRecord.name));
			break;		
		case 1:			
			setAlien(AlienState.EXPLICANDO);
			this.mainText.setText(GameAssets.game.activity.getString(R.string.explicacion_textos3_1));		
			break;

		case 2:			
			this.mainText.setText(GameAssets.game.activity.getString(R.string.explicacion_textos3_2));
			break;	

		case 3:			
			SceneManager.getInstance().changeScene(SceneType.LECTURA_PARRAFOS);
			break;	

		default:  
			explainStep = 0; 
			break;		
		}
	}


	// ------------ bloque de explicaciones introductorias a los distintos minijuegos -------------


	public void explainAsteroids(){
		// Asteroid minigame dialogue for layout 1. Step 1 raises the alarm together with the first
		// line, steps 2 to 4 explain, and step 5 sets nextSceneType to METEORITOS and goes through
		// LOADING.
		switch(explainStep){		
		case 0:	
			setTextBoxVisible(false);
			break;		
		case 1:		
			setTextBoxVisible(true);

			// showAlertAlien does nothing while the siren is visible, so stepping back to here
			// does not restart the alarm.
			showAlertAlien();

			this.mainText.setText(GameAssets.game.activity.getString(R.string.explicacion_asteroides_0));
			break;		
		case 2:			
			this.mainText.setText(GameAssets.game.activity.getString(R.string.explicacion_asteroides_1).replace("NOMBRE_USUARIO", GameAssets.gameRecord.name));
			break;
		case 3:			
			this.mainText.setText(GameAssets.game.activity.getString(R.string.explicacion_asteroides_2));
			break;
		case 4:			
			this.mainText.setText(GameAssets.game.activity.getString(R.string.explicacion_asteroides_3));
			break;		
		case 5:										
			SceneManager.nextSceneType = SceneType.METEORITOS;
			SceneManager.getInstance().changeScene(SceneType.LOADING);
			break;  
		default:  
			explainStep = 0; 
			break;		
		}		
	}

	/**
	 * Chest minigame dialogue for layout 2. Step 2 moves the ship into the left scenery, aims at
	 * IZQUIERDA and teleports the alien. Step 3 starts takeoff, and step 5 leaves for BAUL only
	 * once shipLeaving is false.
	 */
	public void explainBaul(){
		switch(explainStep){		
		case 0:	
			setTextBoxVisible(false);
			break;		
		case 1:		
			setTextBoxVisible(true);

			this.mainText.setText(GameAssets.game.activity.getString(R.string.explicacion_baul_0).replace("NOMBRE_USUARIO", GameAssets.gameRecord.name));
			break;		
		case 2:	
			// Subtracting designWidth puts the ship in the left scenery. The x > 0 test stops a
			// second visit to this step from shifting it again when the first shift left x at or
			// below 0.
			if(shipSprite.getX()>0){
				shipSprite.setX(shipSprite.getX() - designWidth);
				shipSprite.setVisible(true);
			}
			targetZone = ScreenZone.IZQUIERDA;
			// When steppedBack is true the alien keeps its current pose and does not play the
			// teleport-out.
			if(!steppedBack)
				setAlien(AlienState.TELETRANSPORTE_DESAPARECE);

			// Uses leftText because the screen is heading to the left-hand scenery.
			leftText.setText(GameAssets.game.activity.getString(R.string.explicacion_baul_1));
			break;		
		case 3:			
			// Takeoff starts at most once: not when the ship is already resting in QUIETO, and not
			// while an earlier takeoff is still marked by shipLeaving.
			if(shipState != ShipState.QUIETO && !shipLeaving){
				shipLeaving = true;
				setShip(ShipState.DESPEGAR);
			}
			leftText.setText(GameAssets.game.activity.getString(R.string.explicacion_baul_2));

			break;
		case 4:			
			leftText.setText(GameAssets.game.activity.getString(R.string.explicacion_baul_3));
			break;
		case 5:										
			// While the ship is still leaving, the step drops back to 4 and the step 4 text stays.
			// The next advance returns to 5 and checks again.
			if(!shipLeaving){
				SceneManager.nextSceneType = SceneType.BAUL;
				SceneManager.getInstance().changeScene(SceneType.LOADING);
			}
			else
				explainStep--;
			break;  
		default:  
			explainStep = 0; 
			break;		
		}		

	}

	/**
	 * Box minigame dialogue for layout 1. Step 2 brings the resting ship and its trail into the
	 * right scenery, aims at DERECHA and teleports the alien. Steps 3 and 4 write on rightText,
	 * and step 5 leaves for CAJAS through LOADING.
	 */
	public void explainCajas(){
		switch(explainStep){		
		case 0:	
			setTextBoxVisible(false);
			break;		
		case 1:		
			setTextBoxVisible(true);
			

			this.mainText.setText(GameAssets.game.activity.getString(R.string.explicacion_cajas_0).replace("NOMBRE_USUARIO", GameAssets.gameRecord.name));
			//mandar nave
			this.mainText.setVisible(true);
			shipSprite.setVisible(true);
			
			break;		
		case 2:		

			Log.d("", "monoitor posx " + shipSprite.getX() + " posY " + shipSprite.getY() + " visible " + shipSprite.isVisible() + " parent ? " + shipSprite.hasParent());


			setShip(ShipState.QUIETO);
			// rightText sits one designWidth right of centre, so this places the ship 200 right of
			// it and 100 below it, inside the right-hand scenery.
			shipSprite.setPosition(rightText.getX()+200, rightText.getY() - 100);
			shipSprite.setVisible(true);
			shipTrail.setVisible(true);		
			shipTrail.animate(GameAssets.rewindDurations, GameAssets.rewindFrames);
			// Copies the ship's position onto the trail so the two start together.
			shipTrail.setPosition(shipSprite);
			

			
			Log.d("", "monoitor posx " + shipSprite.getX() + " posY " + shipSprite.getY() + " visible " + shipSprite.isVisible() + " parent ? " + shipSprite.hasParent());

			
			targetZone = ScreenZone.DERECHA;
			if(!steppedBack)
				setAlien(AlienState.TELETRANSPORTE_DESAPARECE);

			rightText.setText(GameAssets.game.activity.getString(R.string.explicacion_cajas_1));
			break;
		case 3:			
			rightText.setText(GameAssets.game.activity.getString(R.string.explicacion_cajas_2));
			break;
		case 4:			
			rightText.setText(GameAssets.game.activity.getString(R.string.explicacion_cajas_3));
			break;		
		case 5:										
			SceneManager.nextSceneType = SceneType.CAJAS;
			SceneManager.getInstance().changeScene(SceneType.LOADING);
			break;  
		default:  
			explainStep = 0; 
			break;		
		}
	}

	/**
	 * Theatre dialogue for layout 1, which has one more line than the other minigames, so the
	 * scene change to TEATRO comes at step 6.
	 */
	public void explainTeatro(){
		switch(explainStep){		
		case 0:	
			setTextBoxVisible(false);
			break;		
		case 1:		
			setTextBoxVisible(true);
			

			this.mainText.setText(GameAssets.game.activity.getString(R.string.explicacion_teatro_0).replace("NOMBRE_USUARIO", GameAssets.gameRecord.name));
			break;		
		case 2:	
			this.mainText.setText(GameAssets.game.activity.getString(R.string.explicacion_teatro_1));
			break;		
		case 3:			
			this.mainText.setText(GameAssets.game.activity.getString(R.string.explicacion_teatro_2));
			break;
		case 4:			
			this.mainText.setText(GameAssets.game.activity.getString(R.string.explicacion_teatro_3));
			break;	
		case 5:			
			this.mainText.setText(GameAssets.game.activity.getString(R.string.explicacion_teatro_4));
			break;			
		case 6:										
			SceneManager.nextSceneType = SceneType.TEATRO;
			SceneManager.getInstance().changeScene(SceneType.LOADING);
			break;  
		default:  
			explainStep = 0; 
			break;		
		}
	}

	/**
	 * Minigame dialogue for layout 2 on MINIJUEGO2. Step 5 sets nextSceneType to CERDOS and goes
	 * through LOADING.
	 */
	public void explainCerdos(){
		switch(explainStep){		
		case 0:	
			setTextBoxVisible(false);
			break;		
		case 1:		
			setTextBoxVisible(true);
			this.mainText.setText(GameAssets.game.activity.getString(R.string.explicacion_cerdos_0).replace("NOMBRE_USUARIO", GameAssets.gameRecord.name));
			break;		
		case 2:			
			this.mainText.setText(GameAssets.game.activity.getString(R.string.explicacion_cerdos_1));
			break;
		case 3:			
			this.mainText.setText(GameAssets.game.activity.getString(R.string.explicacion_cerdos_2));
			break;
		case 4:			
			this.mainText.setText(GameAssets.game.activity.getString(R.string.explicacion_cerdos_3));
			break;		
		case 5:										
			SceneManager.nextSceneType = SceneType.CERDOS;
			SceneManager.getInstance().changeScene(SceneType.LOADING);
			break;  
		default:  
			explainStep = 0; 
			break;		
		}
	}

	/**
	 * Puzzle dialogue for layout 0. Step 2 brings the resting ship in from the left edge, and step
	 * 5 leaves for PUZZLE once shipLeaving is false.
	 */
	public void explainPuzzle(){
		switch(explainStep){		
		case 0:	
			setTextBoxVisible(false);
			break;		
		case 1:		
			setTextBoxVisible(true);

			shipSprite.setVisible(true);

			this.mainText.setText(GameAssets.game.activity.getString(R.string.explicacion_puzzle_0).replace("NOMBRE_USUARIO", GameAssets.gameRecord.name));
			break;		
		case 2:	


			setShip(ShipState.QUIETO);

			// y is rightText.getY() - 100, which is 400 because rightText sits at y 500. x is set
			// to -300, just off the left edge.
			shipSprite.setPosition(-300, rightText.getY() - 100);
			shipSprite.setVisible(true);
			shipTrail.setVisible(true);
			shipTrail.animate(GameAssets.rewindDurations, GameAssets.rewindFrames);
			shipTrail.setPosition(shipSprite);
			// This is true here because x was set to -300 just above. The ship and trail then move
			// together over 3 seconds to (200, 500), and shipLeaving stays true until cleared.
			if(shipSprite.getX() < 0){
				shipSprite.setVisible(true);
				setShip(ShipState.QUIETO);
				shipLeaving = true;
				shipSprite.registerEntityModifier(new ClearFlagMoveModifier(this, 3,  shipSprite.getX(), shipSprite.getY(), 200, 500));
				shipTrail.registerEntityModifier(new MoveModifier(3,  shipSprite.getX(), shipSprite.getY(), 200, 500));
			}
			this.mainText.setText(GameAssets.game.activity.getString(R.string.explicacion_puzzle_1));
			break;
		case 3:			
			this.mainText.setText(GameAssets.game.activity.getString(R.string.explicacion_puzzle_2));
			break;
		case 4:			
			this.mainText.setText(GameAssets.game.activity.getString(R.string.explicacion_puzzle_3));
			break;		
		case 5:		
			// Same wait as in explainBaul: while the ship is still flagged as moving, the step
			// drops back to 4.
			if(!shipLeaving){
				SceneManager.nextSceneType = SceneType.PUZZLE;				
				SceneManager.getInstance().changeScene(SceneType.LOADING);
			}
			else{
				explainStep --;
			}
			break;  
		default:  
			explainStep = 0; 
			break;		
		}
	}

	/**
	 * Minigame dialogue for layout 2 on MINIJUEGO3. Step 5 sets nextSceneType to ESTRELLAS_FUGACES
	 * and goes through LOADING.
	 */
	public void explainEstrellas(){
		switch(explainStep){		
		case 0:	
			setTextBoxVisible(false);
			break;		
		case 1:		
			setTextBoxVisible(true);
			this.mainText.setText(GameAssets.game.activity.getString(R.string.explicacion_estrellas_0).replace("NOMBRE_USUARIO", GameAssets.gameRecord.name));
			break;		
		case 2:			
			this.mainText.setText(GameAssets.game.activity.getString(R.string.explicacion_estrellas_1));
			break;
		case 3:			
			this.mainText.setText(GameAssets.game.activity.getString(R.string.explicacion_estrellas_2));
			break;
		case 4:			
			this.mainText.setText(GameAssets.game.activity.getString(R.string.explicacion_estrellas_3));
			break;		
		case 5:	
			SceneManager.nextSceneType = SceneType.ESTRELLAS_FUGACES;
			SceneManager.getInstance().changeScene(SceneType.LOADING);
			break;  
		default:  
			explainStep = 0; 
			break;		
		}
	}

	/**
	 * Layout 0 minigame on MINIJUEGO2. Like explainAsteroids, step 1 raises the alarm, and step 5
	 * leaves for OVNIS through LOADING.
	 */
	public void explainOvnis(){
		switch(explainStep){		
		case 0:	
			setTextBoxVisible(false);
			break;		
		case 1:		
			setTextBoxVisible(true);
			//ANIMAR ALIEN ASUSTADO
			showAlertAlien();
			this.mainText.setText(GameAssets.game.activity.getString(R.string.explicacion_ovnis_0));
			break;		
		case 2:			
			this.mainText.setText(GameAssets.game.activity.getString(R.string.explicacion_ovnis_1).replace("NOMBRE_USUARIO", GameAssets.gameRecord.name));
			break;
		case 3:			
			this.mainText.setText(GameAssets.game.activity.getString(R.string.explicacion_ovnis_2));
			break;
		case 4:			
			this.mainText.setText(GameAssets.game.activity.getString(R.string.explicacion_ovnis_3));
			break;				
		case 5:	
			SceneManager.nextSceneType = SceneType.OVNIS;
			SceneManager.getInstance().changeScene(SceneType.LOADING);
			break;  
		default:  
			explainStep = 0; 
			break;		
		}
	}

	/**
	 * viaje is the trip number 1 to 5 passed by showExplanation. Step 0 clears any leftover alarm,
	 * picks a celebration pose from stage % 3 and viaje, and shows the session score. Step 1 puts
	 * the alien back to rest and shows a line chosen by stage % 10. Step 2 fades the text out
	 * quietly. No step here changes scene.
	 */
	public void explainViaje(int viaje){

		switch(explainStep){		
		case 0:	
			// The null checks cover a call made before createScene has built these entities.
			if(alertSprite != null)
				alertSprite.setVisible(false);
			if(redOverlay != null){
				redOverlay.setVisible(false);
				// Stops the looping alpha pulse that showAlertAlien registered, so the overlay
				// does not keep flashing once hidden.
				redOverlay.clearEntityModifiers();
			}

			if((GameAssets.gameRecord.stage %3) ==1){
				switch (viaje)  {
				case 1: 
					setAlien(AlienState.GUITARRA_SACAR);
					break;	
				case 2: 
					setAlien(AlienState.GLOBO);
					break;
				case 3: 
					setAlien(AlienState.MARACAS_SACAR);
					break;
				case 4:
					setAlien(AlienState.SALTO);
					// Layout 1 trip 4 follows explainCajas, where the view was slid right, so the
					// score also goes onto rightText, which is on screen at that point.
					rightText.setText(GameAssets.game.activity.getString(R.string.explicacion_viaje_0).replace("NOMBRE_USUARIO", GameAssets.gameRecord.name).replace("PUNTUACION", "" + GameAssets.sessionPoints));
					break;
				case 5: 
					setAlien(AlienState.GUITARRA_SACAR);
					break;
				}			
			}
			else if((GameAssets.gameRecord.stage %3) ==2){
				switch (viaje)  {
				case 1: 
					setAlien(AlienState.MARACAS_SACAR); 
					break;	
				case 2: 
					setAlien(AlienState.GLOBO);
					break;
				case 3: 
					setAlien(AlienState.SALTO);
					// Layout 2 trip 3 follows explainBaul on the left-hand side, so the score also
					// goes onto leftText.
					leftText.setText(GameAssets.game.activity.getString(R.string.explicacion_viaje_0).replace("NOMBRE_USUARIO", GameAssets.gameRecord.name).replace("PUNTUACION", "" + GameAssets.sessionPoints));

					break;
				case 4: 
					setAlien(AlienState.GUITARRA_SACAR);
					break;
				case 5: 
					setAlien(AlienState.MARACAS_SACAR);
					break;
				}			
			}
			else{
				switch (viaje)  {
				case 1: 
					setAlien(AlienState.SALTO);
					break;	
				case 2: 
					setAlien(AlienState.GUITARRA_SACAR);
					break;
				case 3: 
					// In layout 0 the ship flown in by explainPuzzle leaves to (-300, 400) over 3
					// seconds, but only while it is still on screen. The trail is moved from the
					// ship's coordinates so the two stay together.
					if(shipSprite.getX() > 0 ){
						shipSprite.registerEntityModifier(new MoveModifier(3,  shipSprite.getX(), shipSprite.getY(), -300, 400));
						shipTrail.registerEntityModifier(new MoveModifier(3,  shipSprite.getX(), shipSprite.getY(), -300, 400));
					}
					setAlien(AlienState.GLOBO);
					break;
				case 4: 
					setAlien(AlienState.MARACAS_SACAR);
					break;
				case 5: 
					setAlien(AlienState.SALTO);
					break;
				}
			}

			// PUNTUACION becomes GameAssets.sessionPoints, so the score shown is the session total
			// at the moment this step runs.
			this.mainText.setText(GameAssets.game.activity.getString(R.string.explicacion_viaje_0).replace("NOMBRE_USUARIO", GameAssets.gameRecord.name).replace("PUNTUACION", "" + GameAssets.sessionPoints));
			break;					
		case 1:	

			// These two branches are the trips that begin in side scenery. They aim back at
			// CENTRO, teleport the alien unless steppedBack is set, and empty the side text.
			if(viaje == 4 && (GameAssets.gameRecord.stage %3) ==1) {
				targetZone = ScreenZone.CENTRO;
				if(!steppedBack)
					setAlien(AlienState.TELETRANSPORTE_DESAPARECE);

				rightText.setText("");
			}
			else if(viaje == 3 && (GameAssets.gameRecord.stage %3) ==2) {
				targetZone = ScreenZone.CENTRO;
				if(!steppedBack)
					setAlien(AlienState.TELETRANSPORTE_DESAPARECE);
				leftText.setText("");


			}
			else {

				// An instrument loop is closed with its put-away animation; any other pose returns
				// to the idle tail pose.
				if(alienState == AlienState.MARACAS_BUCLE){
					setAlien(AlienState.MARACAS_GUARDAR);
				}
				else if(alienState == AlienState.GUITARRA_BUCLE){
					setAlien(AlienState.GUITARRA_GUARDAR);
				}
				else{
					setAlien(AlienState.QUIETO_COLA);
				}
			}

			// The last digit of stage picks one of ten closing lines; for example stage 13 gives 3
			// and explicacion_viaje_1d. A negative stage gives a negative remainder and falls to
			// the default line.
			switch(GameAssets.gameRecord.stage %10){

			case 0:
				this.mainText.setText(GameAssets.game.activity.getString(R.string.explicacion_viaje_1));	
				break;
			case 1:
				this.mainText.setText(GameAssets.game.activity.getString(R.string.explicacion_viaje_1b));	
				break;
			case 2:
				this.mainText.setText(GameAssets.game.activity.getString(R.string.explicacion_viaje_1c));	
				break;
			case 3:
				this.mainText.setText(GameAssets.game.activity.getString(R.string.explicacion_viaje_1d));	
				break;
			case 4:
				this.mainText.setText(GameAssets.game.activity.getString(R.string.explicacion_viaje_1e));	
				break;
			case 5:
				this.mainText.setText(GameAssets.game.activity.getString(R.string.explicacion_viaje_1f));	
				break;
			case 6:
				this.mainText.setText(GameAssets.game.activity.getString(R.string.explicacion_viaje_1g));	
				break;
			case 7:
				this.mainText.setText(GameAssets.game.activity.getString(R.string.explicacion_viaje_1h));	
				break;
			case 8:
				this.mainText.setText(GameAssets.game.activity.getString(R.string.explicacion_viaje_1i));	
				break;
			case 9:
				this.mainText.setText(GameAssets.game.activity.getString(R.string.explicacion_viaje_1j));	
				break;
			default:
				this.mainText.setText(GameAssets.game.activity.getString(R.string.explicacion_viaje_1));	
				break;
			}


			break;			 
		case 2:				
			// The quiet fade hides the box without the log output of setTextBoxVisible, and its
			// text sequence ends with a half-second pause.
			setTextBoxVisibleQuiet(false);
			break;					
		default:  
			explainStep = 0; 
			break;		
		}
	}

	/**
	 * Layout 0 minigame on MINIJUEGO3. Step 5 sets nextSceneType to MAQUINALUNAR and goes through
	 * LOADING.
	 */
	public void explainMaquinaLunar(){
		switch(explainStep){		
		case 0:	
			setTextBoxVisible(false);
			break;		
		case 1:		
			setTextBoxVisible(true);
			this.mainText.setText(GameAssets.game.activity.getString(R.string.explicacion_maquina_lunar_0).replace("NOMBRE_USUARIO", GameAssets.gameRecord.name));
			break;		
		case 2:			
			this.mainText.setText(GameAssets.game.activity.getString(R.string.explicacion_maquina_lunar_1));
			break;
		case 3:			
			this.mainText.setText(GameAssets.game.activity.getString(R.string.explicacion_maquina_lunar_2));
			break;
		case 4:			
			this.mainText.setText(GameAssets.game.activity.getString(R.string.explicacion_maquina_lunar_3));
			break;		
		case 5:	
			SceneManager.nextSceneType = SceneType.MAQUINALUNAR;
			SceneManager.getInstance().changeScene(SceneType.LOADING);
			break;  
		default:  
			explainStep = 0; 
			break;		
		}
	}

	/**
	 * End-of-session dialogue. Step 0 plays the jump pose, step 1 shows the total score, step 2
	 * waves goodbye, and step 3 shows the results panel. Step 4 advances and saves the record,
	 * then returns to the menu. Stage 24 uses the _fin text variants throughout.
	 */
	public void explainFin() {

		switch(explainStep){		
		case 0:	

			setAlien(AlienState.SALTO);
			if(GameAssets.gameRecord.stage == 24){				
				this.mainText.setText(GameAssets.game.activity.getString(R.string.explicacion_fin_0_fin).replace("NOMBRE_USUARIO", GameAssets.gameRecord.name));				
			}
			else{
				this.mainText.setText(GameAssets.game.activity.getString(R.string.explicacion_fin_0).replace("NOMBRE_USUARIO", GameAssets.gameRecord.name));
			}
			break;		
		case 1:		
			if(GameAssets.gameRecord.stage == 24){				
				this.mainText.setText(GameAssets.game.activity.getString(R.string.explicacion_fin_1_fin).replace("PUNTUACION", "" + getTotalScore()));				
			}
			else{
				this.mainText.setText(GameAssets.game.activity.getString(R.string.explicacion_fin_1).replace("PUNTUACION", "" + getTotalScore()));
			}

			break;
		case 2:
			setAlien(AlienState.HOLA);

			if(GameAssets.gameRecord.stage == 24){
				// GameAssets.finished is set only here, and only for stage 24.
				GameAssets.finished = true;
				this.mainText.setText(GameAssets.game.activity.getString(R.string.explicacion_fin_2_fin).replace("NOMBRE_USUARIO", GameAssets.gameRecord.name));				

			}
			else{	
				this.mainText.setText(GameAssets.game.activity.getString(R.string.explicacion_fin_2).replace("NOMBRE_USUARIO", GameAssets.gameRecord.name));
			}			
			// Hiding the results here means stepping back from step 3 removes the panel again.
			resultsText.setVisible(false);
			resultsBackground.setVisible(false);
			break;
		case 3:	
			showResults();
			mainText.setText("");
			resultsText.setVisible(true);
			resultsBackground.setVisible(true);
			break;
		case 4:	
			// The stage advances before the seed and the save, so both use the new value; for
			// example stage 24 becomes 25 with subsession back to 1.
			GameAssets.gameRecord.stage += 1;
			GameAssets.gameRecord.subsession = 1;
			// A seed of 0 is replaced once with stage * 485 plus 0 to 99, then rounded up to an
			// even number. For example, new stage 3 with a random 10 gives 1465, which becomes
			// 1466.
			if(GameAssets.gameRecord.seed == 0){
				GameAssets.gameRecord.seed = GameAssets.gameRecord.stage * 485 + new Random().nextInt(100); 
				if(GameAssets.gameRecord.seed %2 == 1)
					GameAssets.gameRecord.seed += 1;
			}
			// Saved before the scene change, so the stored record already holds the new stage and
			// seed.
			saveStore.saveGame(GameAssets.gameRecord);
			
			SceneManager.nextSceneType = SceneType.MENU;
			SceneManager.getInstance().changeScene(SceneType.LOADING);

			break; 
		default:  
			explainStep = 0; 
			break;		

		}
	}

	/**
	 * Acts only when the box's visibility would change: it sets textAnimating and starts matching
	 * 1-second fades on the box and the text. On hide it only starts the fades, so
	 * textBox.isVisible() is still true when this method returns.
	 */
	public void setTextBoxVisible(boolean visible){	
		if(visible){
			if(!textBox.isVisible()){
				textAnimating = true;
				textBox.setVisible(true);
				textBox.registerEntityModifier(new FadeInModifier(1));		
				mainText.registerEntityModifier(new FadeInSwapModifier(this, 1));
				Log.d("", "no visible");
			}
			else{
				Log.d("", "visible");
			}
		}
		else{
			if(textBox.isVisible()){
				textAnimating = true;
				textBox.registerEntityModifier(new FadeOutModifier(1));
				mainText.registerEntityModifier(new FadeOutSwapModifier(this, 1));
				Log.d("", "visible no poner");
			}
			else{
				Log.d("", "no visible no poner");
			}
		}
	}


	/**
	 * Same visibility test and 1-second fades as setTextBoxVisible, without log output and with
	 * different text modifiers. On hide, the text fades out and then a zero-distance
	 * MoveByModifier holds for half a second inside the sequence.
	 */
	public void setTextBoxVisibleQuiet(boolean visible){	
		if(visible){
			if(!textBox.isVisible()){
				textAnimating = true;
				textBox.setVisible(true);
				textBox.registerEntityModifier(new FadeInModifier(1));		
				mainText.registerEntityModifier(new FadeInFlagModifier(this, 1));
			}
		}
		else{
			if(textBox.isVisible()){
				textAnimating = true;
				textBox.registerEntityModifier(new FadeOutModifier(1));
				mainText.registerEntityModifier(new FinalSequenceModifier(this, new FadeOutModifier(1), new MoveByModifier(0.5f, 0, 0)));
			}
		}
	}

	/**
	 * Picks the sign of the horizontal offset for mainLayer. DERECHA gives -1, so the content
	 * moves left and shows the right-hand scenery, and IZQUIERDA gives +1. For CENTRO, coming from
	 * IZQUIERDA gives -1, which undoes the earlier +designWidth; coming from DERECHA or from
	 * CENTRO gives +1.
	 */
	public void slideLayers() {
		int direction = -1;

		//establecer el sentido del desplazamiento

		if(targetZone != ScreenZone.DERECHA){
			if(targetZone == ScreenZone.CENTRO){
				if(currentZone == ScreenZone.IZQUIERDA){
					//izquierda a centro axis izquierda
					direction = -1;
				}
				else if (currentZone == ScreenZone.DERECHA){
					//derecha a centro axis derecha
					direction = 1;
				}
				else{
					direction = 1;
				}
			}
			else{
				//hacia la izquierda, da igual el origen
				direction = 1;
			}
		}
		else{			
			//hacia la derecha
			direction = -1;
		}

		// The offset is one full designWidth, passed with a duration of 1.5, and only mainLayer is
		// given it, so the alien, overlays and buttons stay put.
		mainLayer.registerEntityModifier(new MoveEndHandler(this, 1.5f, direction * designWidth, 0));
	}

	/**
	 * Swaps the attached alien pose. It stops and detaches the old sprite and keeps its position
	 * unless it was the jump, which returns to (screenWidth/2, 180). It hides both balloons, picks
	 * and starts the new sprite's animation, moves it into place and attaches it to alienLayer.
	 * Detaching first matters because AndEngine refuses to attach an entity that already has a
	 * parent.
	 */
	public void setAlien(AlienState newState){
		float keepAlienX = screenWidth/2f;
		float keepAlienY = 180;

		if(alienSprite != null){			
			alienSprite.stopAnimation(); //por si ha ocurrido algo en medio de la animación
			// After a jump the alien returns to (screenWidth/2, 180) instead of staying wherever
			// the jump left it.
			if(alienSprite != alienSalto){// en salto no se conserva la posición
				keepAlienX = alienSprite.getX();	
				keepAlienY = alienSprite.getY();	

			}
			if(alienSprite.hasParent()){
				alienSprite.detachSelf();
			}
		}
		if(balloonLeft.isVisible())
			balloonLeft.setVisible(false);

		if(balloonRight.hasParent())
			balloonRight.setVisible(false);


		switch(newState){
		case QUIETO:			
			alienSprite = alienQuieto;
			alienSprite.animate(GameAssets.delayedStartDurations);
			break;
		case QUIETO_COLA:
			alienSprite = alienQuietoCola;
			alienSprite.animate(GameAssets.longDelayedStartDurations);
			break;	
		case EXPLICANDO:
			alienSprite = alienExplicando;
			// Plays frames 0 to 12 with loop count 0, and the listener receives this scene.
			alienSprite.animate(GameAssets.easeInDurations, 0, 12, 0, new ExplainLoopListener(this));
			break; 	
		case HOLA:			
			alienSprite = alienHola;
			alienSprite.animate(GameAssets.swingDurations, GameAssets.swingFrames);
			break;
		case SALTO:
			alienSprite = alienSalto;
			
			alienSprite.animate(GameAssets.bounceDurations, GameAssets.bounceFrames, new JumpAnimListener(this));
			break;
		// The SACAR and GUARDAR states share one sprite: taking an instrument out plays
		// forwardFrames and putting it away plays reverseFrames, each with its own listener.
		case MARACAS_SACAR:			
			alienSprite = alienMaracas;
			alienSprite.animate(GameAssets.forwardDurations, GameAssets.forwardFrames, 0, new MaracasLoopListener(this));
			break;
		case MARACAS_BUCLE:
			alienSprite = alienMaracasBucle;
			// The true flag loops the animation, which is what separates the BUCLE poses from the
			// one-shot SACAR and GUARDAR poses.
			alienSprite.animate(GameAssets.doubleBounceDurations, GameAssets.doubleBounceFrames, true, new AlternatingSoundEndListener(this));
			break;
		case MARACAS_GUARDAR:
			alienSprite = alienMaracas;
			alienSprite.animate(GameAssets.reverseDurations, GameAssets.reverseFrames, 0, new IdleResetListener(this));
			break;
		case GUITARRA_SACAR:
			alienSprite = alienGuitarra;
			alienSprite.animate(GameAssets.forwardDurations, GameAssets.forwardFrames, 0, new GuitarLoopListener(this));
			break;
		case GUITARRA_BUCLE:
			alienSprite = alienGuitarraBucle;
			alienSprite.animate(GameAssets.shortBounceDurations, GameAssets.shortBounceFrames,  true, new AlternatingSoundListener(this));
			break;
		case GUITARRA_GUARDAR:
			alienSprite = alienGuitarra;
			alienSprite.animate(GameAssets.reverseDurations, GameAssets.reverseFrames, 0, new ResetToIdleListener(this));
			break;
		case ASUSTADO:
			alienSprite = alienAsustado;
			alienSprite.animate(GameAssets.waveDurations, GameAssets.waveFrames);
			break;
		case GLOBO:
			alienSprite = alienGlobo;
			alienSprite.animate(GameAssets.repeatingDurations, GameAssets.repeatingFrames, 0, new BalloonShowListener(this));
			// Both balloons are detached if needed and then attached to the scene itself, so GLOBO
			// can be entered again without attaching an entity that already has a parent.
			if(balloonLeft.hasParent())
				balloonLeft.detachSelf();
			if(balloonRight.hasParent())
				balloonRight.detachSelf();
			self.attachChild(balloonLeft);
			self.attachChild(balloonRight);
			this.balloonRight.setVisible(false);
			break;
		case TELETRANSPORTE_APARECE:
			alienSprite = alienTeleport;
			// Only the smoke sprite animates here; alienTeleport is attached without starting an
			// animation of its own.
			teleportEffect.setVisible(true);
			teleportEffect.animate(GameAssets.shortRewindDurations, GameAssets.shortRewindFrames, 0, new TeleportInListener(this));
			break;
		case TELETRANSPORTE_DESAPARECE:
			alienSprite = alienTeleport;
			// Input stays locked until TeleportInListener clears it as the alien reappears.
			inputLocked = true;
			alienSprite.animate(GameAssets.delayedFastDurations, 0, new TeleportOutListener(this));
			break;
		}

		// The new pose takes the kept position before it is attached, so it never shows at its own
		// construction coordinates.
		alienSprite.setX(keepAlienX);
		alienSprite.setY(keepAlienY);
		alienState = newState;
		alienLayer.attachChild(alienSprite);

	}  

	/**
	 * Swaps the attached ship pose. Unlike setAlien, it keeps the previous ship position in every
	 * case; (screenWidth - 250, 150) is used only on the first call. The chosen sprite is attached
	 * to backgroundLayer, so the ship slides with the scenery.
	 */
	public void setShip(ShipState newState){
		float keepShipX = screenWidth - 250;
		float keepShipY = 150;
		if(shipSprite != null){	
			keepShipX = shipSprite.getX();	
			keepShipY = shipSprite.getY();
			shipSprite.stopAnimation();
			if(shipSprite.hasParent())
				shipSprite.detachSelf();
		}
		switch(newState){
		// INICIO, QUIETO_PIE, DESPEGAR and VOLANDO all reuse shipStart and differ only in
		// animation and listener.
		case INICIO:
			shipSprite = shipStart;
			shipSprite.animate(GameAssets.longDelayedStartDurations);

			break;	
		case QUIETO_PIE:

			shipSprite = shipStart;
			shipSprite.animate(GameAssets.archDurations, GameAssets.archFrames);

			break;
		case DESPEGAR: 		
			shipSprite = shipStart;
			shipSprite.animate(GameAssets.doubleBounceDurations, 0 , new FlyingStateListener(this));
			break;
		case VOLANDO:
			shipSprite = shipStart;
			shipSprite.animate(GameAssets.endingDurations, GameAssets.endingFrames);
			shipSprite.registerEntityModifier(new LandingModifier(this, 1.5f, 0, 250));
			break;
		case GIRO: 
			shipSprite = shipTurn;
			shipSprite.animate(GameAssets.delayedStartDurations);
			break;
		// The resting pose also makes sure the trail is visible, attached to backgroundLayer and
		// animating, so callers of QUIETO need not set it up themselves.
		case QUIETO:
			shipSprite = shipRest;
			if(!shipTrail.isVisible())
				shipTrail.setVisible(true);
			if(!shipTrail.hasParent())
				backgroundLayer.attachChild(shipTrail);
			shipSprite.animate(GameAssets.delayedFastDurations);
			shipTrail.animate(GameAssets.rewindDurations, GameAssets.rewindFrames);
			break;
		}

		

		shipSprite.setX(keepShipX);
		shipSprite.setY(keepShipY);
		
		shipState = newState;
		backgroundLayer.attachChild(shipSprite);

	}

	/**
	 * Runs only while the siren is hidden, so repeated calls do not stack modifiers. It switches
	 * to the scared pose and plays siren frames 0 to 8. It then loops the red overlay: alpha 0 to
	 * 0.4 in 0.5 s, back to 0 in 0.5 s, then a 1.5 s zero-distance hold, 2.5 s per cycle.
	 */
	public void showAlertAlien() {
		if(!alertSprite.isVisible()){
			setAlien(AlienState.ASUSTADO);
			alertSprite.setVisible(true);
			alertSprite.animate(GameAssets.nineNormalDurations, 0, 8, 0, new AlertLoopListener(this));
			redOverlay.setVisible(true);
			redOverlay.registerEntityModifier(
					new LoopEntityModifier(
							new SequenceStartModifier(this,
									new AlphaModifier(0.5f, 0, 0.4f), 
									new AlphaModifier(0.5f, 0.4f, 0), 
									new MoveByModifier(1.5f, 0,0))));
		}
	}

	/**
	 * Reads the six stored scores from the default SharedPreferences, using
	 * GameAssets.defaultScore for any missing key. The total comes from getTotalScore, which may
	 * return an earlier cached sum instead of re-reading these values.
	 */
	public void showResults(){
		final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(GameAssets.game.activity);
		String finalScript = "Resultados de la sesi\u00f3n:\n\n";
		finalScript += "- Lectura de s\u00edlabas: " + settings.getInt("puntuacion_silabas", GameAssets.defaultScore);
		finalScript += "\n- Lectura de palabras: " + settings.getInt("puntuacion_palabras", GameAssets.defaultScore);
		finalScript += "\n- Minijuego 1: " + settings.getInt("puntuacion_minijuego1", GameAssets.defaultScore);
		finalScript += "\n- Minijuego 2: " + settings.getInt("puntuacion_minijuego2", GameAssets.defaultScore);
		finalScript += "\n- Minijuego 3: " + settings.getInt("puntuacion_minijuego3", GameAssets.defaultScore);
		finalScript += "\n- Lectura de textos: " + settings.getInt("puntuacion_textos", GameAssets.defaultScore);
		finalScript += "\n\nTOTAL: " + getTotalScore() + " puntos";


		this.resultsText.setText(finalScript);
	}

	/**
	 * Sums the same six score keys on the first call and caches the result. For example, scores
	 * 10, 20, 30, 0, 0 and 5 give 65. A sum of 0 counts as not cached, so it is read again on the
	 * next call. resume does not clear the cache.
	 */
	public int getTotalScore() {
		if(cachedTotalScore == 0){
			final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(GameAssets.game.activity);
			cachedTotalScore = settings.getInt("puntuacion_silabas", GameAssets.defaultScore);
			cachedTotalScore += settings.getInt("puntuacion_palabras", GameAssets.defaultScore);
			cachedTotalScore += settings.getInt("puntuacion_minijuego1", GameAssets.defaultScore);
			cachedTotalScore += settings.getInt("puntuacion_minijuego2", GameAssets.defaultScore);
			cachedTotalScore += settings.getInt("puntuacion_minijuego3", GameAssets.defaultScore);
			cachedTotalScore += settings.getInt("puntuacion_textos", GameAssets.defaultScore);
		}
		return cachedTotalScore;
	}

}
