/*
 * Runs a five-round drag-and-drop minigame: each round shows five item sprites, and the player
 * drags the three listed for that round in the baul_soluciones string resource onto an animated
 * drop zone. createScene builds the layers and meshes once and then calls resume, which starts
 * each round by rebuilding the items, resetting the round counters and advancing round.
 * DraggableItemSprite updates the shared fields triesLeft, wrongDrops, mistakes, locked and
 * draggedIndex as items are dropped. Three correct drops lead to onNoTriesLeft and
 * VictoryModifier, and two wrong ones lead to showSolution and DefeatModifier. saveScore turns the
 * mistakes from all rounds into a stored score.
 */
package com.CyraNia.galexia;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.ArrayList;

import org.andengine.entity.Entity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.FadeInModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.primitive.DrawMode;
import org.andengine.entity.primitive.Mesh;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;

import com.CyraNia.scene.BaseScene;
import com.CyraNia.scene.SceneType;

public class ChestMinigameScene extends BaseScene {
	

	/**
	 * Holds the counter panel and its two texts; the defeat and victory modifiers hide it when a
	 * round ends.
	 */
	Entity hintLayer;
	private Sprite backgroundSprite;
	private Entity buttonLayer;
	private Sprite counterSprite;
	private Entity chestLayer;
	private Entity overlayLayer;
	private Entity effectLayer;
	private Entity chestTouchLayer;
	/**
	 * Holds the five item sprites and the shadow and highlight meshes, so fading or hiding it
	 * affects all of them; DraggableItemSprite reattaches a picked item here.
	 */
	Entity itemLayer;

	private AnimatedSprite decorSprite;
	/**
	 * Shown at the same position as currentChestSprite in the QUIETO state; VictoryModifier hides
	 * it before switching to GIRO.
	 */
	AnimatedSprite hoverChestSprite;
	private AnimatedSprite closedChestSprite;
	private AnimatedSprite openChestSprite;
	private AnimatedSprite spinningChestSprite;
	private AnimatedSprite restingChestSprite;
	/**
	 * Whichever of the spinning or resting sprite is attached to chestLayer now; setChestState
	 * swaps it, and createMeshes reads its position, so it must be set before the meshes are
	 * built.
	 */
	private AnimatedSprite currentChestSprite;

	/**
	 * Indexed by item tag 0 to 4 and replaced every round by createItemSprites.
	 */
	private Sprite[] itemSprites;
	private Mesh overlayMesh;
	
    private Mesh highlightMesh;
    private Mesh topShadowMesh;
    private Mesh bottomShadowMesh;
    private Mesh leftShadowMesh;
    private Mesh rightShadowMesh;
    private Text hintText;
    Text triesText;
    
	AnimatedSprite dropZone;
	/**
	 * Tag of the item being dragged, or -1 when none is; only one item can be picked up at a time.
	 */
	int draggedIndex;
	/**
	 * Where the dragged item was picked up; it snaps back there on every release.
	 */
	float dragStartX, dragStartY;
	Sprite retryButton;
	Sprite explainButton;
	Text messageText;
	/**
	 * Set on the second wrong drop of a round and once it is won. It blocks picking up items and
	 * tapping the chest.
	 */
	boolean locked;
    /**
     * Correct items still to drop this round, shown by triesText; resume sets it to 3, and
     * reaching 0 ends the round as a win.
     */
    int triesLeft;
    
    /**
     * One list per round, each holding three Integer item tags read from the solution string;
     * entry round-1 is the current round's list.
     */
    ArrayList solutions;
    /**
     * Wrong drops over all rounds; resume does not reset it, so saveScore sees the whole game.
     */
    int mistakes;
    /**
     * round counts from 1 after the first resume; wrongDrops counts the current round's wrong
     * drops, and the second one ends the round.
     */
    int round, wrongDrops;
    
    ChestMinigameScene scene;
	
	@Override
	public SceneType getSceneType() {
		return SceneType.BAUL;
	}

