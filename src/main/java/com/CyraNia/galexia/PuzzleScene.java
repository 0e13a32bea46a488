/*
 * Runs a word-guessing minigame of up to five rounds, where each round hides a word behind blanks
 * and a picture behind 12 pieces. createScene builds the layers, the keyboard and the figure, then
 * calls resume, which sets up round 1. PuzzleUpdateHandler polls the keyboard each frame, calling
 * revealFriend and pantallaflecha on hits and hidepieza on misses. The handler ends the round
 * through showWinResult or showLoseResult. Round state lives in package-visible fields
 * (currentpalabra, flecha, nueva, counters) that the handler and FigureAnimationListener read and
 * write directly.
 */
package com.CyraNia.galexia;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.Random;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.Entity;
import org.andengine.entity.primitive.DrawMode;
import org.andengine.entity.primitive.Mesh;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.adt.color.Color;

import com.CyraNia.data.Keyboard;
import com.CyraNia.scene.BaseScene;
import com.CyraNia.scene.SceneType;

/**
 * This class represents the scene for the word puzzle minigame.
 */
public class PuzzleScene extends BaseScene{
	
	
	private Sprite topSprite, bottomSprite;
	private Sprite titleSprite;
	Sprite retryButton, continueButton;
	private Entity topLayer, bottomLayer, titleLayer, buttonLayer;
	Text titleText;
	IUpdateHandler updateHandler;
	Text letterText;
	PuzzleScene scene;
	private boolean guessInProgress, guessLocked;
	Mesh bgscreen, bgfigure;
	private Entity figurelayer;
	private AnimatedSprite staticship, spinship, animateship;
	/**
	 * Words as shown to the player, with accents; split from one space-separated string resource.
	 */
	String[] words;
	/**
	 * Same words as words with accents stripped, so lowercase keyboard letters can be matched
	 * against them by index.
	 */
	String palabras[];
	/**
	 * Current masked word, one char per letter of words, with '_' for each letter not yet
	 * revealed.
	 */
	String flecha;
	Text pantallapalabra;
	/**
	 * One-based round number; resume increments it before use, so index currentpalabra-1 selects
	 * this round's word and step image.
	 */
	int currentpalabra;
	/**
	 * errores is reset each round and drives the every-second-miss hint; fallos accumulates over
	 * all rounds for saveScore.
	 */
	int errores,fallos;
	/**
	 * Number of pieces removed from the picture; starts at 2 each round, and reaching 12 ends the
	 * round as a loss.
	 */
	int descubiertas;
	int correctLetters;
	private int activetouch;
	Sprite[] piezas;
	Sprite[] pasos;
	boolean finalizado;
	private float escala;
	/**
	 * True while piece i still covers the picture.
	 */
	private boolean ocultas[];
	/**
	 * flecha with accents stripped, used for contains checks against typed letters.
	 */
	String nueva;
	private float xFigura;
	private float yFigura;

