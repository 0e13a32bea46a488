/*
 * Runs a letter-swap mini-game: the player drags a rock with a hook that hangs from a cable under
 * moonSprite, and wins the round if swapping it with another rock turns words[roundIndex] into
 * solutions[roundIndex]. createScene loads the paired word and solution lists, builds one rock and
 * letter per position up to the longest word, and calls resume to lay out the current round.
 * RockSprite picks the dragged rock on touch down, and onSceneTouchEvent moves the hook chain and,
 * on release, calls findSwapTarget and checkSwap. A failed release animates the rock back through
 * SwapEndModifier, which calls onRoundLost after two mistakes. Either outcome advances roundIndex,
 * and at 5 the explanation button replaces the retry button.
 */
package com.CyraNia.galexia;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import java.util.Random;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.Entity;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.modifier.ease.EaseQuadInOut;

import com.CyraNia.scene.BaseScene;
import com.CyraNia.scene.SceneType;

public class MoonMachineScene extends BaseScene
{
	/**
	 * Assigned in createScene; ExplanationButton uses it to unregister updateHandler.
	 */
	MoonMachineScene self;
	AnimatedSprite moonSprite;
	Sprite cableSprite;
	AnimatedSprite handSprite;
	/**
	 * Fixed gaps between handSprite, cableSprite and moonSprite, used both when building the chain
	 * and when it follows the finger.
	 */
	private float cableOffsetY, moonOffsetY;
	/**
	 * Tag of the rock being dragged, copied in by RockSprite on touch down; -1 until then.
	 */
	int selectedIndex;
	private int targetIndex;
	/**
	 * Position of the dragged rock when it was picked up; both swap outcomes animate rocks back to
	 * it.
	 */
	float dragStartX, dragStartY;
	private Entity rockLayer, buttonLayer;
	/**
	 * 0 while upright, 1 while tilted by -10 degrees, 2 while tilted by +10 degrees.
	 */
	private int rotationState;
	private Text messageText;
	private float letterScale;
	/**
	 * While true, onSceneTouchEvent and RockSprite ignore touches; it is set on a winning swap or
	 * a lost round and cleared by resume.
	 */
	boolean roundLocked;
	private Sprite[] rocks;
	private float releaseX;
	private float releaseY;
	/**
	 * roundIndex indexes words and solutions; mistakes resets each round, while penalties
	 * accumulates over all rounds for saveScore.
	 */
	int roundIndex, mistakes;
	boolean dragging;
	private int penalties;
	/**
	 * moonSprite's x when the tilt last changed, so each new tilt needs a further 10 px of
	 * movement from that point.
	 */
	private float lastMoonX;
	//constants
	private final int STATE_IDLE = 0, STATE_DRAGGING = 1, STATE_SWAPPING = 2;
	private final float rockSpacing = 22;	
	private String[] words, solutions;
	/**
	 * wordLength is the current round's word length; maxWordLength is the longest word and sets
	 * how many rocks exist.
	 */
	private int wordLength, maxWordLength;
	/**
	 * Layout x and y of each rock; findSwapTarget hit-tests against these, not against where the
	 * rocks are currently drawn.
	 */
	private int[][] rockPositions;
	private AnimatedSprite machineSprite;
	private Sprite retryButton, explanationButton;
	private Text[] letterTexts;
	/**
	 * Created in createUpdateHandler, registered only by animateMoon, and removed by
	 * ExplanationButton.
	 */
	IUpdateHandler updateHandler;
	
