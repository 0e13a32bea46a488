/*
 * Animates the ship hopping between planet sprites over a tiled background while the camera chases
 * it, then hands control to the EXPLICACION scene. createScene and resume both build fresh planet
 * sprites, set the camera bounds and start one hop through moveToNextStep. At the end of that hop
 * StepSequenceModifier either ends the travel or, when stage % 3 == 1 and stepIndex is 2, opens
 * the asteroid encounter. The encounter hides the planet path and shows the bobbing alien and
 * moving asteroids, and the first small asteroid's finished move ends the travel. onTravelEnded
 * restores the camera centre saved when the hop started.
 */
package com.CyraNia.galexia;

import org.andengine.entity.Entity;
import org.andengine.entity.modifier.MoveByModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;

import com.CyraNia.data.PlanetFactory;
import com.CyraNia.scene.BaseScene;
import com.CyraNia.scene.SceneManager;
import com.CyraNia.scene.SceneType;

/*Escena de viaje: mueve la nave de un planeta al siguiente*/
public class TravelScene extends BaseScene {
    private Entity alertLayer;
    private Entity backgroundLayer;
    private Entity pathLayer;
    private Entity shipLayer;
	private int currentIndex;
	/**
	 * Length of the background array; createScene fills one slot per planet sprite.
	 */
	private final int backgroundCount = 58;
	private final int asteroidCount = 11;
	private AnimatedSprite[] asteroidSprites;
	private Sprite[] backgroundSprites;

	/**
	 * Package-visible so AlienBobHandler can move it; it reuses the ship texture.
	 */
	AnimatedSprite alienSprite;
	private AnimatedSprite shipSprite;
	
	private AnimatedSprite[] bigSprites;
	private AnimatedSprite[] smallSprites;
	private Text messageText;
	/**
	 * Width allowed per planet when computing the camera's right bound.
	 */
	private final int spacing = 850;
	private Entity asteroidLayer;
	private final int pairCount = 6;
	private boolean isFirstEntry;
	/**
	 * Index of the planet the next hop starts from; StepSequenceModifier reads it after it has
	 * been advanced.
	 */
	int stepIndex;
	TravelScene selfRef;
	/**
	 * Camera centre captured at the start of each hop and restored by onTravelEnded.
	 */
	private float savedCenterX;
	private float savedCenterY;
	
	
     public TravelScene( ) {
		super();
		
	}

	@Override
    public void createScene() {
		selfRef = this;
		currentIndex = -1;
		stepIndex = 0;
		isFirstEntry= true;
		
		shipLayer = new Entity();
		asteroidLayer = new Entity();
		backgroundLayer = new Entity();
		pathLayer = new Entity();
		alertLayer = new Entity();
		alertLayer.setVisible(false);
		
		asteroidSprites = PlanetFactory.createPlanetSprites();
		backgroundSprites = new Sprite[backgroundCount];
		for (int i = 0; i < asteroidSprites.length ; i++) {

			// Backgrounds are 1024 apart and cycle through three textures, so i = 4 uses texture 1
			// at x = screenWidth/2 - 100 + 4096.
			backgroundSprites[i] = new Sprite(screenWidth/2 - 100 + i* 1024, screenHeight/2, GameAssets.backgroundSprites[i%3].getRegion(), vertexBufferManager);
			backgroundLayer.attachChild(backgroundSprites[i]);
		}
		
		for (int i = 0; i < asteroidSprites.length ; i++) {
			asteroidSprites[i].animate(200);
			asteroidLayer.attachChild(asteroidSprites[i]);
		}
		
		shipSprite = new AnimatedSprite(asteroidSprites[0].getX(), asteroidSprites[0].getY(), GameAssets.nave.getRegion(),vertexBufferManager);
		
		shipSprite.setFlippedHorizontal(false);
		shipSprite.setScale(0.4f);
		shipSprite.animate(150);
	
		alienSprite = new AnimatedSprite(asteroidSprites[0].getX(), screenHeight/2, GameAssets.nave.getRegion(),vertexBufferManager);
		alienSprite.animate(150);
		
		messageText  = new Text(screenWidth/2, 560, GameAssets.whiteFont, "", 200, vertexBufferManager);
		messageText.setVisible(false);
		
		
		// Bonus sprites exist only when stage%3 == 1 (sessions 1, 4, 7). StepSequenceModifier
		// checks the same condition before launching them.
		if(GameAssets.gameRecord.stage%3 == 1) {
			spawnBonusSprites();
					
		}

		// Attach order sets draw order: background first, then planets with the ship above them,
		// then the encounter layer, then the message text on top.
		shipLayer.attachChild(shipSprite);
		attachChild(backgroundLayer);
		pathLayer.attachChild(asteroidLayer);
		pathLayer.attachChild(shipLayer);
		alertLayer.attachChild(alienSprite);
		attachChild(pathLayer);
		attachChild(alertLayer);
		attachChild(messageText);
		// This applies only when subsession is 2 or more. For example, a subsession of 4
		// puts the ship on planet 2.
		if(GameAssets.gameRecord.subsession-2>-1){
			stepIndex = GameAssets.gameRecord.subsession-2;
			shipSprite.setX(asteroidSprites[stepIndex].getX());
			shipSprite.setY(asteroidSprites[stepIndex].getY());
		}
		updateChaseBounds();
		moveToNextStep();
		this.setTouchAreaBindingOnActionDownEnabled(true);
		this.setTouchAreaBindingOnActionMoveEnabled(true);
		this.setOnSceneTouchListener(this);
		
	}
	
