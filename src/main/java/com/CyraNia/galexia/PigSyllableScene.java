/*
 * Runs a syllable game. Each round takes one word from a string resource, splits it into
 * syllables, and scatters one colored pig per syllable above a cart whose wagon slots carry those
 * syllables in order. createScene builds layers, sprites and buttons once. resume then resets
 * per-round state and calls setupRound and playRoundIntro, and NextRoundButton raises round and
 * calls resume again. The sprite subclasses read and write the package-visible fields directly, so
 * those fields are the shared game state. When every slot is filled, sendCartAway slides the cart
 * layer away and showRoundWon shows the win text.
 */
package com.CyraNia.galexia;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.Random;

import org.andengine.entity.Entity;
import org.andengine.entity.modifier.MoveByModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;

import com.CyraNia.media.SoundPlayer;
import com.CyraNia.scene.BaseScene;
import com.CyraNia.scene.SceneType;

public class PigSyllableScene extends BaseScene{
	
	/**
	 * Words of the current stage, indexed by round.
	 */
	private String[] words;
	/**
	 * Rest position of the cart layer, taken in createScene; resume puts the layer back here and
	 * sendCartAway moves it left from here.
	 */
	private float cartStartX,cartStartY;
	
	///////////////////////////////////////////////////////////////////////////////////////////////////////////////
	
	private Entity pigLayer, cartLayer, buttonLayer;
	private AnimatedSprite background, cart, startButton, winSprite;
	/**
	 * Parallel arrays indexed by pig tag: pigs are the tappable sitting pigs, and wagons are the
	 * in-wagon copies shown once a pig is placed.
	 */
	AnimatedSprite[] pigs, wagons;
	/**
	 * Indexed by slot tag; slot i carries syllable i of the word, in order.
	 */
	Sprite[] slots;
	Sprite explainButton, nextButton, finishButton;
	private Text titleText;
	Text skipLabel;
	/**
	 * roundWon and animating block pig and slot input, and almostDone makes WagonSlot accept any
	 * drop and use the 50 s skip timer.
	 */
	boolean roundWon, animating, almostDone;
	/**
	 * syllableOffset is the syllable total of earlier rounds; errors is the current run of misses;
	 * mistakes is every miss in the scene and feeds saveScore; selectedPig is a pig tag, or -1
	 * when none is selected.
	 */
	int syllableOffset, placedCount, syllableCount, errors, mistakes, selectedPig, round;
	long startTime;
	
	/**
	 * syllables holds the word's syllables in order; syllableOrder maps pig tag to syllable index,
	 * so pig i speaks syllables[syllableOrder[i]].
	 */
	ArrayList syllables, syllableOrder;
	/**
	 * Per pig, a color index 0..9 for getPigColor.
	 */
	private ArrayList colorIndexes;
	/**
	 * Indexed by slot tag: true once that slot holds a pig.
	 */
	boolean[] placed;
	Text[] slotLabels;
	PigSyllableScene self;
	
	// Cambiar el numero de cerdos a colocar en escena. Variar para cantidad de cerdos por ronda
	private final int PIG_SLOT_COUNT = 10;
	
	///////////////////////////////////////////////////////////////////////////////////////////////////////////////
	
	@Override
	public void createScene()
	{
		self = this;
		
		buttonLayer = new Entity();
		pigLayer = new Entity();
		cartLayer = new Entity();
		
		// These counters are set only here, so they carry across rounds; resume resets only
		// per-round state.
		syllableOffset = 0;
		mistakes=0;
		round = 0;
	
		titleText = new Text(screenWidth*3f/5, 250, GameAssets.titleFont, "", 100, vertexBufferManager);
		titleText.setScale(0.5f);
		
		createButtons();
		
		
		// Backgrounds
		
		background = new AnimatedSprite(screenWidth/2f, 65 ,GameAssets.moon.getRegion(), vertexBufferManager);
		// Scales the moon sprite to 1.5 times the screen width.
		background.setScaleX((float)screenWidth*3/2/background.getWidth());
		background.setColor(153 / 255f, 217 / 255f, 234 / 255f);
		
		// The scrolling background is a single instance, so it is detached from any earlier parent
		// first, because AndEngine rejects attaching an entity that already has a parent.
		if(ScrollingBackground.getInstance().getRoot().hasParent())
			ScrollingBackground.getInstance().getRoot().detachSelf();
		
		attachChild(ScrollingBackground.getInstance().getRoot());
			
		
		
		attachChild(background);
		ScrollingBackground.getInstance().pause();
		
		
		
		
		
		
		buttonLayer.attachChild(nextButton);
		buttonLayer.attachChild(explainButton);
		buttonLayer.attachChild(finishButton);
		buttonLayer.attachChild(skipLabel);
		
		// Attach order is draw order: pigs, then the cart with its slots and wagons, then the
		// title and buttons on top.
		attachChild(pigLayer);
		attachChild(cartLayer);
		attachChild(titleText);
		attachChild(buttonLayer);
		
		// Read before any modifier has moved the layer, so this is its rest position.
		cartStartX = cartLayer.getX();
		cartStartY = cartLayer.getY();
		
	
		
		// Both must run before resume, which positions the pigs and shows startButton and
		// winSprite; createButtons must also come first, since resume hides those buttons.
		loadWordsAndPigs();
		createStartButton();
		
		

		resume();

		setTouchAreaBindingOnActionDownEnabled(true);
		setTouchAreaBindingOnActionMoveEnabled(true);
		setOnSceneTouchListener(this);
		
		
		
		onSceneLoaded();
		
		GameAssets.getInstance().setSceneMusic(this.getSceneType());

		
	}
	
