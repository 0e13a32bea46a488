/*
 * Runs a five-round word game in which the player drags labelled boxes onto an animated drop zone.
 * createScene builds the sprites, loads the stage's box labels and words from string resources,
 * and then calls resume, which starts each round by relabelling the five boxes, resetting the
 * counters and playing the round's word. WordTileSprite, TileMoveModifier and the button sprites
 * read and write the shared fields round, draggedIndex, errorCount, attemptsLeft, placementPending
 * and inputLocked, so the scene holds their common state. Three accepted boxes lead to playVictory
 * and two wrong drops lead to showRoundLost; both end with a message and either the retry or the
 * explain button.
 */
package com.CyraNia.galexia;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Random;

import org.andengine.entity.Entity;
import org.andengine.entity.modifier.MoveByModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.DrawMode;
import org.andengine.entity.primitive.Mesh;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;

import com.CyraNia.scene.BaseScene;
import com.CyraNia.scene.SceneType;

//minijuego de las cajas: hay que arrastrar hasta la zona de destino las cajas correctas
public class WordBoxScene extends BaseScene{
private Sprite backgroundSprite;
    private Sprite panelSprite;
    Sprite retryButton,explainButton;
    private Entity buttonLayer,attemptsLayer,boardLayer,overlayLayer,extraLayer,tilesLayer;
    Mesh panelMesh;
    /**
     * currentSprite is whichever of the spin or piece sprites setAnimationState last attached to
     * the platform.
     */
    private AnimatedSprite shadowSprite,spinSprite,pieceSprite,torchSprite,victorySprite,currentSprite,soundButton;
    /**
     * Package-visible because WordTileSprite tests drops against it, and both the box slide and
     * the card path are measured from its position and size.
     */
    AnimatedSprite dropZoneSprite;
    private Sprite cardSprite,cardBackSprite;
    private Text cardText;
    Text messageText,attemptsText;
    private Text attemptsLabel;
    /**
     * Counts from 1 once resume has run, and is 0 only during createScene's setup. It indexes
     * minigameSounds, stepIndicators, normalizedWords and rawWords as round-1.
     */
    int round;
    /**
     * inputLocked is checked by every touch handler shown here. placementPending is set on an
     * accepted drop and cleared when that box's slide finishes, so no box can be picked up in
     * between.
     */
    boolean inputLocked, placementPending;
    private final int tileCount=5;
    private final int slotCount=5;
    /**
     * tileSprites, tileFrames and tileTexts are parallel: entry i belongs to the box tagged i, and
     * the frame and label are repositioned after their box each time it moves.
     */
    private Sprite[] tileSprites;
    Sprite[] tileFrames;
    Text[] tileTexts;
    private Sprite[] stepIndicators;
    /**
     * Five box labels per round, read by resetTiles as solutions[(round-1)*5 + i] for the round
     * being started, so five rounds need 25 entries.
     */
    String[] solutions;
    /**
     * One word per round. normalizedWords is used for the accent-free comparison with labels, and
     * rawWords keeps the text as written for the victory card.
     */
    String[] normalizedWords;
    String[] rawWords;
    private float platformX,platformY;
    /**
     * draggedIndex is the held box's tag, or -1 when no box is held. errorCount restarts every
     * round, while totalErrors spans the whole game and feeds saveScore. attemptsLeft is the
     * number of accepted boxes still needed, and dragStartX/dragStartY restore a box released
     * outside the zone.
     */
    int draggedIndex, errorCount, totalErrors, attemptsLeft;float dragStartX,dragStartY;
/**
 * Home coordinates of the five boxes, indexed by box tag.
 */
int[][] slotPositions;
    /**
     * True where a home slot holds a box. A pickup clears the held box's own entry, and an
     * accepted box never sets it back.
     */
    boolean[] slotFilled;
    /**
     * Set to this in createScene; the class uses the field and this interchangeably.
     */
    WordBoxScene scene;
    @Override
    public void createScene() {
        scene=this;
        buttonLayer=new Entity();
        attemptsLayer=new Entity();
        boardLayer=new Entity();
        overlayLayer=new Entity();
        extraLayer=new Entity();
        tilesLayer=new Entity();

        // These values must be set before createAttemptsPanel, which prints attemptsLeft, and
        // before createTiles, which places the boxes at slotPositions.
        errorCount=0;
        round=0;
        attemptsLeft=3;
        slotPositions=new int[][]{{530,75},{475,230},{400,85},{345,220},{270,70}};
        slotFilled=new boolean[]{true,true,true,true,true};

        backgroundSprite=new Sprite(screenWidth/2,screenHeight/2+212,GameAssets.rightBackground.getRegion(),vertexBufferManager);
        torchSprite=new AnimatedSprite(705,245,GameAssets.rightTubes.getRegion(),vertexBufferManager);
torchSprite.animate(280);
        boardLayer.attachChild(backgroundSprite);
        boardLayer.attachChild(torchSprite);

        dropZoneSprite=new AnimatedSprite(screenWidth-165+1,60,GameAssets.conveyor.getRegion(),vertexBufferManager);
        dropZoneSprite.animate(130);
        boardLayer.attachChild(dropZoneSprite);

        platformX=screenWidth/2+100;
        platformY=475;
// Attaches to tilesLayer, so it must follow the layer creation above. It also creates soundButton
// and victorySprite, which resume and setAnimationState's callers rely on.
createSoundButtons();
        panelMesh=new Mesh(platformX,platformY+15,GameAssets.getInstance().getRectangleVertices(345/2f, 219/2f), 4, DrawMode.TRIANGLE_STRIP, GameAssets.engine.getVertexBufferObjectManager());
        panelMesh.setColor(0.27f, 0.447f, 0.27f);
        panelMesh.setVisible(true);
        boardLayer.attachChild(panelMesh);

        spinSprite=new AnimatedSprite(platformX,platformY,GameAssets.monitorTurn.getRegion(),vertexBufferManager);
        pieceSprite=new PieceSprite(this,platformX,platformY,GameAssets.monitorIdle.getRegion(),vertexBufferManager);
        scene.registerTouchArea(pieceSprite);
        shadowSprite=new AnimatedSprite(platformX,platformY,GameAssets.monitorFaces.getRegion(),vertexBufferManager);

        // currentSprite is still null here, so the piece is placed at platformX, platformY and the
        // shadow is positioned on it.
        setAnimationState(ShipState.QUIETO);

        spinSprite.setScale(1.5f);
        pieceSprite.setScale(1.5f);
shadowSprite.setScale(1.5f);



        //obtenemos las cadenas con las soluciones y las palabras en listas
        String medianos="";
        // A positive ageGroup appends this suffix to each of the three resource names below, which
        // selects a different set of strings.
        if (GameAssets.gameRecord.ageGroup>0){
            medianos="_medianos";}
        // Resource names are built from the stage number and looked up by name. Each string is
        // split on single spaces, so no word or label can contain a space.
        solutions=GameAssets.game.activity.getString(GameAssets.game.activity.getResources().getIdentifier("sesion"+GameAssets.gameRecord.stage+"_cajas_soluciones"+medianos,"string",GameAssets.game.activity.getPackageName())).split(" ");
        // Only the accented vowels listed here are replaced, and capital Á becomes lower-case a,
        // so these vowels match a label written with or without an accent.
        normalizedWords=GameAssets.game.activity.getString(GameAssets.game.activity.getResources().getIdentifier("sesion"+GameAssets.gameRecord.stage+"_cajas_palabras"+medianos,"string",GameAssets.game.activity.getPackageName())).replace("Á","a").replace("á","a").replace("é","e").replace("í","i").replace("ó","o").replace("ú","u").split(" ");
        rawWords=GameAssets.game.activity.getString(GameAssets.game.activity.getResources().getIdentifier("sesion"+GameAssets.gameRecord.stage+"_cajas_palabras"+medianos,"string",GameAssets.game.activity.getPackageName())).split(" ");

        // Must come before resume, which writes attemptsText.
        createAttemptsPanel();

        messageText=new Text(screenWidth/4,500,GameAssets.whiteFont,"",100,vertexBufferManager);

        // Boxes, frames and labels must exist before resume calls resetTiles, which fills in the
        // labels.
        createTiles();

        createHelpButtons();
        createStepIndicators();

        // The shared scrolling background is detached from any earlier parent and then attached
        // here as the first child, so it draws behind everything else; it is paused while this
        // scene runs.
        if(ScrollingBackground.getInstance().getRoot().hasParent()) {ScrollingBackground.getInstance().getRoot().detachSelf();}
        attachChild(ScrollingBackground.getInstance().getRoot());
        ScrollingBackground.getInstance().pause();

        buttonLayer.attachChild(retryButton);
        buttonLayer.attachChild(explainButton);
        buttonLayer.attachChild(attemptsLayer);

        // Attach order is draw order: later children draw over earlier ones, so boxes draw over
        // the board and the buttons draw over everything.
        attachChild(extraLayer);
        attachChild(boardLayer);
        attachChild(overlayLayer);
        attachChild(tilesLayer);
        attachChild(messageText);
        attachChild(buttonLayer);

        // The first call moves round from 0 to 1 and labels the boxes with solutions entries 0 to
        // 4.
        resume();
        // Binding keeps move and up events going to the touch area that took the down, so a held
        // box still gets them when the finger moves ahead of it.
        setTouchAreaBindingOnActionDownEnabled(true);
        setTouchAreaBindingOnActionMoveEnabled(true);
        setOnSceneTouchListener(this);

        GameAssets.getInstance().setSceneMusic(getSceneType());
    }