	private final int maxRounds = 5;
	
	
	@Override
	public void createScene() {

		//We need the instance of this class for some internal uses
		scene = this;
		
		//Initialize the entities that make up the scene
		buttonLayer = new Entity();
		topLayer = new Entity();
		titleLayer = new Entity();
		bottomLayer = new Entity();
		figurelayer = new Entity();
			
		fallos=0;
		currentpalabra=0;
		GameAssets.getInstance();
		ocultas = new boolean[12];
		escala = 2.5f;
		xFigura = 280;
		yFigura = 400;
		
		//Scene elements
		topSprite = new Sprite((screenWidth/2.0f), (screenHeight/2.0f)+212, GameAssets.centerBackground.getRegion(),vertexBufferManager);
		bottomSprite = new Sprite((screenWidth/2.0f), screenHeight - 80, GameAssets.centerScreen.getRegion(),vertexBufferManager);
		titleSprite = new Sprite((screenWidth/2.0f)-12, (screenHeight/2.0f)-126, GameAssets.controlPanel.getRegion(),vertexBufferManager);
		
		
		// Green rectangle behind the figure, offset 20 up to line up with the step and piece
		// sprites placed at yFigura+20.
		bgfigure = new Mesh(xFigura,yFigura+20,GameAssets.getInstance().getRectangleVertices(280, 178), 4,DrawMode.TRIANGLE_STRIP, GameAssets.engine.getVertexBufferObjectManager());
		bgfigure.setColor(0.27f,0.447f,0.27f);
		bgfigure.setVisible(true);
		// Full-screen black overlay at 30% alpha that dims everything attached before it.
		bgscreen = new Mesh(GameAssets.getInstance().screenWidth/2.0f,GameAssets.getInstance().screenHeight/2.0f,GameAssets.getInstance().getRectangleVertices(GameAssets.getInstance().screenWidth, GameAssets.getInstance().screenHeight), 4,DrawMode.TRIANGLE_STRIP, GameAssets.engine.getVertexBufferObjectManager());
		bgscreen.setColor(Color.BLACK);
		bgscreen.setAlpha(0.3f);
		bgscreen.setVisible(true);
		
		// A score above zero selects the "_medianos" word list. For example, session 3 reads
		// sesion3_puzzle_medianos.
		String sufijo = (GameAssets.gameRecord.ageGroup > 0 ? "_medianos" : "");
		words = GameAssets.game.activity.getString(GameAssets.game.activity.getResources().getIdentifier("sesion"+GameAssets.gameRecord.stage+"_puzzle"+sufijo,"string", GameAssets.game.activity.getPackageName())).split(" ");
		
		// Generar palabras sin tildes para compararlas exactamente con el texto del teclado virtual
		
		palabras = new String[words.length];
		  // Only lowercase accented vowels plus "Á" are mapped, and every result is lowercase a,
		  // e, i, o or u.
		  for (int i=0;i<words.length;i++){
		   palabras[i] = words[i].replace("Á", "a").replace("á", "a").replace("é", "e").replace("í", "i").replace("ó", "o").replace("ú", "u");
		  }
		
		titleText = new Text(screenWidth * 3.0f / 4.0f- 90, screenHeight - 100, GameAssets.bodyFont, "", 100, vertexBufferManager);
		titleText.setVisible(false);
		titleText.setScale(1.2f);
		
		letterText = new Text(0, 0, GameAssets.accentFont, "", 100, vertexBufferManager);
		letterText.setVisible(false);
		
		pantallapalabra= new Text(screenWidth * 3.0f / 4.0f-20, screenHeight - 210, GameAssets.bodyFont, "_ _ _ _ _ _ _ _ _ _ _", 100, vertexBufferManager);
		pantallapalabra.setScale(1.9f);
		
		//Buttons
		createButtons();
		
		spinship = new AnimatedSprite(xFigura, yFigura, GameAssets.monitorTurn.getRegion(), vertexBufferManager);
		staticship = new AnimatedSprite(xFigura, yFigura, GameAssets.monitorIdle.getRegion(), vertexBufferManager);


		spinship.setScale(escala);
		staticship.setScale(escala);
		
		
		topSprite.setScale(1.3f);
		bottomSprite.setScale(1.3f);
		

			
		// The background and keyboard roots are shared across scenes, and an entity can have only
		// one parent, so each is detached before being attached here.
		if (ScrollingBackground.getInstance().getRoot().hasParent()) ScrollingBackground.getInstance().getRoot().detachSelf();
		//Attach the ordered scene elements
		attachChild(ScrollingBackground.getInstance().getRoot());
		topLayer.attachChild(topSprite);
		titleLayer.attachChild(titleSprite);
		buttonLayer.attachChild(retryButton);
		buttonLayer.attachChild(continueButton);
		attachChild(bottomLayer);
		
		
		// Attach order sets draw order: background, keyboard panel, top and title panels, dim
		// overlay, figure, texts and buttons. The keyboard root is attached last, so it draws on
		// top.
		attachChild(topLayer);
		attachChild(titleLayer);
		attachChild(bgscreen);
		attachChild(figurelayer);
		attachChild(titleText);
		attachChild(buttonLayer);
		attachChild(pantallapalabra);
		
		figurelayer.attachChild(bgfigure);
		
		createImagenes();
		
		//El teclado 
		
		bottomLayer.attachChild(bottomSprite);
		
		
		Keyboard.getInstance().bindWithLayout(this,letterText,0,1);
			
		    Keyboard.getInstance().setLowercaseOnly(true);
		    
		    if (Keyboard.createRoot().hasParent()) Keyboard.createRoot().detachSelf();
			attachChild(Keyboard.createRoot());
			
			Keyboard.getInstance().show();
			Keyboard.getInstance().placePanel(0.5f, 1.1f, screenWidth * 3.0f / 4.0f-20,screenHeight - 100);
			
		setFigureState(ShipState.QUIETO);
		createUpdateHandler();
		// resume starts round 1, so it must come after the pieces, steps, buttons and update
		// handler exist.
		resume();

		//Set the touch management for the scene
		setTouchAreaBindingOnActionDownEnabled(true);	
		setTouchAreaBindingOnActionMoveEnabled(true);
		setOnSceneTouchListener(this);

		//Update the scene type to track it
		GameAssets.getInstance().setSceneMusic(this.getSceneType());

	}
	