	@Override
	public void resume()
	{
		
		// startTime drives WagonSlot's 50 s and 80 s skip timers.
		startTime = System.currentTimeMillis();
		
		// Brings the cart layer back after sendCartAway moved it away.
		cartLayer.setPosition(cartStartX, cartStartY);
		
		titleText.setVisible(false);
		
		nextButton.setVisible(false);
		finishButton.setVisible(false);
		skipLabel.setVisible(false);
		startButton.setVisible(true);
		winSprite.setVisible(false);
		
		placedCount = 0;
		errors = 0;
		// WagonSlot refuses drops until a pig tap replaces this -1.
		selectedPig = -1;

		roundWon = false;
		animating = false;
		almostDone = false;
		
		// setupRound reads words[round], so round must already index the word to play.
		setupRound();
		
		playRoundIntro();
		
	}
	
	public void createStartButton()
	{
		// The idle alien and the waving alien share one spot; resume shows the first, and
		// showRoundWon swaps in the second.
		startButton = new RoundStartSprite(this,120,140,GameAssets.alienIdleSmall.getRegion(),vertexBufferManager);
		winSprite = new AnimatedSprite(120,140,GameAssets.alienHello.getRegion(),vertexBufferManager);
		
		winSprite.animate(GameAssets.swingDurations,GameAssets.swingFrames);
		startButton.animate(GameAssets.delayedStartDurations);
		
		self.registerTouchArea(startButton);
		
		pigLayer.attachChild(startButton);
		pigLayer.attachChild(winSprite);
		
	}
	
	public void playRoundIntro()
	{
		// minigameSounds holds the whole words first, one per round, then every syllable clip,
		// as getSyllableSound shows.
		GameAssets.minigameSounds[round].play();
	}
	
	public void onSceneLoaded()
	{
	}
	

	@Override
	public void pause()
	{
	}
	
	
	@Override
	public void onBackKeyPressed()
	{
	}
	
