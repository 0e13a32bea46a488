/*
 * Runs the stars minigame: five rounds, each with STAR_COUNT stars drifting inside a box around an
 * invisible target mesh. createScene loads the per-stage words and solutions from string
 * resources, builds layers and sprites, registers StarMoveHandler and calls resume, which starts
 * the next round and plays the word to find. A correct drop leads to shootComet, then
 * ShootPathModifier and CometSplineModifier, ending in the win state. Reaching maxMisses wrong
 * drops leads to showAnswer. saveScore turns the total error count into stored points.
 */
package com.CyraNia.galexia;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Random;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.Entity;
import org.andengine.entity.modifier.CardinalSplineMoveModifier;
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

public class StarsMinigameScene extends BaseScene {

    private Entity buttonLayer, backLayer, frontLayer, gameLayer, uiLayer;
    /**
     * Also the number of words per round, since word and minigameSounds are indexed as (round - 1) *
     * STAR_COUNT + star. StarMoveHandler and StarSprite use it for the same count.
     */
    final int STAR_COUNT = 3;
    private final int DROP_OFFSET = 180;
    private String[] word;
    /**
     * 0 after createScene; resume increments it before each round, so it is 1-based while a round
     * runs.
     */
    int round;
    /**
     * Derived from targetRegion in createScene; top is greater than bottom, since positive speedY
     * moves stars toward boundTop.
     */
    float boundLeft, boundRight, boundTop, boundBottom;
    /**
     * Counts misses over all rounds and is reset only in createScene, while wrongCount is reset
     * each round.
     */
    int errors;

    Text resText;
    private Text[] words;

    //Variables de control de la lógica del minijuego
    int[] speedX;
    int[] speedY;
    int[] solutions;
    AnimatedSprite[] stars;
    /**
     * -1 means no star is held; otherwise it is the held star's index in stars.
     */
    int selectedIndex;
    int wrongCount = 0;
    int maxMisses = 2;

    /**
     * Set on a correct drop and cleared only by resume.
     */
    boolean inputLocked;
    boolean wrongPicked;
    /**
     * Cleared by showAnswer, which stops star movement, grabbing and the scene-wide release
     * handling.
     */
    boolean roundActive;

    private IUpdateHandler updateHandler;
    /**
     * Self-reference used for touch-area and update-handler registration, so it must be set before
     * those calls.
     */
    StarsMinigameScene scene;

    private Sprite upperSprite, lowerSprite, sideSprite, edgeSprite;

    AnimatedSprite idleSprite, celebrateSprite, sparkSprite, guideSprite, dragSprite;
    private AnimatedSprite timerSprite;

    AnimatedSprite cometSprite;
    Sprite explainButton;
    Sprite retryButton;
    private Mesh targetRegion;

    public StarsMinigameScene(){
    }

    public void saveScore(){
        // Three points are lost per error, with a floor of 80: 4 errors give 88, and 7 errors give
        // 79, raised to 80.
        GameAssets.sessionPoints=100-errors*3;
        if (GameAssets.sessionPoints<80){
            GameAssets.sessionPoints=80;
        }
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(GameAssets.game.activity);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("puntuacion_minijuego3", GameAssets.sessionPoints);
        // commit writes synchronously, so the score is stored before the method returns.
        editor.commit();
    }