	@Override
	public void resume(){
		//Starts the next puzzle round
		
		titleText.setVisible(false);
		retryButton.setVisible(false);
		Keyboard.getInstance().setPanelVisible(true);
		finalizado = false;
		// Round 1 hides no earlier step image; the step image for the current round is shown only
		// while currentpalabra is 1 to 5.
		currentpalabra++;
		activetouch=-1;
		errores=0;
		descubiertas=2;
		correctLetters=0;
		
		Log.d("", "puzzle " + palabras[currentpalabra-1]);
		
		if (currentpalabra>1)
			pasos[currentpalabra-2].setVisible(false);
		
		if (currentpalabra<6)
			pasos[currentpalabra-1].setVisible(true);
		
		
		// One coin flip mirrors all pieces alike, varying the layout between rounds.
		boolean flip = new Random().nextInt(2)!=0;
		
		for (int i=0;i<12;i++){
			piezas[i].setVisible(true);
			piezas[i].setFlippedHorizontal(flip);
			ocultas[i]=true;
		}
		
		// Piece 0 and one random piece from 1 to 11 (nextInt(11)+1) start removed, which matches
		// descubiertas starting at 2.
		piezas[0].setVisible(false);
		ocultas[0]=false;
		
		int posicion = new Random().nextInt(11);
		piezas[posicion+1].setVisible(false);
		ocultas[posicion+1]=false;
		
		flecha=creaflecha();
		// pantallaflecha must run here to fill nueva before the contains check below; at this
		// point nueva is all blanks, so the first letter gets revealed.
		pantallaflecha();
		
		guessLocked = false;
		guessInProgress = false;
		
		//Si la primera letra no está descubierta, aparecerá directamente
		
		char first = palabras[currentpalabra-1].charAt(0);
		
		if (!nueva.contains(""+first)){
			Log.d("", "letra contiene");
			
			revealFriend(""+first);

		   pantallaflecha();
			}
		
		
		
		startUpdates();
		
	}
	
	/**
	 * clearInput drops any letter typed between rounds before the handler starts polling again.
	 */
	public void startUpdates(){
		Keyboard.getInstance().clearInput();
		scene.registerUpdateHandler(updateHandler);
	}
	
	public void createUpdateHandler() {
		updateHandler = new PuzzleUpdateHandler(this);
	}


	public void hidepieza(){
		//Hides one random piece that is still visible
		for (int i=0;i<1;i++){
			
		
		// Picks a random start and walks forward, wrapping with modulo 12, to the first piece
		// still covering the picture. For example, if piece 5 is already removed, a start of 5
		// removes piece 6.
		int pos =new Random().nextInt(12);
		boolean salida=false;
		while (!salida){
			if (ocultas[pos]){
			ocultas[pos]=false;
			piezas[pos].setVisible(false);
			descubiertas++;
			salida=true;
			}
			else {
				pos++;
				pos=pos%12;
			}
		}
	}
	}
	