	@Override
	public void createScene() 
	{
		self = this;
		//inicializamos entidades
		buttonLayer = new Entity();
		rockLayer = new Entity();
		penalties = 0;
		roundIndex = 0;
		
		// Capacity of 100 characters for the round messages set later.
		messageText = new Text(screenWidth/2, screenHeight - 100,GameAssets.whiteFont,"",100,vertexBufferManager);
		messageText.setScale(0.5f);
		
		//creamos la escena
		createButtons();
		machineSprite = new AnimatedSprite(screenWidth/2,65,GameAssets.moon.getRegion(),vertexBufferManager);
		// Stretches the sprite to one and a half screen widths; for example, with screenWidth 1000
		// and a 500 px region, the X scale is 3.
		machineSprite.setScaleX(((screenWidth/2f)*3)/machineSprite.getWidth());
		
		// The shared background root may still belong to another scene, and AndEngine rejects
		// attaching an entity that already has a parent.
		if(ScrollingBackground.getInstance().getRoot().hasParent()) 	ScrollingBackground.getInstance().getRoot().detachSelf();
		attachChild(ScrollingBackground.getInstance().getRoot());		
		attachChild(machineSprite);
		ScrollingBackground.getInstance().pause();
		
		buttonLayer.attachChild(retryButton);
		buttonLayer.attachChild(explanationButton);
		// Attach order is draw order, so rocks are drawn under the message and the message under
		// the buttons.
		attachChild(rockLayer);
		attachChild(messageText);
		attachChild(buttonLayer);
		
		//inicializamos variables
		maxWordLength = 0;
		
		//cargamos palabras
		String textoEspecial = "";
		// An ageGroup above 0 selects the suffixed resource variant.
		if(GameAssets.gameRecord.ageGroup > 0) textoEspecial = "_medianos";
		// Both lists are split on single spaces and paired by index, so each solution must have
		// the same length as its word, because onRoundLost compares them character by character.
		this.words = GameAssets.game.activity.getString(GameAssets.game.activity.getResources().getIdentifier("sesion" + GameAssets.gameRecord.stage + "_maquina_lunar_palabras"+ textoEspecial,"string",GameAssets.game.activity.getPackageName())).split(" ");
		this.solutions = GameAssets.game.activity.getString(GameAssets.game.activity.getResources().getIdentifier("sesion" + GameAssets.gameRecord.stage + "_maquina_lunar_soluciones"+ textoEspecial,"string",GameAssets.game.activity.getPackageName())).split(" ");
		// maxWordLength must be final before createRocks sizes its arrays, and resume then reads
		// words[0] through those rocks.
		for(int i = 0; i < words.length; i++)
		{
			if(words[i].length() > maxWordLength)
			{
				maxWordLength = words[i].length();						
			}
		}
		Log.d("", "rocas num max" + maxWordLength);
		
		//mostramos rocas en pantalla
		createRocks();
		
		//arrancamos la ronda
		resume();
		
		//registramos los eventos tactiles
		this.setTouchAreaBindingOnActionDownEnabled(true);
		this.setTouchAreaBindingOnActionMoveEnabled(true);
		// RockSprite.onAreaTouched returns false, so the same down event also reaches
		// onSceneTouchEvent and moves the hook.
		this.setOnSceneTouchListener(this);
		
		// The handler is only built here; it runs after animateMoon registers it.
		createUpdateHandler();
		GameAssets.getInstance().setSceneMusic(getSceneType());
	
	}
	
	@Override
	public void onBackKeyPressed() 
	{
	}

	@Override
	public void pause()
	{
	}

	/**
	 * Prepares round roundIndex by resetting per-round state and hiding the retry button and
	 * message.
	 */
	@Override
	public void resume()
	{	
		//ocultamos el boton reintentar y el mensaje informativo
		messageText.setVisible(false);
		retryButton.setVisible(false);
		//reseteamos variables
		wordLength = words[roundIndex].length();
		rotationState = 0;
		mistakes = 0;
		roundLocked = false;
		dragging = false;
		// -1 means no rock is selected or targeted.
		targetIndex = -1;
		selectedIndex = -1;
		dragStartX = dragStartY = 0;
		layoutRocks();
		onRoundStart();	
		//mostramos tags
		String cad = "";
		for(int i = 0; i < maxWordLength; i++)
		{
			cad += rocks[i].getTag() + " ";
		}
		Log.d("", "rocas tag " + cad);
	}

	public void onRoundStart() {
		
	}

	@Override
	public SceneType getSceneType()
	{
		return SceneType.MAQUINALUNAR;
	}
	