    @Override
    public void createScene() {
        // Must be set before createAlienSprites and createExplainButtons, which register touch areas
        // through this field.
        scene = this;
        buttonLayer = new Entity();
        backLayer = new Entity();
        frontLayer = new Entity();
        gameLayer = new Entity();
        uiLayer = new Entity();
        errors = 0;

        // Starting at 0 lets the resume call below make the first round 1.
        round = 0;

        upperSprite = new Sprite(screenWidth / 2f, screenHeight / 2f + 212, GameAssets.centerBackground.getRegion(), vertexBufferManager);
        lowerSprite = new Sprite(screenWidth / 2f, screenHeight - 80, GameAssets.centerScreen.getRegion(), vertexBufferManager);
        sideSprite = new Sprite(screenWidth / 2f + 10, screenHeight + 80, GameAssets.centerButton.getRegion(), vertexBufferManager);
        edgeSprite = new Sprite(screenWidth / 2f - 12, screenHeight / 2f - 126, GameAssets.controlPanel.getRegion(), vertexBufferManager);

        createAlienSprites();

        timerSprite = new AnimatedSprite(screenWidth / 2f - 7, 211, GameAssets.lightsPanel.getRegion(), vertexBufferManager);
        timerSprite.animate(1700);

        targetRegion = new Mesh(screenWidth / 2f - 7, 160 + 210, GameAssets.getInstance().getRectangleVertices(600, 310), 4, DrawMode.TRIANGLE_STRIP, vertexBufferManager);
        targetRegion.setAlpha(0);
        // The box spans 600 wide and 200 tall around the mesh. For example, a mesh at (633, 370)
        // gives left 333, right 933, top 490 and bottom 290.
        boundLeft = targetRegion.getX() - 300;
        boundRight = targetRegion.getX() + 300;
        boundTop = targetRegion.getY() + 120;
        boundBottom = targetRegion.getY() - 80;

        String suffix = "";
        // The suffix depends on gameRecord.ageGroup being above 0.
        if (GameAssets.gameRecord.ageGroup > 0) suffix = "_medianos";
        // Resource names are built from the session, with a "_medianos" variant when score is
        // above 0. If no resource has that name, getIdentifier returns 0 and getString throws. The
        // words are space-separated, three per round.
        word = GameAssets.game.activity.getString(GameAssets.game.activity.getResources().getIdentifier("sesion" + GameAssets.gameRecord.stage + "_estrellas_palabras" + suffix, "string", GameAssets.game.activity.getPackageName())).split(" ");
        String solutionsS[] = GameAssets.game.activity.getString(GameAssets.game.activity.getResources().getIdentifier("sesion" + GameAssets.gameRecord.stage + "_estrellas_soluciones" + suffix, "string", GameAssets.game.activity.getPackageName())).split(" ");
        // Exactly five values are read, one star index per round. A string with fewer than five
        // numbers, or a non-number, throws here.
        solutions = new int[5];
        for (int i = 0; i < 5; i++)
            solutions[i] = Integer.parseInt(solutionsS[i]);

        // The Text is created with room for 100 characters, which limits the result messages.
        resText = new Text(targetRegion.getX(), targetRegion.getY() + 50,GameAssets.whiteFont , "", 100, vertexBufferManager);
        resText.setScale(0.4f);

        words = new Text[STAR_COUNT];
        for (int i = 0; i < STAR_COUNT; i++) {
            // The rows start at boundTop - 15 and are spaced 80 apart, the same column showAnswer
            // lines the stars up in.
            words[i] = new Text(boundLeft + 150, boundTop - 15 - i * 80,GameAssets.whiteFont , "", 100, vertexBufferManager);
            words[i].setVisible(false);
            words[i].setScale(0.35f);
        }

        createExplainButtons();

        // The scrolling background root is shared across scenes, and AndEngine refuses to attach
        // an entity that already has a parent, so it is detached first.
        if (ScrollingBackground.getInstance().getRoot().hasParent())
            ScrollingBackground.getInstance().getRoot().detachSelf();
        attachChild(ScrollingBackground.getInstance().getRoot());
        ScrollingBackground.getInstance().pause();

        backLayer.attachChild(upperSprite);
        backLayer.attachChild(sideSprite);
        frontLayer.attachChild(edgeSprite);
        frontLayer.attachChild(timerSprite);
        buttonLayer.attachChild(retryButton);
        buttonLayer.attachChild(explainButton);

        // Children draw in attach order, so later layers such as the UI, texts and buttons appear
        // on top of the game layer.
        attachChild(gameLayer);
        attachChild(backLayer);
        attachChild(frontLayer);
        attachChild(uiLayer);
        attachChild(targetRegion);
        attachChild(resText);
        for (int i = 0; i < STAR_COUNT; i++) {
            attachChild(words[i]);
        }
        attachChild(buttonLayer);
        // createSprites needs targetRegion and the bounds, and must run before resume, which
        // positions the stars.
        createSprites();

        gameLayer.attachChild(lowerSprite);
        // The handler must exist before resume, because resume calls resetIdle, which resets it.
        registerUpdater();
        resume();

        //Registramos nuestra escena OnSceneTouchListener.
        this.setTouchAreaBindingOnActionDownEnabled(true);
        this.setTouchAreaBindingOnActionMoveEnabled(true);
        this.setOnSceneTouchListener(this);

        // The camera follows the invisible target mesh and zooms in on it.
        GameAssets.getInstance().camera.setChaseEntity(targetRegion);
        GameAssets.getInstance().camera.setZoomFactor(1.625f);

        GameAssets.getInstance().setSceneMusic(getSceneType());
    }