	/**
	 * Hint for misses: picks a random position in the word. If that letter is already shown,
	 * nothing is revealed and no other position is tried.
	 */
	public void reveallettersbymissing(){

		int pos =new Random().nextInt(palabras[currentpalabra-1].length());
	
		
		char letter = palabras[currentpalabra-1].charAt(pos);
		
				
		if (!nueva.contains(""+letter)){
			Log.d("", "letra contiene");
			revealFriend(""+letter);
			pantallaflecha();
		}
		
	}
	
	/**
	 * Reveals every occurrence of compare in the current word and adds one to correctLetters for
	 * each newly revealed position. Matching uses the accent-free palabras, but the accented char
	 * from words is shown. For example, word "café" with flecha "____" and compare "e" becomes
	 * "___é". Positions already shown are copied unchanged and not counted again, so
	 * correctLetters can only reach the word length once every letter is shown.
	 */
	public void revealFriend(String compare){

		ArrayList<Integer> pos = new ArrayList();
		
		int index = palabras[currentpalabra-1].indexOf(compare); // Returns -1 if no match found
		while (index >= 0) {
			pos.add(index);

			index++;
			index = palabras[currentpalabra-1].indexOf(compare, index);
		}
		
		Log.d("", "letra index " +pos.toString());
		
		String nsol="";
		for (int i=0;i<words[currentpalabra-1].length();i++){
			
			if (flecha.charAt(i)=='_'){
			
			if (pos.contains(i)){
				nsol+=words[currentpalabra-1].charAt(i);

			    correctLetters++;
			}
			else if (flecha.charAt(i)=='_')
				nsol+="_";
			}
			else {
				nsol+=flecha.charAt(i);
				
			}
			
		}
		
		
		Log.d("", "letra nueva s " +nsol);
		flecha=nsol;
	}
	
	/**
	 * Builds the fully masked word, one '_' per letter of the accented word, so flecha and words
	 * share indices.
	 */
	public String creaflecha(){
		
		String sol="";
		
		for (int i=0;i<words[currentpalabra-1].length();i++){

			sol+="_";

			
		}
	
		return sol;
	}
	
	/**
	 * Updates nueva, then shows flecha with spaces between chars, so "_a_a" displays as "_ a _ a".
	 */
	public void pantallaflecha(){
		
		nueva=flecha.replace("Á", "a").replace("á", "a").replace("é", "e").replace("í", "i").replace("ó", "o").replace("ú", "u");
		
		String espaciada="";
		
		  for (int i=0;i<flecha.length();i++){
			  
			  espaciada+=flecha.charAt(i);
			  
			  if (i<flecha.length()-1)
				  espaciada+=" ";
		  }
		
		pantallapalabra.setText(espaciada);
		
	}
	
	/**
	 * The 5 step images and 12 pieces are stacked at the same spot. Pieces are attached after the
	 * steps, so they cover them until hidden.
	 */
	public void createImagenes(){
		
		pasos= new Sprite[5];

		for(int i = 0; i < 5; i++) {
			pasos[i] = new Sprite(xFigura, yFigura+20, GameAssets.wordSprites[i].getRegion(), vertexBufferManager);
			pasos[i].setVisible(false);
			pasos[i].setScale(1.225f);
			figurelayer.attachChild(pasos[i]);
		}
		
		
		piezas= new Sprite[12];
		
		for (int i=0;i<12;i++){
			
            piezas[i] = new Sprite(xFigura, yFigura+20, GameAssets.puzzlePieces[i].getRegion(), vertexBufferManager);

			piezas[i].setScale(1.225f);
			figurelayer.attachChild(piezas[i]);
			
		}
		
	}