    @Override
    public void resume() {
            attemptsLayer.setVisible(true);
            // resetTiles reads round before the increment below. For example, when the second
            // round starts, round is still 1 there, so the labels come from entries 5 to 9.
            resetTiles();
        shadowSprite.setVisible(false);setAnimationState(ShipState.QUIETO);
        soundButton.setVisible(true);
        victorySprite.setVisible(false);
        messageText.setVisible(false);
        retryButton.setVisible(false);

        round++;
        draggedIndex=-1;
        errorCount=0;
        placementPending=false;inputLocked=false;
        // Three accepted boxes finish a round.
        attemptsLeft=3;
        attemptsText.setText(""+attemptsLeft);
        // Hides the previous round's indicator and shows the current one; the round<6 check keeps
        // the index within the five indicators.
        if (round>1){stepIndicators[round-2].setVisible(false);}
        if(round<6){stepIndicators[round-1].setVisible(true);}
        // Empty in this class; a subclass can override it for per-round setup, which runs before
        // the word is played.
        onRoundStart();
        // minigameSounds holds this game's five words, one per round.
        GameAssets.minigameSounds[round-1].play();
    }

    public void onRoundStart(){}
    public void createTiles(){
        tileSprites=new Sprite[tileCount];
        tileFrames=new Sprite[tileCount];
tileTexts=new Text[tileCount];

        // The victory card, its frame and its word label are built once, hidden by resetTiles and
        // animated in by playVictory. Each card, box and frame picks a random look from three box
        // images or four frame images.
        cardSprite=new Sprite(0,0, GameAssets.boxSprites[(new Random().nextInt(3))].getRegion(),vertexBufferManager);
        cardSprite.setScale(1.4f);
        cardBackSprite=new Sprite(0,0, GameAssets.frameSprites[(new Random().nextInt(4))].getRegion(),vertexBufferManager);
        cardBackSprite.setScale(1.2f,0.7f);
        // The card label can hold at most 30 characters; the box labels below hold at most 3.
        cardText=new Text(0,0, GameAssets.smallFont,"a",30,vertexBufferManager);
        cardText.setScale(0.5f);
        tilesLayer.attachChild(cardSprite);
        tilesLayer.attachChild(cardBackSprite);
        tilesLayer.attachChild(cardText);

        for (int index=0;index<tileCount;index++){
            tileSprites[index]=new WordTileSprite(this, slotPositions[index][0],slotPositions[index][1], GameAssets.boxSprites[(new Random().nextInt(3))].getRegion(),vertexBufferManager);
            tileFrames[index]=new Sprite(slotPositions[index][0], slotPositions[index][1], GameAssets.frameSprites[(new Random().nextInt(4))].getRegion(),vertexBufferManager);
            tileTexts[index]=new Text(tileFrames[index].getX(),tileFrames[index].getY(), GameAssets.smallFont,"a",3,vertexBufferManager);
            tilesLayer.attachChild(tileSprites[index]);
            tilesLayer.attachChild(tileFrames[index]);
            tilesLayer.attachChild(tileTexts[index]);
            // The tag is the box's index. WordTileSprite uses it to find the box's frame, label
            // and home slot, and to claim draggedIndex.
            tileSprites[index].setTag(index);
            scene.registerTouchArea(tileSprites[index]);
            tileFrames[index].setScale(0.6f);
            tileTexts[index].setScale(0.7f);
        }

    }
    /**
     * Accepted boxes never refill their slots. So if box 0 has already slid away, a wrong drop of
     * box 2 lands in slot 0, the first free slot, and slot 2 is left free.
     */
    public void placeTileInSlot(int tile){
        boolean valid=false;
        //la caja vuelve al primer hueco libre, o a su posición inicial si no hay ninguno
        for (int index=0;index<slotFilled.length;index++) {if(!slotFilled[index]) {tileSprites[tile].setPosition(slotPositions[index][0],slotPositions[index][1]);slotFilled[index]=true;valid=true;break;
        }

        }
         if(!valid){ tileSprites[tile].setPosition(slotPositions[tile][0],slotPositions[tile][1]);
        }
        // The frame and label follow the box whichever branch placed it.
        tileFrames[tile].setPosition(tileSprites[tile]);
        tileTexts[tile].setPosition(tileSprites[tile]);

    }