	public void createUpdateHandler()
	{
		updateHandler = new CableFollowHandler(this);
	}
	//genera todas las rocas de cada ronda para poder actualizar las letras que van cambiando
	public void createRocks()
	{
		//inicializacion de sprites
		moonSprite  = new AnimatedSprite(screenWidth/2, 125,GameAssets.nave_delante.getRegion(),vertexBufferManager);
		// moonSprite, cableSprite and handSprite form a chain offset by moonOffsetY (50) and
		// cableOffsetY (30% of the cable's unscaled height).
		moonSprite.setScale(0.6f);
		moonSprite.animate(100);
		moonOffsetY = 50;
		cableSprite = new Sprite(moonSprite.getX(), moonSprite.getY() - moonOffsetY, GameAssets.cable.getRegion(),vertexBufferManager);
		cableSprite.setScaleY(0.4f);
		cableOffsetY = cableSprite.getHeight()*0.3f;
		handSprite =  new AnimatedSprite(cableSprite.getX(),cableSprite.getY() - cableOffsetY,GameAssets.hook.getRegion(),vertexBufferManager);
		// Every array holds maxWordLength entries, and rocks past the current word's length are
		// only hidden.
		rocks = new Sprite[maxWordLength];
		letterTexts = new Text[maxWordLength];
		rockPositions = new int[maxWordLength][2];
		//por cada roca
		for(int i = 0; i < maxWordLength; i++)
		{
			//creo el sprite
			rockPositions[i][0] = 115 + i*200;
			// These coordinates are placeholders that layoutRocks replaces each round.
			rockPositions[i][1] = 500;
			// Each rock gets one of two textures chosen at random and a random horizontal flip,
			// purely for visual variety.
			rocks[i] = new RockSprite(this, rockPositions[i][0], rockPositions[i][1],GameAssets.rockSprites[new Random().nextInt(2)].getRegion(),vertexBufferManager);
			// The tag equals the rock's index; RockSprite copies it into selectedIndex.
			rocks[i].setTag(i);
			if(new Random().nextInt(2) == 0) rocks[i].setFlippedHorizontal(true);
			// Capacity of 2 characters, enough for the single letter each rock shows.
			letterTexts[i] = new Text(rocks[i].getX(), rocks[i].getY(),GameAssets.accentFont,"",2,vertexBufferManager);
			letterTexts[i].setScale(0.8f);
			rockLayer.attachChild(rocks[i]);
			rockLayer.attachChild(letterTexts[i]);
			registerTouchArea(rocks[i]);
		}
		// Attached after the rocks so the hook chain draws over them.
		rockLayer.attachChild(cableSprite);
		rockLayer.attachChild(handSprite);
		rockLayer.attachChild(moonSprite);

	}
	
	//metodo auxiliar para comprobar que el intercambio de letras es valido
	public boolean checkSwap(int targetIndex2)
	{
		// Orders the two indexes, then rebuilds the word with their characters exchanged; for
		// example, with the word "abcd" and indexes 1 and 3 it builds "a"+'d'+"c"+'b'+"" = "adcb",
		// and returns true only if that equals the solution.
		boolean b = false;
		int index1, index2;
		if(selectedIndex < targetIndex2)
		{
			index1 = selectedIndex;
			index2 = targetIndex2;
		}
		else
		{
			index1 = targetIndex2;
			index2 = selectedIndex;
		}
		Log.d("", "roca indexes " + index1 + " " + index2 + " num_ronda " + roundIndex);
		// An index beyond the current word leaves the result false.
		if(index1 < words[roundIndex].length() && index2 < words[roundIndex].length())
		{
			String s = words[roundIndex].substring(0, index1) + words[roundIndex].charAt(index2) + words[roundIndex].substring(index1+1,index2) + words[roundIndex].charAt(index1) + words[roundIndex].substring(index2+1);
			b = s.equals(solutions[roundIndex]);
			Log.d("", "roca cadena " + s + " " + b);
		}
		return b;

	}
	