	public void showWinResult() {
		
		
		// Rounds 1 to 4 show the ordinary win text, and round 5 plays the final sound and shows
		// the last-round text.
		if (currentpalabra<maxRounds)
		titleText.setText(GameAssets.game.activity.getText(R.string.minijuego_puzzle_victoria));
		else
		{
			GameAssets.finalSound.play();
			titleText.setText(GameAssets.game.activity.getText(R.string.minijuego_puzzle_victoria_ultima));
		}
		
		// The spin animation plays once; FigureAnimationListener then restores the backdrop alpha
		// and step image cleared here and shows the next button.
		setFigureState(ShipState.GIRO);
		bgfigure.setAlpha(0);
		pasos[currentpalabra-1].setVisible(false);
	}
	
	public void createButtons(){
		
		
		
		// Both buttons share one position; the code keeps at most one visible at a time.
		continueButton = new PuzzleExplainButton(this, screenWidth - 60, screenHeight - 100, GameAssets.icono_confirmar.getRegion(), vertexBufferManager);

		retryButton = new PuzzleRetryButton(this, screenWidth - 60, screenHeight - 100, GameAssets.icono_siguiente.getRegion(), vertexBufferManager);
		
		continueButton.setVisible(false);
		continueButton.setScale(1.25f);
		retryButton.setScale(1.25f);
		
	

		scene.registerTouchArea(retryButton);
		scene.registerTouchArea(continueButton);
	}
	
	public void saveScore() {

		// Integer division costs one point per two misses over all rounds, with a floor of 80. For
		// example, 7 misses give 100-3 = 97, and 50 misses give 75, raised to 80.
		GameAssets.sessionPoints = 100 - (fallos/2);
		
		if (GameAssets.sessionPoints<80)
			GameAssets.sessionPoints=80;

		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(GameAssets.game.activity);
	    SharedPreferences.Editor editor = preferences.edit();
	    editor.putInt("puntuacion_minijuego1", GameAssets.sessionPoints);
	    editor.commit();
	}


	public void showLoseResult() {
		finalizado = true;
		
// Rounds 1 to 4 offer a retry, and round 5 shows the continue button with the final sound.
if (currentpalabra!=maxRounds){
		//en los puzzles todos los fallos muestran el boton de Reintentar
		
		retryButton.setVisible(true);
		
		titleText.setText(GameAssets.game.activity.getString(R.string.minijuego_puzzle_derrota));
}
else
{
	continueButton.setVisible(true);
	titleText.setText(GameAssets.game.activity.getString(R.string.minijuego_puzzle_derrota_ultima));
	GameAssets.finalSound.play();
}
		
		
	}
	

	public void setFigureState(ShipState mState) {
		//When changing a state on the figure sprite, we need to manage first the current figure state. Depending on its
		//current state, we need to stop its animations and update its visual elements
		float x = xFigura;
		float y = yFigura;
		if(animateship != null) {
			x = animateship.getX();
			y = animateship.getY();
			animateship.stopAnimation();
			if(animateship.hasParent()) animateship.detachSelf();
		}

		switch(mState) {
		case QUIETO:
			animateship = staticship;
			animateship.animate(GameAssets.delayedFastDurations);

			break;
		
		case GIRO:
			animateship = spinship;
			// Loop count 0 plays the spin once, so onAnimationFinished fires and returns the
			// figure to QUIETO.
			animateship.animate(GameAssets.rewindDurations, 0, new FigureAnimationListener(this));
			break;
		
		default:
			break;
		}

		animateship.setX(x);
		animateship.setY(y);
		// The sprite is re-attached last in figurelayer, so it draws above the pieces and step
		// images.
		figurelayer.attachChild(animateship);
	}


	@Override
	public void onBackKeyPressed() {
		// We don't need to implement this method
	}

	@Override
	public void pause() {
		
		
	}

	@Override
	public SceneType getSceneType() {
		return SceneType.PUZZLE;
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {

		boolean actionUpResult = false;
		
		
		// On release, it clears the touch tracking and consumes the event, unless guessing is
		// locked.
		if(pSceneTouchEvent.isActionUp() && activetouch!=-1 && !guessLocked) {

			activetouch = -1;
			guessInProgress = false;
			actionUpResult = true;

		} 

		return actionUpResult;
	}

}