    public void slideTileAcrossZone(int tile){

        // Assuming centre anchors, the start sits half a box in from the zone's left edge (zone x
        // minus half its width), and the end is that point moved by the full zone width. Both y
        // values put the box's bottom edge 4 units below the zone's top edge, so the box rides
        // along the zone for 3 seconds.
        float fromX=dropZoneSprite.getX()-dropZoneSprite.getWidth()/2+tileSprites[tile].getWidth()/2;
        float fromY=(dropZoneSprite.getY()+dropZoneSprite.getHeight()/2)+(tileSprites[tile].getHeight()/2)-4;
        float toX=(dropZoneSprite.getX()-dropZoneSprite.getWidth()/2+tileSprites[tile].getWidth()/2)+dropZoneSprite.getWidth();
        float toY=(dropZoneSprite.getY()+dropZoneSprite.getHeight()/2)+(tileSprites[tile].getHeight()/2)-4;
        tileSprites[tile].registerEntityModifier(new TileMoveModifier(this,3,fromX,fromY,toX,toY));
        // A modifier keeps one state and each entity's update advances it, so frame and text get
        // their own moves; only the box's modifier counts the box when it arrives.
        tileFrames[tile].registerEntityModifier(new MoveModifier(3,fromX,fromY,toX,toY));
tileTexts[tile].registerEntityModifier(new MoveModifier(3,fromX,fromY,toX,toY));
    }
public void resetTiles(){
    // A new array marks every slot filled again, undoing the frees left by boxes accepted in the
    // last round.
    slotFilled=new boolean[]{true,true,true,true,true};

    for (int index=0;index<tileCount;index++){
        tileSprites[index].setPosition(slotPositions[index][0],slotPositions[index][1]);
        tileFrames[index].setPosition(tileSprites[index]);
        tileTexts[index].setPosition(tileSprites[index]);
        // solutions must have at least (round+1)*5 entries here, or this index is out of bounds.
        tileTexts[index].setText(solutions[(round*5)+index]);
        tileSprites[index].setVisible(true);
        tileTexts[index].setVisible(true);
        tileFrames[index].setVisible(true);
    }
    // The card stays hidden until playVictory shows it.
    cardSprite.setVisible(false);
    cardBackSprite.setVisible(false);
    cardText.setVisible(false);
}
    public void createStepIndicators(){
        stepIndicators=new Sprite[5];
        for (int index=0;index<stepIndicators.length;index++){
            // One indicator per round, all stacked at the same spot above the platform.
            // wordSprites must hold at least five images, and resume shows only the current
            // round's indicator.
            stepIndicators[index]=new Sprite(platformX,platformY+15,GameAssets.wordSprites[index].getRegion(),vertexBufferManager);
            stepIndicators[index].setVisible(false);
            stepIndicators[index].setScale(0.75f);
            boardLayer.attachChild(stepIndicators[index]);
        }
    }