	public void updateChaseBounds() {
		GameAssets.getInstance().camera.setChaseEntity(shipSprite);
	    // Both arguments read the old minimum before the call, so with a minimum of 0 and 5
	    // planets the bounds run from -100 to 850*5 - 300 = 3950.
	    GameAssets.getInstance().camera.setBounds(GameAssets.getInstance().camera.getBoundsXMin() - 100 ,GameAssets.getInstance().camera.getBoundsYMin(), GameAssets.getInstance().camera.getBoundsXMin() + spacing*asteroidSprites.length - 300, GameAssets.getInstance().camera.getBoundsYMax());
	}

	@Override
    public void resume() {
		alertLayer.setVisible(false);
		pathLayer.setVisible(true);
		messageText.setVisible(false);
		
		// Old planet sprites are detached before new ones are made, so repeated resumes do not
		// stack planets.
		asteroidLayer.detachChildren();
		
		asteroidSprites = PlanetFactory.createPlanetSprites();
		for (int i = 0; i < asteroidSprites.length ; i++) {
			asteroidSprites[i].animate(200);
			asteroidLayer.attachChild(asteroidSprites[i]);
		}
		updateChaseBounds();
		moveToNextStep();
		
	}
	
	public void moveToNextStep() {
		savedCenterX = GameAssets.getInstance().camera.getCenterX();
	    savedCenterY = GameAssets.getInstance().camera.getCenterY();
	    
		MoveByModifier initialDelay = new MoveByModifier(1, 0, 0);
		// Five-second move from the current planet's position to the next one's, so a planet must
		// exist at stepIndex + 1.
		MoveModifier moveToNextPlanet = new MoveModifier(5, 
				asteroidSprites[stepIndex].getX(), 
				asteroidSprites[stepIndex].getY(), 
				asteroidSprites[stepIndex+1].getX(), 
				asteroidSprites[stepIndex+1].getY());
		MoveByModifier finishDelay = new MoveByModifier(0.5f, 0, 0);
	
		shipSprite.registerEntityModifier(new StepSequenceModifier(this,initialDelay, moveToNextPlanet, finishDelay));
		// Capped at 4; starting at 0, the hop runs from planet 0 to planet 1 and stepIndex becomes
		// 1.
		if(stepIndex<4){
			stepIndex++;
		}
		GameAssets.getInstance().setSceneMusic(getSceneType());
	        
		
	}

	public void spawnBonusSprites() {
		smallSprites = new AnimatedSprite[pairCount];
		bigSprites = new AnimatedSprite[pairCount];
		for( int i = 0; i< pairCount;i++){
			smallSprites[i]= new AnimatedSprite(asteroidSprites[2].getX() + i* 1200, screenHeight/2, GameAssets.asteroidFront.getRegion(), vertexBufferManager);
			// Big asteroids are 1800 apart at y 300 and scaled 3x, while small ones are 1200
			// apart; both rows start at the third planet's x.
			bigSprites[i]= new AnimatedSprite(asteroidSprites[2].getX() + i* 1800, 300, GameAssets.asteroidBack2.getRegion(), vertexBufferManager);
			smallSprites[i].setScale(2);
			bigSprites[i].setScale(3);
			smallSprites[i].animate(200);
			bigSprites[i].animate(200);
			// Only the big asteroids are attached here; the small ones are attached when
			// launchSprites runs.
			alertLayer.attachChild(bigSprites[i]);
			
		}
	}
	public void launchSprites(){
		new MoveByModifier(17*2, -8000, 0);
		MoveByModifier firstBigMove = new MoveByModifier((20*2), -7000, 0);
		// Only the first small asteroid carries the callback, so the end of its 35-second move is
		// what calls onTravelEnded.
		SpriteMoveFinishedModifier firstSmallMove = new SpriteMoveFinishedModifier(this, 35, -7000, 0);
		
		for( int i = 0; i< pairCount;i++){
			smallSprites[i].registerEntityModifier(i == 0 ? firstSmallMove : new MoveByModifier(35, -7000, 0));
			bigSprites[i].registerEntityModifier(i == 0 ? firstBigMove : new MoveByModifier((20*2), -7000, 0));
			alertLayer.attachChild(smallSprites[i]);
		}
		GameAssets.getInstance().setSceneMusic(getSceneType());
	}
	

	public void onTravelEnded() {
		// The stage advances before the scene change, so the next scene sees the new stage.
		GameAssets.advanceStage();
		// The bounds shrink to one screen and the chase is dropped before the saved centre is
		// applied, so the chase no longer re-centres the camera on the ship.
		GameAssets.getInstance().camera.setBounds(0, 0, screenWidth, screenHeight);
		GameAssets.getInstance().camera.setChaseEntity(null);
	    GameAssets.getInstance().camera.setCenter(savedCenterX, savedCenterY);
		SceneManager.getInstance().changeScene(SceneType.EXPLICACION);
	}

	public void showAlienEncounter() {
		launchSprites();
		pathLayer.setVisible(false);
		alertLayer.setVisible(true);
		messageText.setText(GameAssets.game.activity.getString(R.string.viaje_asteroides));
		messageText.setVisible(true);
		messageText.setScale(1.5f);
		// The alien takes the ship's x and the text follows the alien, so both sit where the
		// camera, now chasing the alien, points.
		alienSprite.setX(shipSprite.getX());
		messageText.setX(alienSprite.getX());
		GameAssets.getInstance().camera.setChaseEntity(alienSprite);
		alienSprite.registerUpdateHandler(new AlienBobHandler(this));
	}

	@Override
    public SceneType getSceneType() {
        return SceneType.VIAJE;
    }

    @Override
    public void pause() {

    }

    @Override
    public void onBackKeyPressed() {
    }

    
    
    @Override
	public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent)
	{
		pSceneTouchEvent.isActionDown();
		return false;
		
	}
}