    @Override
    public void createScene() {
    	
        // BaseScene's constructor runs createScene before this class's field initializers, so the
        // reference to this scene is set here.
        scene = this;
        buttonLayer = new Entity();
        hintLayer = new Entity();
        chestLayer = new Entity();
        effectLayer = new Entity();
        overlayLayer = new Entity();
        itemLayer = new Entity();
        chestTouchLayer = new Entity();
        mistakes =0;
        round =0;
        triesLeft = 3;
        
        // Background
        backgroundSprite = new Sprite(screenWidth/2, screenHeight/2+212,
                GameAssets.leftBackground.getRegion(),
                vertexBufferManager);
       
        // Decorations sprite
        decorSprite = new AnimatedSprite(screenWidth - 230, 260,
                GameAssets.leftTubes.getRegion(),
                vertexBufferManager);
        decorSprite.animate(280);
        
        // Add background and decorations
        chestLayer.attachChild(backgroundSprite);
        chestLayer.attachChild(decorSprite);
        
        // Drop zone sprite
        dropZone = new AnimatedSprite(screenWidth / 2 - 200, 150,
                GameAssets.chestAnim.getRegion(), 
                vertexBufferManager);
        dropZone.animate(GameAssets.pulseDurations, GameAssets.pulseFrames);
        chestLayer.attachChild(dropZone);
        
        // Must run after scene is set, since it registers the closed chest's touch area through
        // that reference.
        createChestSprites();

        // Create spinning chest sprite
        spinningChestSprite = new AnimatedSprite(screenWidth - 250, 400,
                GameAssets.monitorTurn.getRegion(),
                vertexBufferManager);
        
        // Create resting chest
        restingChestSprite = new AnimatedSprite(screenWidth - 250, 400,
        		GameAssets.monitorIdle.getRegion(),
                vertexBufferManager);
        
        hoverChestSprite = new AnimatedSprite(screenWidth - 250, 400,
                GameAssets.monitorFaces.getRegion(),
                vertexBufferManager);
        
        // Builds currentChestSprite at the default position; createMeshes below reads that
        // position, so this call must come first.
        setChestState(ShipState.QUIETO);
        
        // Initialize global overlay mesh
        overlayMesh = new Mesh(screenWidth / 2 - 7, 370, 
            GameAssets.getInstance().getRectangleVertices(600, 310), 4,
            DrawMode.TRIANGLE_STRIP, vertexBufferManager);
        
        overlayMesh.setAlpha(0);
        // The string must hold at least 15 integers separated by single spaces; fewer throw
        // ArrayIndexOutOfBoundsException, and any non-number throws NumberFormatException.
        String minigameInfo = GameAssets.game.activity.getString(GameAssets.game.activity.getResources().getIdentifier("baul_soluciones", "string", GameAssets.game.activity.getPackageName()));
        String[] solutionCodes = minigameInfo.split(" ");
        
        // Three solution indices for each of the five rounds
        solutions = new ArrayList();      
        for (int i=0; i<5; i++){
        	ArrayList innerList = new ArrayList();
            for (int j=0; j<3; j++){
                // Round index i takes entries i*3 to i*3+2; for example the second round (i = 1)
                // reads entries 3, 4 and 5.
                innerList.add(Integer.parseInt(solutionCodes[i*3+j]));
            }
            solutions.add(innerList);
        }
        
        createMeshes();
        createHintTexts();
        
        // Create message text
        messageText = new Text(screenWidth / 2, 500, GameAssets.whiteFont, "", 100, vertexBufferManager);

        createDropButtons();
        
        // The shared scrolling background may still belong to another scene, and an entity can
        // have only one parent, so it is detached before being attached here first, behind all
        // layers.
        if (ScrollingBackground.getInstance().getRoot().hasParent()) {
            // detach it from the previous scene
        	ScrollingBackground.getInstance().getRoot().detachSelf();
        }
        attachChild(ScrollingBackground.getInstance().getRoot());
        ScrollingBackground.getInstance().pause();
        
        // Attach layers
        buttonLayer.attachChild(retryButton);
        buttonLayer.attachChild(explainButton);
        buttonLayer.attachChild(hintLayer);
        
        // Children attached later are drawn on top, so the order runs from overlayLayer at the
        // back to buttonLayer at the front, keeping the message and buttons above the items.
        this.attachChild(overlayLayer);
        this.attachChild(chestLayer);
        this.attachChild(effectLayer);
        this.attachChild(chestTouchLayer);
        this.attachChild(itemLayer);
        this.attachChild(overlayMesh);
        this.attachChild(messageText);
        this.attachChild(buttonLayer);
        
        // resume needs itemLayer, the meshes, triesText, messageText and retryButton built above,
        // so it comes last; this first call moves round from 0 to 1.
        resume();
        
        // Binding moves and releases to the touch area that got the down event lets a dragged item
        // keep receiving them after the finger leaves its bounds.
        setTouchAreaBindingOnActionDownEnabled(true);
        setTouchAreaBindingOnActionMoveEnabled(true);
        setOnSceneTouchListener(this);
        GameAssets.getInstance().setSceneMusic(getSceneType());
    }
    

