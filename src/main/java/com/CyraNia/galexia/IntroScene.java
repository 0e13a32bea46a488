/*
 * Builds the intro cut-scene: a long strip of planets on a background layer, the ship and aliens
 * on a foreground layer, and a caption on top. It then chains modifiers and update handlers so the
 * story plays with no input. Three ship sprites exist, but one is shown at a time, and the helper
 * modifiers change which one currentSprite points to as each stage ends. Control runs from a 6 s
 * wait to the ship's approach, then to the 30 s scroll with bobbing, then to the phase-one
 * entrance. SecondPhaseModifier's finish starts the final 4 s wait, which loads the explanation
 * scene. The helpers call showSpeech to change the caption at each stage.
 */
package com.CyraNia.galexia;

import android.util.Log;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.Entity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveByModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.DrawMode;
import org.andengine.entity.primitive.Mesh;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.adt.color.Color;
import org.andengine.util.modifier.ease.EaseQuadInOut;

import com.CyraNia.data.PlanetFactory;
import com.CyraNia.scene.BaseScene;
import com.CyraNia.scene.SceneType;

public class IntroScene extends BaseScene {
	
	IntroScene instance;
	Entity backgroundLayer;
	private Entity foregroundLayer;
	private Entity textLayer;
	AnimatedSprite mainAlien;
	private AnimatedSprite rightAlien, leftAlien;
	private AnimatedSprite hoverSprite;
	private AnimatedSprite[] scrollingSprites;
	private Sprite[] bgSprites;
	/**
	 * There are 58 slots. Index 57 is Earth, 56 is a scaled planet, 6 to 55 are factory planets,
	 * and 0 to 5 are placed by hand, ending with the alien planet. The sky strip uses the same
	 * count.
	 */
	private final int spriteCount = 58;
	/**
	 * Horizontal gap in pixels between neighbouring planets; it also sets the scroll distance.
	 */
	private final int spriteSpacing = 850;
	/**
	 * Height of each black letterbox bar; the bars slide out by exactly this much.
	 */
	private final int barHeight = 80;
	
	Text speechText;
	Mesh overlayMesh, topBarMesh, bottomBarMesh;
	AnimatedSprite sprite1, sprite2, sprite3, currentSprite;
	
	MoveByModifier moveUpModifier, moveDownModifier, endMoveModifier;
	AlphaModifier overlayFadeOutModifier;
	SequenceEntityModifier phaseOneSequence, phaseTwoSequence, moveSequence;
	IUpdateHandler speechTimer;
	
	
	/**
	 * True while the background scrolls. BobbingUpdateHandler bobs the ship only while it is set,
	 * and ScrollMoveModifier clears it.
	 */
	boolean scrolling;