    public void createSoundButtons(){

        // The sound button and the victory figure share one position. resume shows the button and
        // hides the figure; playVictory does the reverse.
        soundButton=new SoundButtonSprite(this,100,140,GameAssets.alienIdleSmall.getRegion(),vertexBufferManager);
        victorySprite=new AnimatedSprite(100,140,GameAssets.alienHello.getRegion(),vertexBufferManager);
        victorySprite.animate(GameAssets.swingDurations,GameAssets.swingFrames);
        soundButton.animate(GameAssets.delayedStartDurations);
        scene.registerTouchArea(soundButton);
        tilesLayer.attachChild(soundButton);
        tilesLayer.attachChild(victorySprite);

    }
    public void createAttemptsPanel(){

        panelSprite=new Sprite(160,screenHeight-60,GameAssets.floatingPanel.getRegion(),vertexBufferManager);
panelSprite.setScaleY(1.25f);
attemptsLabel=new Text(panelSprite.getX(),panelSprite.getY()+20, GameAssets.smallFont,GameAssets.game.activity.getString(R.string.baul_cosas_faltan),20,vertexBufferManager);
        attemptsLabel.setScale(0.5f);
// Prints attemptsLeft as it is at the time of this call, which is why createScene sets it to 3
// first; resume rewrites it every round.
attemptsText=new Text(panelSprite.getX(),panelSprite.getY()-20, GameAssets.smallFont,""+attemptsLeft,20,vertexBufferManager);
        attemptsText.setScale(0.5f);

        attemptsLayer.attachChild(panelSprite);
        attemptsLayer.attachChild(attemptsLabel);
        attemptsLayer.attachChild(attemptsText);
    }