	@Override
	public void resume() {
		hintLayer.setVisible(true);
		// The items are rebuilt before round is incremented, so they use the previous value: the
		// first round uses wordSprites 0 to 4, the second 5 to 9.
		createItemSprites();
        hoverChestSprite.setVisible(true);
        setChestState(ShipState.QUIETO);
        closedChestSprite.setVisible(true);
        openChestSprite.setVisible(false);
        messageText.setVisible(false);
        retryButton.setVisible(false);
        // Per-round counters and the lock are reset here, while mistakes carries over so saveScore
        // sees every round.
        round ++;
        draggedIndex = -1;
        wrongDrops = 0;
        locked = false;
        triesLeft = 3;
        triesText.setText(""+triesLeft);
        // The modifiers fade the meshes and items in from 0 over one second.
        fadeInMeshes();
        
    
        itemLayer.setVisible(true);
        // These match the end alphas of the fade-in modifiers.
        highlightMesh.setAlpha(0.7f);
        topShadowMesh.setAlpha(0.27f);
        bottomShadowMesh.setAlpha(0.27f);
        leftShadowMesh.setAlpha(0.19f);
        rightShadowMesh.setAlpha(0.43f);
    
		// minigameSounds starts with one chest sound per round. Round 1 plays entry 0.
		GameAssets.minigameSounds[round-1].play();
	}
	
	@Override
	public void pause() {
		
	}

	@Override
	public void onBackKeyPressed() {
		
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
        // Consumes a release only while an item is held and the round is open; every other event
        // is left unhandled.
        return pSceneTouchEvent.isActionUp() && draggedIndex != -1 && !locked;
	}
    
    public void setChestState(ShipState state) {
        // Remove the sprite of the old state
        float x = screenWidth - 250, y = 400;
        // The first call has no previous sprite and uses the default position; later calls carry
        // the old sprite's position over to the new one.
        if (currentChestSprite != null) {
            x = currentChestSprite.getX();
            y = currentChestSprite.getY();
            currentChestSprite.stopAnimation();
            if (currentChestSprite.hasParent()) {
                currentChestSprite.detachSelf();
            }
        }

        // Set up the sprite of the new state
        switch(state) {
            case GIRO:
                currentChestSprite = spinningChestSprite;
                currentChestSprite.animate(GameAssets.rewindDurations);
                break;
            case QUIETO:
                currentChestSprite = restingChestSprite;
                currentChestSprite.animate(GameAssets.delayedFastDurations);
                // The hover sprite follows the resting chest and is reattached, being detached
                // first since an entity can have only one parent.
                hoverChestSprite.setPosition(currentChestSprite);
                hoverChestSprite.animate(GameAssets.swingDurations, GameAssets.swingFrames);
                if (hoverChestSprite.hasParent()) {
                    hoverChestSprite.detachSelf();
                }
                chestLayer.attachChild(hoverChestSprite);
                break;
            default: break;
        }

        currentChestSprite.setX(x);
        currentChestSprite.setY(y);
        chestLayer.attachChild(currentChestSprite);
    }
    