    @Override
    public void resume() {
        idleSprite.setVisible(true);
        celebrateSprite.setVisible(false);
        resText.setVisible(false);
        resText.setX(targetRegion.getX());
        retryButton.setVisible(false);
        for (int i = 0; i < STAR_COUNT; i++) {
            words[i].setVisible(false);
            // Each star gets a random spot inside the box: an X offset of 0..599 and a Y offset of
            // 0..199 from the left and bottom bounds.
            stars[i].setPosition(boundLeft + new Random().nextInt((int) (boundRight - boundLeft)), boundBottom + new Random().nextInt((int) (boundTop - boundBottom)));
        }
        // The increment happens before playRoundWord, which indexes by round - 1.
        round++;
        selectedIndex = -1;
        wrongCount = 0;
        inputLocked = false;
        wrongPicked = false;
        roundActive = true;
        showStars();
        resetIdle();
        // Plays after the round state is reset, so the player hears the target word as the stars
        // appear.
        playRoundWord();
    }

    /**
     * Plays the word of the round's right star, the word the player has to find.
     */
    public void playRoundWord() {
        // For example, in round 2 with solution 1 the sound index is 1 + 1 * 3 = 4.
        GameAssets.minigameSounds[solutions[round - 1] + (round - 1) * STAR_COUNT].play();
    }

    public void resetIdle() {
        idleSprite.animate(GameAssets.delayedStartDurations);
        // This makes StarMoveHandler pick new speeds on its next active frame.
        updateHandler.reset();
    }

    public void registerUpdater() {
        updateHandler = new StarMoveHandler(this);
        // This goes through the scene field, so createScene must assign it first.
        scene.registerUpdateHandler(updateHandler);
    }

    public void createAlienSprites() {
        float offset = 300;
        // The idle and celebrating aliens share one position, and only their visibility is toggled
        // between states.
        idleSprite = new StarPromptSprite(this, screenWidth - offset, 180, GameAssets.alienIdleSmall.getRegion(), vertexBufferManager);
        celebrateSprite = new AnimatedSprite(screenWidth - offset, 180, GameAssets.alienHello.getRegion(), vertexBufferManager);
        celebrateSprite.animate(GameAssets.swingDurations, GameAssets.swingFrames);
        idleSprite.animate(GameAssets.delayedStartDurations);
        scene.registerTouchArea(idleSprite);

        uiLayer.attachChild(idleSprite);
        uiLayer.attachChild(celebrateSprite);
    }