	@Override
	public void createScene() {
		instance = this;
		scrolling = true;
		textLayer = new Entity();	
		
		foregroundLayer = new Entity();
		backgroundLayer = new Entity();
		
		// gameRecord.alien is 1-based: value 1 picks index 0 of each alien texture array.
		mainAlien = new AnimatedSprite(screenWidth/2, 180, GameAssets.alienExplain[(GameAssets.gameRecord.alien-1)].getRegion(), vertexBufferManager);
		rightAlien =  new AnimatedSprite(screenWidth - 200, screenHeight/2, GameAssets.alienIdle[(GameAssets.gameRecord.alien-1)].getRegion(), vertexBufferManager);
		leftAlien =  new AnimatedSprite(200, screenHeight/2, GameAssets.alienIdleTail[(GameAssets.gameRecord.alien-1)].getRegion(), vertexBufferManager);
		Log.d("", "alien escogido " + (GameAssets.gameRecord.alien-1));
		
		
		scrollingSprites = new AnimatedSprite[spriteCount];
		bgSprites = new Sprite[spriteCount];
		int planetX;
		for(int i = 0; i < spriteCount; i++){//sky background
			// Sky tiles run leftwards 1024 px apart and cycle through three textures by i%3. The
			// last tile sits 57*1024 = 58368 px left of centre, beyond the 48150 px scroll.
			bgSprites[i] = new Sprite(screenWidth/2 - 1024 * i, screenHeight/2, GameAssets.backgroundSprites[i%3].getRegion(), vertexBufferManager);
			backgroundLayer.attachChild(bgSprites[i]);
		}
		
		
		scrollingSprites[57] = new AnimatedSprite(862, 300, GameAssets.earth.getRegion(), vertexBufferManager);
		
		scrollingSprites[56] = new AnimatedSprite(-58, 380, GameAssets.planets[1].getRegion(), vertexBufferManager);
		scrollingSprites[56].setScale(.8f);
		// Factory planets start here and step 850 px left. After the 50 planets of indices 6 to
		// 55, planetX is -1188 - 50*850 = -43688, where index 5 goes.
		planetX = -1188; //la posición de nuestro sprite
		
		for(int i = 6; i < spriteCount-2; i++)//generic planet
		{	
			scrollingSprites[i] = PlanetFactory.createPlanetSprite(planetX, -1, i);
			planetX -= spriteSpacing;
			
		}
		
		scrollingSprites[5] = new AnimatedSprite(planetX, 260.0f, GameAssets.planets[4].getRegion(), vertexBufferManager);
		scrollingSprites[5].setColor(Color.BLUE);
		planetX-=spriteSpacing;
		scrollingSprites[4] = new AnimatedSprite(planetX, 300.0f, GameAssets.planets[3].getRegion(), vertexBufferManager);
		planetX-=spriteSpacing;
		scrollingSprites[3] = new AnimatedSprite(planetX, 280.0f, GameAssets.planets[4].getRegion(), vertexBufferManager);
		scrollingSprites[3].setColor(.5f,.2f,.2f);
		planetX-=spriteSpacing;
		scrollingSprites[2] = new AnimatedSprite(planetX, 420.0f, GameAssets.sun.getRegion(), vertexBufferManager);
		planetX-=spriteSpacing;
		scrollingSprites[1] = new AnimatedSprite(planetX, 400.0f, GameAssets.planets[0].getRegion(), vertexBufferManager);
		scrollingSprites[1].setColor(Color.RED);
		planetX-=spriteSpacing;
		// The alien planet sits at -47938; the 48150 px scroll brings it to x = 212.
		scrollingSprites[0] = new AnimatedSprite(planetX, 300.0f, GameAssets.alienPlanet.getRegion(), vertexBufferManager);
		
		
		// Moon placed beside the alien planet. It is attached before the planet strip, so it is
		// drawn behind it.
		hoverSprite = new AnimatedSprite(scrollingSprites[0].getX() + scrollingSprites[0].getWidth()/2, scrollingSprites[0].getY() + 100, GameAssets.moon.getRegion(), vertexBufferManager);
		hoverSprite.setScale(.3f);
		hoverSprite.setAlpha(.6f);
		hoverSprite.animate(300);
		backgroundLayer.attachChild(hoverSprite);
		
		
		
		for(int i = 0; i < spriteCount; i++)
			{scrollingSprites[i].setAlpha(.6f); 
			scrollingSprites[i].animate(300);
			backgroundLayer.attachChild(scrollingSprites[i]);
			
			
			}

		// All three ship sprites start at Earth's x of 862. Only sprite1 is visible, and it begins
		// at scale 0 so it grows in during the approach.
		sprite1 = new AnimatedSprite(scrollingSprites[57].getX(), screenHeight/2, GameAssets.nave_delante.getRegion(), vertexBufferManager);
		sprite3 = new AnimatedSprite(scrollingSprites[57].getX(), screenHeight/2, GameAssets.nave_detras.getRegion(), vertexBufferManager);
		sprite2 = new AnimatedSprite(scrollingSprites[57].getX(), screenHeight/2, GameAssets.nave.getRegion(), vertexBufferManager);
		currentSprite = sprite1;
		currentSprite.setScale(0);
		
		// sprite2 starts mirrored; SecondPhaseModifier clears this when sprite2 is shown again.
		sprite2.setFlippedHorizontal(true);
		
		
		currentSprite.animate(200);
		sprite2.animate(200);
		sprite2.setScale(.4f);
		sprite3.animate(200);
		sprite3.setVisible(false);
		sprite2.setVisible(false);
		
		speechText = new Text(screenWidth/2, 560, GameAssets.whiteFont, GameAssets.game.activity.getString(R.string.intro_1), 200, vertexBufferManager);
		
		showSpeech(1);
		
		// Full-screen yellow tint at 15% alpha, faded out when the entrance ends.
		overlayMesh = new Mesh(screenWidth/2, screenHeight/2, GameAssets.getInstance().getRectangleVertices(screenWidth, screenHeight), 4, DrawMode.TRIANGLE_STRIP, vertexBufferManager);
		overlayMesh.setColor(Color.YELLOW);
		overlayMesh.setAlpha(0.15f);
		
		// Each bar is 80 px high and centred 40 px from its edge, so it sits flush with the top or
		// bottom of the screen.
		topBarMesh =  new Mesh(screenWidth/2, screenHeight - 40, GameAssets.getInstance().getRectangleVertices(screenWidth, barHeight), 4, DrawMode.TRIANGLE_STRIP, vertexBufferManager);
		topBarMesh.setColor(Color.BLACK);
		
		bottomBarMesh = new Mesh(screenWidth/2, 40, GameAssets.getInstance().getRectangleVertices(screenWidth, barHeight), 4, DrawMode.TRIANGLE_STRIP, vertexBufferManager);
		bottomBarMesh.setColor(Color.BLACK);
		
		foregroundLayer.attachChild(overlayMesh);
		foregroundLayer.attachChild(topBarMesh);
		foregroundLayer.attachChild(bottomBarMesh);
		
		// Plays frames 0 to 12 once with the ease-in durations; IntroAnimationListener then takes
		// over the looping.
		mainAlien.animate(GameAssets.easeInDurations, 0, 12, 1, new IntroAnimationListener(this));
		
		rightAlien.animate(180);
		leftAlien.animate(180);
		foregroundLayer.attachChild(rightAlien);
		foregroundLayer.attachChild(leftAlien);
		foregroundLayer.attachChild(currentSprite);
		foregroundLayer.attachChild(sprite3);
		foregroundLayer.attachChild(sprite2);
		foregroundLayer.attachChild(mainAlien);
		textLayer.attachChild(speechText);
		
		// Attach order sets draw order: planets first, then ships and aliens, then the text.
		this.attachChild(backgroundLayer);
		this.attachChild(foregroundLayer);
		this.attachChild(textLayer);
		
		currentSprite.setAlpha(.8f);
		
		// Must run after the sprites exist, because it reads currentSprite's position and
		// registers the first modifier chain on it.
		setupModifiers();
		this.setTouchAreaBindingOnActionDownEnabled(true);
		this.setTouchAreaBindingOnActionMoveEnabled(true);
		this.setOnSceneTouchListener(this);
	}
	