	// Cargar palabras con las que se va jugar y los cerdos en escena
	public void loadWordsAndPigs()
	{
		
		// Buscar las palabras que se van a usar. Pueden ser normales o medianas, según el nivel del jugador
		
		String stringWordsRef;
				
		// An ageGroup above 0 selects the _medianos list; the resource name also carries the stage
		// number.
		if(GameAssets.gameRecord.ageGroup>0)
			stringWordsRef = "_medianos";
		else
			stringWordsRef = "";
				
		String wordsString = GameAssets.game.context.getString(GameAssets.game.context.getResources().getIdentifier(
		"sesion" + GameAssets.gameRecord.stage + "_cerdos_palabras"+stringWordsRef, "string", GameAssets.game.context.getPackageName()));
			
		// Accents are folded to plain lowercase vowels and ñ becomes n_, so splitSyllables and the
		// slot labels see these folded forms.
		wordsString = wordsString.replace("Á", "a");
		wordsString = wordsString.replace("á", "a");
		wordsString = wordsString.replace("é", "e");
		wordsString = wordsString.replace("í", "i");
		wordsString = wordsString.replace("ó", "o");
		wordsString = wordsString.replace("ú", "u");
		wordsString = wordsString.replace("ñ", "n_");			

				
		int maxWordLength = 0;
				
		// Words are separated by single spaces; words.length is also where syllable clips start in
		// minigameSounds.
		words = wordsString.split(" ");
				
		for(int i = 0;i<words.length;i++)
		{
			if(words[i].length()>maxWordLength)
				maxWordLength = words[i].length();
	
		}
		
		// Each array has PIG_SLOT_COUNT+1 = 11 entries; setupRound indexes them by syllable, so a
		// word with more syllables would run past them.
		pigs = new AnimatedSprite[PIG_SLOT_COUNT+1];
		wagons = new AnimatedSprite[PIG_SLOT_COUNT+1];
		slots = new Sprite[PIG_SLOT_COUNT+1];
		
		cart = new AnimatedSprite(100, 420, GameAssets.trainEngine.getRegion(), vertexBufferManager);
		
		placed = new boolean[PIG_SLOT_COUNT+1];

		
		slotLabels = new Text[PIG_SLOT_COUNT+1];
		
		for(int i=0;i<(PIG_SLOT_COUNT+1);i++)
		{
			// Tags tie slots, pigs and the parallel arrays together, and a touched sprite finds
			// its own index with getTag.
			slots[i] = new WagonSlot(this,0,0,GameAssets.trainWagon.getRegion(),vertexBufferManager);
			slots[i].setTag(i);
			
			slotLabels[i] = new Text(0,0, GameAssets.accentFont, "", 2, vertexBufferManager);
			slotLabels[i].setScale(0.5f);
			
			cartLayer.attachChild(slots[i]);
			cartLayer.attachChild(slotLabels[i]);
			
			self.registerTouchArea(slots[i]);
		}
		
		for(int i=0;i<(PIG_SLOT_COUNT+1);i++)
		{
			pigs[i] = new PigSprite(this,0,0,GameAssets.pigSitting.getRegion(),vertexBufferManager);
			pigs[i].setTag(i);
			
			// Each pig and each wagon is flipped independently, with a one-in-two chance.
			if(new Random().nextInt(2) == 0)
				pigs[i].setFlippedHorizontal(true);
			
			wagons[i] = new AnimatedSprite(0,0,GameAssets.pigInside.getRegion(),vertexBufferManager);

			if(new Random().nextInt(2) == 0)
				wagons[i].setFlippedHorizontal(true);
			
			pigs[i].animate(GameAssets.pulseDurations,GameAssets.pulseFrames);
			wagons[i].animate(GameAssets.shortForwardDurations,GameAssets.shortForwardFrames);
			
			pigLayer.attachChild(pigs[i]);
			cartLayer.attachChild(wagons[i]);
			
			self.registerTouchArea(pigs[i]);
		}
		
		cartLayer.attachChild(cart);
		
		
	
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent)
	{
		// Scene-level touches are not handled; input goes through the registered touch areas.
		return false;
	}
	
	// Montar ronda y prepararla para jugar
	
	public void setupRound()
	{
		// Separar la palabra en sílabas
		
		syllables = GameAssets.getInstance().splitSyllables(words[round]);
		
		syllableCount = syllables.size();
		
		// Both shuffles call nextInt(syllableCount), which throws when a word yields no syllables.
		shuffleColors();
		shuffleSyllables();
		
		Log.d("","num cerdos " + String.valueOf(syllableCount) + " num ronda " + String.valueOf(round) + " palabra " + words[round]);
		
		// Pig i and wagon i get the same tint, so a placed wagon keeps its pig's color; placed is
		// reset only for this word's slots.
		for(int i = 0;i<syllableCount;i++)
		{
			float[] color = getPigColor((Integer)colorIndexes.get(i));
			
			wagons[i].setColor(color[0],color[1],color[2]);
			pigs[i].setColor(color[0],color[1],color[2]);			
			
			placed[i] = false;
		}
		
		
		// Positions are centers: slot 0's left edge overlaps the engine's right edge by 4 units,
		// and its bottom sits 1 unit above the engine's bottom.
		float slotStartX = cart.getX() + cart.getWidth()/2 + slots[0].getWidth()/2 - 4;
		float slotY = cart.getY() - cart.getHeight()/2 + slots[0].getHeight()/2 + 1;

		
		// Colocar cerdos y huecos del carro
		
		for(int i = 0; i<wagons.length;i++)
		{
			if(i<syllableCount)
			{
				int direction;
				
				// Odd indexes shift by +10 in y and even ones by -10, staggering each row.
				if(i%2 ==1)
					direction = 1;
				else
					direction = -1;
				
				pigs[i].setRotation(0);
				
				// The first five pigs form a row at y 190, two pig widths apart from x 350; the
				// rest form a row at y 75, shifted one width left. With width 50, pig 6 gets x =
				// 350-50+50*2*1 = 400.
				if(i<5)
					pigs[i].setPosition(350 + pigs[i].getWidth()*2*i, 190 + direction*10);
				else 
					pigs[i].setPosition(350-pigs[i].getWidth() + pigs[i].getWidth()*2*(i-5), 75 + direction*10);
					
				
				pigs[i].setVisible(true);
				
				
				// Colocar slots
				
				slots[i].setPosition(slotStartX + i*slots[i].getWidth() - 12*i, slotY);
				slots[i].setVisible(true);
				
				slotLabels[i].setText((String)syllables.get(i));
				slotLabels[i].setPosition(slots[i].getX(),slots[i].getY()+15);
				
			}
			else
			{
				pigs[i].setVisible(false);
				slots[i].setVisible(false);

			}
			
			// Labels stay hidden until their slot is filled, and wagons stay hidden until their
			// pig is placed.
			slotLabels[i].setVisible(false);
			wagons[i].setVisible(false);
		}
	}
	