    public void createChestSprites() {
        // Create closed chest
    	closedChestSprite = new ClosedChestSprite(this,screenWidth/2, 180,
			GameAssets.alienIdleSmall.getRegion(),
			 vertexBufferManager);

    	openChestSprite = new AnimatedSprite(screenWidth/2, 180,
                GameAssets.alienHello.getRegion(),
                vertexBufferManager);
        
        openChestSprite.animate(GameAssets.swingDurations, GameAssets.swingFrames);
        closedChestSprite.animate(GameAssets.delayedStartDurations);
        // Only the closed chest is a touch area; the open one is just shown by onNoTriesLeft after
        // a win.
        scene.registerTouchArea(closedChestSprite);
        chestTouchLayer.attachChild(closedChestSprite);
        chestTouchLayer.attachChild(openChestSprite);
    }
    
    public void createHintTexts() {
    	counterSprite = new Sprite(screenWidth - 160, 60, GameAssets.floatingPanel.getRegion(), vertexBufferManager);
    	counterSprite.setScaleY(1.25f);
        hintText = new Text(counterSprite.getX(), counterSprite.getY()+20, GameAssets.grayFont, GameAssets.game.activity.getString(R.string.baul_cosas_faltan), 20, vertexBufferManager);
        hintText.setScale(0.5f);
        // Shows triesLeft, which resume and DraggableItemSprite keep updated.
        triesText = new Text(counterSprite.getX(),counterSprite.getY()-20, GameAssets.grayFont, ""+triesLeft, 20, vertexBufferManager);
    	triesText.setScale(0.5f);
        hintLayer.attachChild(counterSprite);
        hintLayer.attachChild(hintText);
        hintLayer.attachChild(triesText);
    }
    
    public void createDropButtons() {
    	explainButton = new ChestExplainButton(this,screenWidth / 2 + 100,
    	        screenHeight / 2 + 100, GameAssets.icono_confirmar.getRegion(),
    	        vertexBufferManager);
    	// The retry button sits at the explain button's position; each round-end modifier shows
    	// only one of the two, the explain button only in round 5.
    	retryButton = new ChestRetryButton(this, explainButton.getX(),
    	        explainButton.getY(), GameAssets.icono_siguiente.getRegion(),
    	        vertexBufferManager);
    	explainButton.setVisible(false);
    	scene.registerTouchArea(retryButton);
    	scene.registerTouchArea(explainButton);
    }
    
    public void saveScore(){
    	
        // Score loses 4 points per mistake, never below 80
        GameAssets.sessionPoints = 100 - mistakes * 4;
        // For example 3 mistakes give 88, and 6 give 76, raised to 80; with at most two wrong
        // drops a round, five rounds allow up to 10 mistakes, which also ends at 80.
        if (GameAssets.sessionPoints<80)
        	GameAssets.sessionPoints = 80;
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(GameAssets.game.activity);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("puntuacion_minijuego1", GameAssets.sessionPoints);
        // commit writes synchronously, and the key is fixed, so each save replaces the previous
        // score.
        editor.commit();
    }

    public void showSolution(){
        // Runs after the second wrong drop: the meshes fade out over one second, and the
        // DefeatModifier on the right shadow mesh shows the defeat message when that fade ends.
        highlightMesh.registerEntityModifier(new AlphaModifier(1f, 0.7f, 0));
        topShadowMesh.registerEntityModifier(new AlphaModifier(1f, 0.27f, 0));
        bottomShadowMesh.registerEntityModifier(new AlphaModifier(1f, 0.27f, 0));
        leftShadowMesh.registerEntityModifier(new AlphaModifier(1f, 0.19f, 0));
        rightShadowMesh.registerEntityModifier(new DefeatModifier(this, 1f, 0.43f, 0));
        
        int counter = 0;
        for (int i=0; i<5; i++){
            if (((ArrayList) solutions.get(round-1)).contains(i)){
                itemSprites[i].setVisible(true);
                // Solution items are made visible again, even ones already dropped, and slide in
                // tag order to x = 109 + 181 * counter, that is 109, 290 and 471, at the lower
                // row's height screenHeight - 200.
                itemSprites[i].registerEntityModifier(new MoveModifier(0.9f, itemSprites[i].getX(), itemSprites[i].getY(), counter*9+109+counter*172, (screenHeight - 25 - 55) - 110 - 10));
                counter++;
            } else {
                // Every other item fades out.
                itemSprites[i].registerEntityModifier(new AlphaModifier(1f, getAlpha(), 0));
            }

        }
    }