	//coloca las rocas en su lugar de partida
	public void layoutRocks()
	{
		int i;
		// Scales rocks so the row fits a 1000-unit width; for example, 4 letters give 1000/700 ≈
		// 1.43 and 8 letters give 1000/1400 ≈ 0.71.
		letterScale = 1000f/(175f*words[roundIndex].length());
		// Stops the endless loop that animateMoon left on moonSprite before resetting its rotation
		// and position.
		moonSprite.clearEntityModifiers();
		moonSprite.setRotation(0);
		moonSprite.setPosition(screenWidth/2, screenHeight-125);		
		cableSprite.setPosition(moonSprite.getX(), moonSprite.getY() - moonOffsetY);
		handSprite.setPosition(cableSprite.getX(),cableSprite.getY() - cableSprite.getHeight()*0.3f + 20);
		
		float space = 30;
		float size = 107;
		// Centres the row; for example, with 8 letters, 12 + (1000 - (107·0.71 + 15)·8)/2 ≈ 146.
		float posini =  12 + (1000 - (size*letterScale + space/2)*words[roundIndex].length()  )/2f ;
		Log.d("", "posrocas ini" + posini + " scale "  + letterScale + " num palabras " + words[roundIndex].length());
		for(i = 0; i < maxWordLength; i++)
		{
			if(i < wordLength)
			{
				letterTexts[i].setText(String.valueOf(words[roundIndex].charAt(i)));
				letterTexts[i].setVisible(true);
				rocks[i].setVisible(true);
				// Only words longer than five letters apply letterScale to the rocks and
				// moonSprite, but the spacing below always uses letterScale.
				if(words[roundIndex].length() > 5)
				{
					moonSprite.setScale(0.6f*letterScale);
					rocks[i].setScale(letterScale);
				}
				rockPositions[i][0] = (int) (posini + i*(rocks[i].getWidth()*letterScale + space));
				rockPositions[i][1] = 120; 
				rocks[i].setPosition(rockPositions[i][0],rockPositions[i][1]);
				// Copies the rock's position so the letter sits on top of it.
				letterTexts[i].setPosition(rocks[i]);
			}
			else
			{
				letterTexts[i].setVisible(false);
				rocks[i].setVisible(false);
			}
		}

	}
	
	public void animateMoon()
	{
		// This makes leftX = 250·letterScale and rightX = designWidth − 250·letterScale; for
		// example, a scale of 0.8 gives 200 and designWidth − 200.
		float side = 250 - (250*letterScale);
		float leftX = 250-side;
		float rightX = designWidth-250+side;		
		float screen = screenHeight;
		MoveModifier mm1 = new MoveModifier(0.75f,moonSprite.getX(),moonSprite.getY(),rightX, screen/2);
		MoveModifier mm2 = new MoveModifier(1.75f,leftX, screen/2,rightX, screen/2,EaseQuadInOut.getInstance());
		MoveModifier mm3 = new MoveModifier(1.75f,rightX, screen/2,leftX, screen/2,EaseQuadInOut.getInstance());
		// moonSprite first moves to the right edge in 0.75 s, then sways right to left and back
		// forever, each leg taking 1.75 s; layoutRocks clears this loop.
		moonSprite.registerEntityModifier(new SequenceEntityModifier(mm1,new LoopEntityModifier(new SequenceEntityModifier(mm3,mm2))));
		moonSprite.setRotation(0);
		// Runs once per winning swap; ExplanationButton unregisters the handler.
		self.registerUpdateHandler(updateHandler);
	}
	
	//BOTONES
	public void createButtons() 
	{		
		//creamos los botones
		explanationButton = new ExplanationButton(this, screenWidth/2, screenHeight-200,GameAssets.icono_confirmar.getRegion(),vertexBufferManager);
		// Both buttons share one position; an outcome shows only one of them, and touches stay
		// registered while they are hidden.
		retryButton = new MoonMachineRetryButton(this,explanationButton.getX(), explanationButton.getY(),GameAssets.icono_siguiente.getRegion(),vertexBufferManager);
		
		//ocultamos los botones, los mostraremos cuando toques
		explanationButton.setVisible(false);
		retryButton.setVisible(false);
		
		//establecemos areas tactiles en los botones
		explanationButton.setScale(1.2f);
		retryButton.setScale(1.2f);
		self.registerTouchArea(retryButton);
		self.registerTouchArea(explanationButton);
	}
	
	//Guardado de puntuacion
	public void saveScore()
	{
		// 4 points are lost per penalty with a floor of 80; for example, 3 penalties give 88, and
		// 6 give 76, which is raised to 80.
		GameAssets.sessionPoints = 100 - 4*penalties;
		if(GameAssets.sessionPoints < 80) GameAssets.sessionPoints = 80;
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(GameAssets.game.activity);
	  	SharedPreferences.Editor editor = prefs.edit();
	  	editor.putInt("puntuacion_minijuego3",GameAssets.sessionPoints);
	  	// commit writes synchronously and returns only when the write is done.
	  	editor.commit();
	}
	