    public void createSprites() {
        dragSprite = new DraggableStarSprite(this, screenWidth / 2f - 7, 100 + targetRegion.getY(), GameAssets.starNet.getRegion(), vertexBufferManager);
        // The guide starts 180 below the net in Y, the same offset DraggableStarSprite keeps while
        // dragging.
        guideSprite = new AnimatedSprite(dragSprite.getX(), dragSprite.getY() - 180, GameAssets.laserNet.getRegion(), vertexBufferManager);
        cometSprite = new AnimatedSprite(targetRegion.getX(), targetRegion.getY() - 120, GameAssets.sun.getRegion(), vertexBufferManager);
        cometSprite.setScale(0.9f);
        sparkSprite = new AnimatedSprite(cometSprite.getX(), cometSprite.getY(), GameAssets.sunStar.getRegion(), vertexBufferManager);
        sparkSprite.setScale(0.8f);
        sparkSprite.setVisible(false);
        guideSprite.setVisible(false);
        dragSprite.setVisible(false);
        guideSprite.animate(GameAssets.normalFrame);
        dragSprite.animate(GameAssets.normalFrame);
        cometSprite.animate(180);
        gameLayer.attachChild(cometSprite);

        stars = new AnimatedSprite[STAR_COUNT];

        for (int i = 0; i < STAR_COUNT; i++) {
            stars[i] = new StarSprite(this, boundLeft + new Random().nextInt((int) (boundRight - boundLeft)), boundBottom + new Random().nextInt((int) (boundTop - boundBottom)), GameAssets.starSprites[i].getRegion(), vertexBufferManager);
            // The tag stores the star's index, which StarSprite uses to index speedX and the sound
            // table.
            stars[i].setTag(i);
            stars[i].animate(GameAssets.normalFrame);
            gameLayer.attachChild(stars[i]);
            stars[i].setScale(0.8f);
        }

        gameLayer.attachChild(dragSprite);
        gameLayer.attachChild(guideSprite);
        gameLayer.attachChild(sparkSprite);
        for (int i = STAR_COUNT - 1; i >= 0; i--)
            scene.registerTouchArea(stars[i]);
        scene.registerTouchArea(dragSprite);
    }

    public void showStars() {
        for (int i = STAR_COUNT - 1; i >= 0; i--)
            stars[i].setVisible(true);
        // The comet is returned to its rest spot after a shot has moved it.
        cometSprite.setPosition(targetRegion.getX(), targetRegion.getY() - 120);
    }

    public void shootComet() {
        dragSprite.setVisible(false);
        guideSprite.setVisible(false);
        for (int i = STAR_COUNT - 1; i >= 0; i--)
            stars[i].setVisible(false);

        // The comet and spark meet at a point 30 above the mesh centre, where the spline starts.
        float yDisplacement = targetRegion.getY() + 30;
        float[] positionsX = new float[12];
        float[] positionsY = new float[12];

        // The twelve points start at the centre and trace a loop half the comet's size: up, left,
        // down, right, up. They then trace a quarter-size loop and end on the centre twice.
        positionsX[0] = targetRegion.getX();
        positionsX[1] = targetRegion.getX();
        positionsX[2] = targetRegion.getX() - cometSprite.getWidth() / 2;
        positionsX[3] = targetRegion.getX();
        positionsX[4] = targetRegion.getX() + cometSprite.getWidth() / 2;
        positionsX[5] = targetRegion.getX();
        positionsX[6] = targetRegion.getX() - cometSprite.getWidth() / 4;
        positionsX[7] = targetRegion.getX();
        positionsX[8] = targetRegion.getX() + cometSprite.getWidth() / 4;
        positionsX[9] = targetRegion.getX();
        positionsX[10] = targetRegion.getX();
        positionsX[11] = targetRegion.getX();

        positionsY[0] = yDisplacement;
        positionsY[1] = yDisplacement + cometSprite.getHeight() / 2;
        positionsY[2] = yDisplacement;
        positionsY[3] = yDisplacement - cometSprite.getHeight() / 2;
        positionsY[4] = yDisplacement;
        positionsY[5] = yDisplacement + cometSprite.getHeight() / 2;
        positionsY[6] = yDisplacement;
        positionsY[7] = yDisplacement - cometSprite.getHeight() / 4;
        positionsY[8] = yDisplacement;
        positionsY[9] = yDisplacement + cometSprite.getHeight() / 4;
        positionsY[10] = yDisplacement;
        positionsY[11] = yDisplacement;

        int len = positionsX.length;

        // The spline uses tension 0.
        CardinalSplineMoveModifier.CardinalSplineMoveModifierConfig pConfig = new CardinalSplineMoveModifier.CardinalSplineMoveModifierConfig(len, 0);

        for (int i = 0; i < len; i++) {
            pConfig.setControlPoint(i, positionsX[i], positionsY[i]);
        }

        float pathDuration = 1f;

        // The spark travels with the comet for the same second. ShootPathModifier then snaps it to
        // the comet and starts the spline.
        sparkSprite.registerEntityModifier(new MoveModifier(pathDuration, cometSprite.getX(), cometSprite.getY(), targetRegion.getX(), yDisplacement));

        cometSprite.registerEntityModifier(new ShootPathModifier(this, pathDuration, cometSprite.getX(), cometSprite.getY(), targetRegion.getX(), yDisplacement, pConfig));

        sparkSprite.setVisible(true);
    }