	// Se desliza el carro hacia fuera cuando se completa el puzle
	
	public void sendCartAway()
	{
		// Runs the engine animation at 60 ms per frame.
		cart.animate(60);
		animating = true;
		
		// The layer travels the engine width plus one slot width per syllable, at 4.5 ms per unit.
		// An engine of 200 and 3 slots of 100 give 500 units, or 2.25 s; anything under 1 s is
		// raised to 1 s.
		float cartTravelSpace = cart.getWidth() + syllableCount*slots[0].getWidth();
		
		float secondsToTravel = cartTravelSpace*4.5f/1000;
		
		if(secondsToTravel<1f)
			secondsToTravel = 1f;
		
		// A zero-distance 1 s MoveByModifier delays the start, and then CartMoveModifier moves the
		// layer and reopens input when it is done.
		cartLayer.registerEntityModifier(new SequenceEntityModifier(
		new MoveByModifier(1.0f,0,0),
		new CartMoveModifier(this,secondsToTravel, cartStartX, cartStartY, cartStartX-cartTravelSpace,cartStartY)));
	}
	
	// Cuando el usuario gana la ronda
	
	public void showRoundWon()
	{

		roundWon=true;
		startButton.setVisible(false);
		winSprite.setVisible(true);
		titleText.setVisible(true);
		
		// Round index 4 gets its own text and the final sound; CartMoveModifier makes the same
		// round check.
		if(round!=4)
			titleText.setText(GameAssets.game.context.getString(R.string.minijuego_cerdos_victoria));
		else
		{
			GameAssets.finalSound.play();
			titleText.setText(GameAssets.game.context.getString(R.string.minijuego_cerdos_victoria_ultima));

		}		
		
	}
	
	// Crear botones de la pantalla
	
	public void createButtons()
	{
		explainButton = new PigExplainButton(this,3f*screenWidth/5,100.0f,GameAssets.icono_confirmar.getRegion(),vertexBufferManager);
		// nextButton sits on the explain button's spot, and CartMoveModifier shows one or the
		// other.
		nextButton = new NextRoundButton(this,explainButton.getX(),explainButton.getY(),GameAssets.icono_siguiente.getRegion(),vertexBufferManager);
		finishButton = new FinishRoundButton(this,screenWidth-110f,screenHeight-70f,GameAssets.icono_siguiente.getRegion(),vertexBufferManager);
		skipLabel = new Text(finishButton.getX(),finishButton.getY()-70f, GameAssets.titleFont, GameAssets.game.context.getString(R.string.saltar_ronda), 15, vertexBufferManager);
		skipLabel.setScale(0.5f);
		
		explainButton.setVisible(false);
		nextButton.setVisible(false);
		finishButton.setVisible(false);
		skipLabel.setVisible(false);
		
		explainButton.setScale(1.2f);
		nextButton.setScale(1.2f);
		finishButton.setScale(1.2f);
		
		self.registerTouchArea(nextButton);
		self.registerTouchArea(explainButton);
		self.registerTouchArea(finishButton);
	}
	
	// Guardar la puntuación del minijuego en las preferencias
	