	//ronda perdida: mostramos el intercambio correcto
	public void onRoundLost()
	{
		// Locks touches, then shows the swap that would have solved the round.
		roundLocked = true;
		messageText.setVisible(true);
		int second = -1;
		int first = -1;
		// Finds the first two positions where the word and solution differ; for example, "abcd"
		// against "adcb" gives first 1 and second 3.
		for(int i = 0; i < words[roundIndex].length(); i++)
		{
			if(words[roundIndex].charAt(i) != solutions[roundIndex].charAt(i))
			{
				if(first == -1) first = i;
				else if(second == -1) second = i;
			}
		}
		letterTexts[first].registerEntityModifier(new MoveModifier(0.5f,rocks[first].getX(),rocks[first].getY(),rocks[second].getX(),rocks[second].getY()));
		rocks[first].registerEntityModifier(new MoveModifier(0.5f,rocks[first].getX(),rocks[first].getY(),rocks[second].getX(),rocks[second].getY()));
		letterTexts[second].registerEntityModifier(new MoveModifier(0.5f,rocks[second].getX(),rocks[second].getY(),rocks[first].getX(),rocks[first].getY()));
		rocks[second].registerEntityModifier(new MoveModifier(0.5f,rocks[second].getX(),rocks[second].getY(),rocks[first].getX(),rocks[first].getY()));
		roundIndex++;
		// Five rounds are played; after the fifth, roundIndex is 5.
		if(roundIndex != 5)
		{
			retryButton.setVisible(true);
			messageText.setText(GameAssets.game.activity.getString(R.string.minijuego_maquina_lunar_derrota));
		}
		else
		{
			GameAssets.finalSound.play();
			explanationButton.setVisible(true);
			messageText.setText(GameAssets.game.activity.getString(R.string.minijuego_maquina_lunar_derrota_ultima));
		}
	}
	
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent touchEvent)
	{
		// While locked, touches are not consumed.
		if(!roundLocked)
		{
			if(touchEvent.isActionDown() || touchEvent.isActionMove())
			{
				//movemos la mano a su nueva loc
				handSprite.setPosition(touchEvent.getX(), touchEvent.getY() );
				cableSprite.setPosition(handSprite.getX(),handSprite.getY() + cableOffsetY);
				moonSprite.setPosition(cableSprite.getX(),cableSprite.getY() + moonOffsetY);
				
				//efecto cuelgado
				if(moonSprite.getX() - lastMoonX < - 10)
				{
					if(rotationState != 1)
					{
						moonSprite.setRotation(-10);
						rotationState = 1;
						lastMoonX = moonSprite.getX();
					}
				}
				else
				{
					if(moonSprite.getX() - lastMoonX > 10)
					{
						if(rotationState != 2)
						{
							moonSprite.setRotation(10);
							rotationState = 2;
							lastMoonX = moonSprite.getX();
						}
					}
				}
			
				//movemos la roca con el dedo
				if(dragging)
				{
					// Hangs the rock half its scaled height below the hook.
					float dif = rocks[selectedIndex].getHeight()/2*rocks[selectedIndex].getScaleY(); 
					rocks[selectedIndex].setPosition(handSprite.getX(), handSprite.getY() - dif);		
					letterTexts[selectedIndex].setPosition(rocks[selectedIndex]);
					
				}
			}
			else
			{
				// Any action other than down or move counts as a release.
				targetIndex = -1;
				releaseX = touchEvent.getX();
				releaseY = touchEvent.getY()	;
				moonSprite.setRotation(0);

				rotationState = 0;
				
				// Plays frame 0 once for 25 ms, returning the hook to its first frame after
				// RockSprite started its animation.
				handSprite.animate(new long[]{25},new int[1],0);

				if(dragging)
				{
					//ponemos la letra con animacion
					if(findSwapTarget())
					{
						GameAssets.correctSound.play();
						//si hay intercambio animamos
						roundLocked = true;
						
						//animamos las rocas
						letterTexts[selectedIndex].registerEntityModifier(new MoveModifier(0.5f,rocks[selectedIndex].getX(),rocks[selectedIndex].getY(),rocks[targetIndex].getX(),rocks[targetIndex].getY()));
						rocks[selectedIndex].registerEntityModifier(new MoveModifier(0.5f,rocks[selectedIndex].getX(),rocks[selectedIndex].getY(),rocks[targetIndex].getX(),rocks[targetIndex].getY()));
						letterTexts[targetIndex].registerEntityModifier(new MoveModifier(0.5f,rocks[selectedIndex].getX(),rocks[selectedIndex].getY(),dragStartX,dragStartY));
						rocks[targetIndex].registerEntityModifier(new MoveModifier(0.5f,rocks[selectedIndex].getX(),rocks[selectedIndex].getY(),dragStartX,dragStartY));
						animateMoon();
						
						//comprobamos victoria
						roundIndex++;
						if(roundIndex != 5)
							{
							retryButton.setVisible(true);
							messageText.setText(GameAssets.game.activity.getString(R.string.minijuego_maquina_lunar_victoria));
							}
							else
							{
								GameAssets.finalSound.play();
								messageText.setText(GameAssets.game.activity.getString(R.string.minijuego_maquina_lunar_victoria_ultima));
								explanationButton.setVisible(true);
							}
							messageText.setVisible(true);
					}
					else
					{
						//si no hay intercambio vuelven a su lugar
						GameAssets.wrongSound.play();
						// dragging stays true until SwapEndModifier finishes, so no new drag can
						// start during the return animation.
						letterTexts[selectedIndex].registerEntityModifier(new MoveModifier(0.5f,rocks[selectedIndex].getX(),rocks[selectedIndex].getY(),dragStartX,dragStartY));
						rocks[selectedIndex].registerEntityModifier(new SwapEndModifier(this, 0.5f,rocks[selectedIndex].getX(),rocks[selectedIndex].getY(),dragStartX,dragStartY));
					}
					
				}
			}
			return true;
		}
		return false;	
	}

	//obtengo la roca mas cercana al punto donde se ha soltado y compruebo si podemos intercambiarlas
	public boolean findSwapTarget()
	{

		//obtenemos la roca mas cercana en una direccion del punto donde se ha puesto la letra 
		boolean encontrado = false;
		// A dragged rock outside the current word can never find a target.
		if(selectedIndex < words[roundIndex].length())
		{
		// A release left of the dragged rock's layout x searches leftwards from its nearest
		// neighbour and keeps the first rock in range; for example, with a rock at x 400 and a
		// release at 380, 400+50−380 = 70, which lies within (0, 150).
		if(releaseX < rockPositions[selectedIndex][0]) //buscamos a izquierdas	
		{
			//comprobamos las rocas de nuestra izquierda una por una y nos quedamos con la primera que encontremos
			int i = selectedIndex - 1;
			boolean salido = false;
			while(i >= 0 && !salido)
			{
				// Horizontally, the release must fall within (x−100, x+50) on the left side or
				// (x−50, x+100) on the right side, and vertically it must be above y−50, which is
				// 70 for the layout y of 120.
				if(rockPositions[i][0] + 50 - releaseX > 0 &&
						rockPositions[i][0] + 50 - releaseX < 150  &&
						rockPositions[i][1]+100-releaseY < 150)
						{
							salido = true;
							targetIndex = i;
							encontrado = true;
						}
				
				i--;
			}
			
		}
		else
		{
			int i = selectedIndex + 1;
			boolean salido = false;
			while(i < words[roundIndex].length() && !salido)
			{
				if(releaseX - rockPositions[i][0] + 50 > 0 &&
						releaseX - rockPositions[i][0] + 50 < 150  &&
						rockPositions[i][1]+100-releaseY < 150)
						{
							salido = true;
							targetIndex = i;
							encontrado = true;
						}
					i++;
			
			}

		}
		}
		
		//vemos si se ha encontrado una roca cercana y se puede intercambiar, si no se puede hay que volver a su posicion
		if(encontrado && selectedIndex != targetIndex)
		{
			Log.d("","roca up");
			if(checkSwap(targetIndex))
			{
				return true;
				
			}
			else
			{
				mistakes++;
				penalties++;
			}
		}
		
		return false;
	}
}