    /**
     * Replaces the five item sprites for the current round. The old ones are detached, hidden, no
     * longer updated and no longer touched.
     */
    public void createItemSprites() {
    	// On the first call there are no old sprites to remove.
    	if (itemSprites != null) {
            for (int i=0; i<5; i++) {
                itemSprites[i].setIgnoreUpdate(true);
                itemSprites[i].setVisible(false);
                itemSprites[i].detachSelf();
                unregisterTouchArea(itemSprites[i]);
                itemSprites[i] = null;
            }
            itemSprites = null;
        }

        itemSprites = new Sprite[5];
        
    	float row;
    	float col;
    	
    	int column = 0;
        // Create new sprites: three in the upper row, two in the lower one
        for (int i=0; i<5; i++) {
            if (i<3){
            	column = i;
            	row = screenHeight - 25 - 55;
            	// Columns are 181 apart starting at 109, so the upper row sits at x 109, 290 and
            	// 471; the lower row is shifted 86 right to 195 and 376, and 120 lower at
            	// screenHeight - 200.
            	col = 109+column*9+column*172;
            } else{
            	column = i-3;
            	row = screenHeight - 25 - 55 - 110 - 10;
            	col = 109+column*9+column*172+86;
        	}

        	// resume calls this before incrementing round, so round r uses wordSprites entries
        	// (r-1)*5 to (r-1)*5+4.
        	itemSprites[i]= new DraggableItemSprite(this,col,row,
        			GameAssets.wordSprites[round*5+i].getRegion(),
        			vertexBufferManager);
        	// The tag is the index that solutions, the item sounds and draggedIndex use.
        	itemSprites[i].setTag(i);
        	itemSprites[i].setScale(0.75f);
        }
        
        // Attach to layer
        for (int i=0; i<5; i++) {
        	// Items start transparent so fadeInMeshes can fade them in.
        	itemSprites[i].setAlpha(0);
        	itemLayer.attachChild(itemSprites[i]);
        	scene.registerTouchArea(itemSprites[i]);

        }
    }
    