	@Override
	public void onBackKeyPressed() {
		// The cut-scene ignores Back; it ends by itself in the explanation scene.

	}

	@Override
	public SceneType getSceneType() {
		return SceneType.INTRO;
	}

	@Override
	public void resume() {

		
	}
	
	
	/**
	 * The entrance move delta is computed here from sprite1's start: 300 - 862 = -562 in x and 0
	 * in y. It is applied relative to wherever the ship is when phase one runs.
	 */
	public void setupModifiers(){
		// The overlay goes from .15 alpha to 0, and each bar moves 80 px outward, all over 5 s.
		// EntranceModifier starts all three together.
		overlayFadeOutModifier = new AlphaModifier(5f, .15f, 0f);
		moveUpModifier = new MoveByModifier(5f, 0f, barHeight);
		moveDownModifier = new MoveByModifier(5f, 0f, -barHeight);

		
		
		//escala y mueve a la vez, después una pausa
		phaseOneSequence = new PhaseOneSequenceModifier(this,
			new EntranceModifier(this,
					new ScaleModifier(7f, .4f, 0f),
					new MoveByModifier(7f, 300 - currentSprite.getX(), screenHeight/2 - currentSprite.getY())),
				new MoveByModifier(5f, 0f, 0f)); //pausa
		
		
		// Reverses the entrance: the ship scales from 0 to .4 while moving 150 px right over 7 s.
		phaseTwoSequence = new SequenceEntityModifier(
				new SecondPhaseModifier(this, 
					new ScaleModifier(7f, 0f, .4f),
					new MoveByModifier(7f, 150f, 0f)));
		
		
		// A zero-distance move that serves only as a 4 s wait before the scene change.
		endMoveModifier = new ExplanationMoveModifier(this, 4f, 0 , 0);
		// Scrolls the background right by 57*850 - 300 = 48150 px over 30 s with quad ease in and
		// out, carrying the planets past the ship.
		moveSequence = new SequenceEntityModifier(
				new ScrollMoveModifier(this, 30f, backgroundLayer.getX(), backgroundLayer.getY(),
				backgroundLayer.getX() + (spriteCount - 1) * spriteSpacing  - 300, backgroundLayer.getY(), EaseQuadInOut.getInstance()));
				
		// Passed to SpriteSwapModifier, which registers it on sprite2 once the approach ends.
		BobbingUpdateHandler bobbingHandler = new BobbingUpdateHandler(this);
		speechTimer = new SpeechTimer(this);
	
		// Starts the chain: a 6 s wait, then sprite1 grows from 0 to .4 while moving 112 px left
		// over 10 s.
		currentSprite.registerEntityModifier(new SequenceEntityModifier(
				new IntroMoveModifier(this, 6f, 0, 0),
				new SpriteSwapModifier(this,
					new IEntityModifier[]{
						new ScaleModifier(10f, 0f, .4f),
						new MoveByModifier(10f, -112f, 0f)
					},					
					bobbingHandler)
				));
		
		GameAssets.getInstance().setSceneMusic(this.getSceneType());
	}
	
	
	
	
	/**
	 * Maps a story step to its caption. Step 1 puts the player's and alien's names in place of the
	 * placeholders, and step 7 the player's name. Step 8 also enlarges the text, and any other
	 * value leaves the text unchanged.
	 */
	public void showSpeech(int step){
		switch (step){
		case 1: speechText.setText(GameAssets.game.activity.getString(R.string.intro_1).replace("NOMBRE_USUARIO", GameAssets.gameRecord.name).replace("NOMBRE_ALIEN",GameAssets.gameRecord.alienName)); break;
		case 2: speechText.setText(GameAssets.game.activity.getString(R.string.intro_2)); break;
		case 3: speechText.setText(GameAssets.game.activity.getString(R.string.intro_3)); break;
		case 4: speechText.setText(GameAssets.game.activity.getString(R.string.intro_4)); break;
		case 5: speechText.setText(GameAssets.game.activity.getString(R.string.intro_5)); break;
		case 6: speechText.setText(GameAssets.game.activity.getString(R.string.intro_6)); break;
		case 7: speechText.setText(GameAssets.game.activity.getString(R.string.intro_7).replace("NOMBRE_USUARIO", GameAssets.gameRecord.name)); break;
		case 8: speechText.setText(GameAssets.game.activity.getString(R.string.intro_8)); speechText.setScale(1.4f); break;
		
		}
	}
	
	
	
	
	/**
	 * Touches are not consumed: action-down does nothing, and the method returns false.
	 */
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		if(pSceneTouchEvent.isActionDown()){
			
		}		
		return false;
	}

	@Override
	public void pause() {
		
	}
}