	public void saveScore()
	{	
		// The score falls 2 points per mistake from 100, floored at 80: 7 mistakes give 86, and 10
		// or more give 80.
		GameAssets.sessionPoints = 100-mistakes*2;
		if(GameAssets.sessionPoints<80)
			GameAssets.sessionPoints = 80;
		
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(GameAssets.game.context);
		SharedPreferences.Editor editor = preferences.edit();
		
		editor.putInt("puntuacion_minijuego2", GameAssets.sessionPoints);

		editor.commit();
		
	}
	
	@Override
	public SceneType getSceneType()
	{
		return SceneType.CERDOS;
	}
	
	public SoundPlayer getSyllableSound(int index)
	{
		// syllableOffset is the syllable total of earlier rounds, so clips run word by word after the
		// whole words. With 5 words, in round 1 after a 3-syllable word, syllable 2 maps to
		// 2+3+5 = 10.
		return GameAssets.minigameSounds[(Integer)syllableOrder.get(index) + syllableOffset + words.length];
	}

	public void shuffleSyllables()
	{
		syllableOrder = new ArrayList();
		
		// A rotation of 0..syllableCount-1 followed by 10 random swaps always stays a permutation.
		// With one syllable, the two picks always match and nothing moves.
		int randomStart = new Random().nextInt(syllableCount);
		
		for(int i = 0;i<syllableCount;i++)
		{
			syllableOrder.add(randomStart%(syllableCount));
			randomStart ++;
		}
		
		for(int i=0;i<10;i++)
		{
			int rand1 = new Random().nextInt(syllableCount);
			int rand2 = new Random().nextInt(syllableCount);
	
			if(rand1 != rand2)
			{
				int aux = (Integer) syllableOrder.get(rand1);
				syllableOrder.set(rand1,syllableOrder.get(rand2));
				syllableOrder.set(rand2,aux);
			}
		}
		
		Log.d("","sonidos silabas cerdos " + syllableOrder);
	}
	
	public void shuffleColors()
	{
		colorIndexes = new ArrayList();
		
		// Colors are consecutive indexes mod 10 from a random start. Start 8 with 4 syllables
		// gives 8,9,0,1 before the swaps, so up to 10 pigs get distinct colors, while 11 repeat
		// one.
		int randomStart = new Random().nextInt(10);
		
		for(int i = 0;i<syllableCount;i++)
		{
			colorIndexes.add(randomStart%10);
			randomStart ++;
		}
		
		for(int i=0;i<10;i++)
		{
			int rand1 = new Random().nextInt(syllableCount);
			int rand2 = new Random().nextInt(syllableCount);
	
			if(rand1 != rand2)
			{
				int aux = (Integer) colorIndexes.get(rand1);
				colorIndexes.set(rand1,colorIndexes.get(rand2));
				colorIndexes.set(rand2,aux);
			}
		}
	}
	
	/**
	 * Maps 0..9 to an RGB tint in 0..1; any other index gives white, which leaves the texture as
	 * drawn.
	 */
	public float[] getPigColor(int i)
	{
		float[] color = new float[3];
		
		switch(i)
		{
			case 0:
				
				color[0] = 0.9f;
				color[1] = 0.1f;
				color[2] = 0.1f;
				
				break;
				
			case 1:
				
				color[0] = 0.5f;
				color[1] = 1.0f;
				color[2] = 0.0f;
				
				break;
	
			case 2:
				
				color[0] = 1.0f;
				color[1] = 1.0f;
				color[2] = 0.5f;
				
				break;

			case 3:
				
				color[0] = 0.5f;
				color[1] = 1.0f;
				color[2] = 1.0f;
				
				break;
				
			case 4:
				
				color[0] = 1.0f;
				color[1] = 0.5f;
				color[2] = 0.0f;
				
				break;
	
			case 5:
				
				color[0] = 1.0f;
				color[1] = 0.0f;
				color[2] = 1.0f;
				
				break;

			case 6:
				
				color[0] = 0.5f;
				color[1] = 0.5f;
				color[2] = 1.0f;
				
				break;

			case 7:
				
				color[0] = 0.0f;
				color[1] = 0.5f;
				color[2] = 1.0f;
				
				break;

			case 8:
				
				color[0] = 1.0f;
				color[1] = 0.68f;
				color[2] = 0.78f;
				
				break;
				
			case 9:
				
				color[0] = 0.25f;
				color[1] = 0.5f;
				color[2] = 0.5f;
				
				break;
				
			default:
				
				color[0] = 1.0f;
				color[1] = 1.0f;
				color[2] = 1.0f;
				
				break;
		}
		
		return color;
		
	}
	
}