    public void createHelpButtons(){
        // Both buttons sit at the same spot and are shown one at a time: retry after rounds 1 to
        // 4, explain after round 5. Both start hidden (retry through resume) and stay registered
        // as touch areas throughout.
        explainButton=new WordBoxExplainButton(this,screenWidth/4,screenHeight/2+80, GameAssets.icono_confirmar.getRegion(),vertexBufferManager);
        retryButton=new WordBoxRetryButton(this, explainButton.getX(),explainButton.getY(), GameAssets.icono_siguiente.getRegion(),vertexBufferManager);
        explainButton.setVisible(false);

        scene.registerTouchArea(retryButton);
        scene.registerTouchArea(explainButton);
    }
    public void saveScore() {

        //dependiendo de los errores del usuario en la prueba le dará una puntuación u otra
        GameAssets.sessionPoints=100-totalErrors*4;
        if(GameAssets.sessionPoints<80){GameAssets.sessionPoints=80;}

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(GameAssets.game.activity);
        // commit writes synchronously under a fixed key, so each save replaces the previous score.
        prefs.edit().putInt("puntuacion_minijuego2", GameAssets.sessionPoints).commit();
    }

    public void showRoundLost(){
        // Reached on the second wrong drop of a round. It puts every box back home and keeps
        // visible only the boxes whose label occurs in the round's normalized word, which reveals
        // the right answers.
        attemptsLayer.setVisible(false);

        for (int index=0;index<tileCount;index++){
            tileSprites[index].setPosition(slotPositions[index][0],slotPositions[index][1]);
            tileFrames[index].setPosition(tileSprites[index]);
            tileTexts[index].setPosition(tileSprites[index]);
            // This is the same substring test the drop uses, so any label found anywhere inside
            // the word counts as correct.
            if (normalizedWords[round-1].contains(tileTexts[index].getText().toString())){
                tileSprites[index].setVisible(true);
                tileTexts[index].setVisible(true);
                tileFrames[index].setVisible(true);
            }
            else {tileSprites[index].setVisible(false);
                tileTexts[index].setVisible(false);
                tileFrames[index].setVisible(false);
            }
        }

        messageText.setVisible(true);
        // Round 5 is the last one: it gets the final text, the explain button and the closing
        // sound instead of the retry button.
        if(round!=5){
            retryButton.setVisible(true);
messageText.setText(GameAssets.game.activity.getString(R.string.minijuego_baul_derrota));
        } else {explainButton.setVisible(true);
            GameAssets.finalSound.play();messageText.setText(GameAssets.game.activity.getString(R.string.minijuego_baul_derrota_ultima));}
    }
    @Override
    public SceneType getSceneType() {
        return SceneType.CAJAS;
    }

    @Override
    public void pause() {

    }

    @Override
    public void onBackKeyPressed() {

    }