    public void createExplainButtons() {
        explainButton = new StarsExplainButton(this, screenWidth / 2f, resText.getY() - 100, GameAssets.icono_confirmar.getRegion(), vertexBufferManager);
        retryButton = new StarsRetryButton(this, explainButton.getX(), explainButton.getY(), GameAssets.icono_siguiente.getRegion(), vertexBufferManager);
        explainButton.setVisible(false);
        explainButton.setScale(0.8f);
        retryButton.setScale(0.8f);
        scene.registerTouchArea(retryButton);
        scene.registerTouchArea(explainButton);
    }

    public void showAnswer(){
        // Clearing this stops star movement and grabbing while the answer is shown.
        roundActive=false;
        int skipped = 0;
        for (int i = 0; i < STAR_COUNT; i++) {
            stars[i].setVisible(true);
            stars[i].setFlippedHorizontal(false);
            // The right star always goes to the third row (boundTop - 175). The others fill rows 0
            // and 1 in index order; with boundTop 490 those rows sit at 475 and 395, and the right
            // star at 315.
            if (solutions[round - 1] == i) {
                stars[i].setPosition(boundLeft + 130, boundTop - 15 - 160);
                words[i].setY(stars[i].getY());
                // The right word is coloured (1, 0, 0) and the others (0, 1, 0).
                words[i].setColor(1, 0, 0);
            } else {
                stars[i].setPosition(boundLeft + 130, boundTop - 15 - skipped * 80);
                words[i].setY(stars[i].getY());
                skipped++;
                words[i].setColor(0, 1, 0);
            }
            // Words for round r occupy indexes (r - 1) * 3 to (r - 1) * 3 + 2.
            words[i].setText(word[(round - 1) * STAR_COUNT + i]);
            words[i].setVisible(true);
        }
        resText.setX(targetRegion.getX() + 100);
        resText.setVisible(true);
        playRoundWord();
        // Round 5 is the last, so it gets the final message and the explain button instead of
        // retry.
        if (round != 5) {
            retryButton.setVisible(true);
            resText.setText(GameAssets.game.activity.getString(R.string.minijuego_estrellas_derrota));
        } else {
            GameAssets.finalSound.play();
            explainButton.setVisible(true);
            resText.setText(GameAssets.game.activity.getString(R.string.minijuego_estrellas_derrota_ultima));
        }
    }

    @Override
    public void pause() {
    }

    @Override
    public SceneType getSceneType() {
        return SceneType.ESTRELLAS_FUGACES;
    }

    @Override
    public void onBackKeyPressed() {
    }

    @Override
    public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
        // A release anywhere in the scene drops a held star in place without moving it. This
        // covers releases that DraggableStarSprite does not receive, and it only applies while the
        // round is active and input unlocked.
        if (pSceneTouchEvent.isActionUp() && roundActive && selectedIndex != -1 && !inputLocked){
            dragSprite.setVisible(false);
            guideSprite.setVisible(false);
            if(wrongCount!=maxMisses)
                stars[selectedIndex].setVisible(true);
            selectedIndex=-1;
            wrongPicked=false;
            return true;
        }
        return false;
    }
}