    public void createMeshes(){
        
        // Vertices are placed relative to the current chest sprite
        float[] xVertices = {
                currentChestSprite.getX() - 50 - 15, currentChestSprite.getY() + 35 - (screenHeight - 15), 0.0f,
                0.0f, 0.0f, 0.0f,
                currentChestSprite.getX() + 50 - 15, currentChestSprite.getY() + 35 - (screenHeight - 15), 0.0f,
                550.0f, 0.0f, 0.0f
        };
            
        // The vertices subtract the mesh's own position (15, screenHeight - 15), so the top edge
        // runs from x 15 to 565 at y screenHeight - 15, and the near corners land at chest x minus
        // and plus 50, chest y plus 35.
        topShadowMesh = new Mesh(15, screenHeight - 15, xVertices, 4, DrawMode.TRIANGLE_STRIP, vertexBufferManager);
        topShadowMesh.setColor(0.27f, 0.1f, 0.517f, 0.22f);
        itemLayer.attachChild(topShadowMesh);
                  
        // Create bottom shadow mesh
        float[] xVertices2 = {
                currentChestSprite.getX() - 50 - 15, currentChestSprite.getY() - 20 - (screenHeight - 265), 0.0f,
                0.0f, 0.0f, 0.0f,
                currentChestSprite.getX() + 50 - 15, currentChestSprite.getY() - 20 - (screenHeight - 265), 0.0f,
                550.0f, 0.0f, 0.0f
        };

        // Placed at y screenHeight - 265; its far edge is the rectangle's bottom, and its near
        // corners land at chest y minus 20.
        bottomShadowMesh = new Mesh(15, (screenHeight - 140) - 125, xVertices2, 4, DrawMode.TRIANGLE_STRIP, vertexBufferManager);
        bottomShadowMesh.setColor(0.1f, 0.517f, 0.22f, 0.27f);
        itemLayer.attachChild(bottomShadowMesh);
        

        float[] xVertices3 = {
                0.0f, 250.0f, 0.0f,
                0.0f, 0.0f, 0.0f,
                currentChestSprite.getX() - 550 + 55 - 15, currentChestSprite.getY() + 35 - (screenHeight - 265), 0.0f,
                currentChestSprite.getX() - 550 + 55 - 15, currentChestSprite.getY() - 20 - (screenHeight - 265), 0.0f
        };

        // At x 565 the local x chestX - 510 becomes world x chestX + 55, joining the rectangle's
        // right edge to the chest's right side.
        rightShadowMesh = new Mesh(565, (screenHeight - 140) - 125, xVertices3, 4, DrawMode.TRIANGLE_STRIP, vertexBufferManager);
        rightShadowMesh.setColor(0.1f, 0.517f, 0.22f, 0.43f);
        itemLayer.attachChild(rightShadowMesh);

       
        float[] xVertices4 = {
                0.0f, 250.0f, 0.0f,
                0.0f, 0.0f, 0.0f,
                currentChestSprite.getX() - 55 - 15, currentChestSprite.getY() + 35 - (screenHeight - 265), 0.0f,
                currentChestSprite.getX() - 55 - 15, currentChestSprite.getY() - 20 - (screenHeight - 265), 0.0f
        };

        // At x 15 the local x chestX - 70 becomes world x chestX - 55, joining the rectangle's
        // left edge to the chest's left side.
        leftShadowMesh = new Mesh(15, (screenHeight - 140) - 125, xVertices4, 4, DrawMode.TRIANGLE_STRIP, vertexBufferManager);
        leftShadowMesh.setColor(0.1f, 0.517f, 0.22f, 0.196f);
        itemLayer.attachChild(leftShadowMesh);
        
        // Initialize highlight mesh
        highlightMesh = new Mesh(15+550/2f, (screenHeight - 140), GameAssets.getInstance().getRectangleVertices(550, 250), 4, DrawMode.TRIANGLE_STRIP, vertexBufferManager);
        highlightMesh.setColor(0.1f, 0.517f, 0.22f, 0.588f);
        itemLayer.attachChild(highlightMesh);

    }
    
    public void fadeInMeshes(){
        // Needs createItemSprites to have run; the items fade from 0 to 1 over the same second.
        highlightMesh.registerEntityModifier(new AlphaModifier(1f, 0.0f, 0.7f));
        topShadowMesh.registerEntityModifier(new AlphaModifier(1f, 0.0f, 0.27f));
        bottomShadowMesh.registerEntityModifier(new AlphaModifier(1f, 0.0f, 0.27f));
        leftShadowMesh.registerEntityModifier(new AlphaModifier(1f, 0.0f, 0.19f));
        rightShadowMesh.registerEntityModifier(new AlphaModifier(1f, 0.0f, 0.43f));
        for (int i=0; i<5; i++){
        	itemSprites[i].registerEntityModifier(new FadeInModifier(1f));
        }
    }
    
    public void onNoTriesLeft(){
        // Called once the third correct item is dropped; the meshes and items fade out over one
        // second.
        highlightMesh.registerEntityModifier(new AlphaModifier(1f, 0.7f, 0));
        topShadowMesh.registerEntityModifier(new AlphaModifier(1f, 0.27f, 0));
        bottomShadowMesh.registerEntityModifier(new AlphaModifier(1f, 0.27f, 0));
        leftShadowMesh.registerEntityModifier(new AlphaModifier(1f, 0.19f, 0));
        rightShadowMesh.registerEntityModifier(new AlphaModifier(1f, 0.43f, 0));
        
        for (int i=0; i<5; i++){
        	itemSprites[i].registerEntityModifier(new AlphaModifier(1f, getAlpha(), 0));
        }
    	
        // Locking stops further pickups, so no release can reach this method again until resume
        // unlocks the round.
        locked = true;
        // VictoryModifier fades the whole item layer and shows the win message when it finishes,
        // one second from now.
        itemLayer.registerEntityModifier(new VictoryModifier(this, 1f, getAlpha(), 0));
        openChestSprite.setVisible(true);
        closedChestSprite.setVisible(false);
    }

}