    @Override
    public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
if(pSceneTouchEvent.isActionUp()){
    if(draggedIndex!=-1&&!inputLocked){
    return true;}

}
return false;
}

    /**
     * Swaps the sprite shown on the platform and carries over the old sprite's position, so the
     * swap does not move the platform. QUIETO shows the touchable piece with the shadow animation,
     * GIRO shows the spin sprite, and any other state re-attaches the old sprite where it was.
     */
    public void setAnimationState(ShipState state) {

        float xPos = platformX, yPos =platformY;//cargamos las coordenadas de la plataforma
        if (currentSprite != null) {//si la plataforma tenia algun sprite cargado, la cogemos para transferir las coordenadas a las anteriores
            //y la paramos y quitamos ya que a la anterior ya no corresponde
            xPos = currentSprite.getX();
            yPos = currentSprite.getY();
            currentSprite.stopAnimation();
            if (currentSprite.hasParent())
                currentSprite.detachSelf();

        }

        switch (state) {//segun el estado modificamos el sprite
            case QUIETO:
                currentSprite = pieceSprite;
                currentSprite.animate(GameAssets.delayedFastDurations); shadowSprite.setPosition(currentSprite);
                shadowSprite.animate(GameAssets.swingDurations,GameAssets.swingFrames);
                // The shadow is re-attached on every QUIETO call, so it is detached first. Because
                // it is attached before the current sprite, the piece draws over it.
                if(shadowSprite.hasParent())shadowSprite.detachSelf();
                boardLayer.attachChild(shadowSprite);
                break;
            case GIRO:
                currentSprite = spinSprite;
                currentSprite.animate(GameAssets.rewindDurations);
                break;
            default:
                break;
        }
        currentSprite.setX(xPos);
        currentSprite.setY(yPos);//transferimos las coordenadas de la antigua
        boardLayer.attachChild(currentSprite);


    }

/**
 * Runs when the third box arrives. It hides the panel and the boxes, labels the card with the
 * round's word as written, and starts the card animation; when the card's sequence ends,
 * VictorySequenceModifier shows the message and a button.
 */
public void playVictory(){
    cardText.setText(rawWords[round-1]);
    attemptsLayer.setVisible(false);
    for (int index=0;index<tileCount;index++){
            tileSprites[index].setVisible(false);
            tileTexts[index].setVisible(false);
            tileFrames[index].setVisible(false);
    }

    MoveModifier enterModifier=cardEnter();
    MoveByModifier moveByModifier= new MoveByModifier(1,0,-310);
    RotationModifier rotation=new RotationModifier(1,90,0);
    ParallelEntityModifier parallelEntityModifier=new ParallelEntityModifier(moveByModifier,rotation);

    VictorySequenceModifier victorySequenceModifier=new VictorySequenceModifier(this,enterModifier,parallelEntityModifier);
    // Label and text each get their own copy of the path: a modifier keeps one state, and a
    // sequence only moves on from a step it ran itself, so shared steps left them behind.

    cardSprite.registerEntityModifier(victorySequenceModifier);
    cardBackSprite.registerEntityModifier(cardPath());
    cardText.registerEntityModifier(cardPath());
// Until the first update the card sits rotated at (1500, 0); the first move step then places it at
// the start of its path at the zone's right end.
cardSprite.setRotation(90);
cardSprite.setPosition(1500,0);
cardBackSprite.setPosition(cardSprite);cardText.setPosition(cardSprite);
    // All three start at 90 degrees to match the rotation step, which turns them back to 0.
    cardBackSprite.setRotation(90);cardText.setRotation(90);
    cardSprite.setVisible(true);
    cardBackSprite.setVisible(true);
    cardText.setVisible(true);

    victorySprite.setVisible(true);
soundButton.setVisible(false);
}

/**
 * The card's crossing of the zone in playVictory: 4 seconds, right to left.
 */
private MoveModifier cardEnter(){
    // getWidth and getHeight ignore scale, so the card's 1.4 scale is applied here by hand. The
    // start x is half a scaled card in from the zone's left edge, plus the full zone width. The
    // end x is one scaled card width plus 10 further left than that inner point, so the card's
    // right edge stops 10 units short of the zone's left edge. The y value matches the box slide.
    return new MoveModifier(4,dropZoneSprite.getX()-dropZoneSprite.getWidth()/2+cardSprite.getWidth()*1.4f/2+dropZoneSprite.getWidth(),(dropZoneSprite.getY()+dropZoneSprite.getHeight()/2)+((cardSprite.getHeight()*1.4f)/2)-4,dropZoneSprite.getX()-dropZoneSprite.getWidth()/2+cardSprite.getWidth()*1.4f/2-cardSprite.getWidth()*1.4f-10,(dropZoneSprite.getY()+dropZoneSprite.getHeight()/2)+((cardSprite.getHeight()*1.4f)/2)-4);
}

/**
 * A new copy of the card's path in playVictory: across the zone in 4 seconds, then down 310 while
 * turning from 90 to 0 degrees in 1 second.
 */
private SequenceEntityModifier cardPath(){
    // Uses cardSprite's measurements, so the frame and label follow the card's centre even though
    // their own sizes differ.
    return new SequenceEntityModifier(cardEnter(),new ParallelEntityModifier(new MoveByModifier(1,0,-310),new RotationModifier(1,90,0)));
}
}
