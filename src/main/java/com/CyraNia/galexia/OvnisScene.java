/*
 * Runs a five-round word game. Each round shows one word's letters on tiles that fall toward the
 * ship, and a tap counts as right only where isValidTile allows it. A right tap sends the ship
 * through ShipMoveModifier, LandingMoveModifier and LandingAnimationListener, which end the round
 * as a win; two wrong taps end it through finishRound as a loss. wordIndex, inputLocked,
 * wrongCount and chosenIndex are shared state that those classes and the sprites read and change.
 * resume lays out each round, and after the fifth the menu button saves the score.
 */
package com.CyraNia.galexia;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Random;

import org.andengine.entity.Entity;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.RotationByModifier;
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

import com.CyraNia.scene.BaseScene;
import com.CyraNia.scene.SceneType;

public class OvnisScene extends BaseScene {

    /**
     * One word per round, split on single spaces from a string resource.
     */
    private String[] words;
    /**
     * For each of the five rounds, the index of the tile that counts as the error.
     */
    private int[] errors;
    private Entity gameLayer;
    private Entity buttonLayer;
    /**
     * Seconds each tile and label take to fall from their row to 150 units above the ship.
     */
    private final float moveDuration = 22f;
    /**
     * Wrong taps that end a round; LetterTileSprite stops counting at this value.
     */
    final int maxMistakes = 2;
    AnimatedSprite ship;
    int currentWordLength;
    /**
     * Round number and index into words and errors; whoever ends a round raises it before resume
     * reads it.
     */
    int wordIndex;
    /**
     * Wrong taps in the current round; reset to zero by resume.
     */
    int wrongCount;
    AnimatedSprite[] tiles;
    Text[] tileLabels;
    Text messageText;
    AnimatedSprite explosion;
    Sprite menuButton;
    Sprite retryButton;
    Sprite highlight;
    Mesh flashMesh;
    /**
     * Set once a right tile is chosen or the round is lost; resume clears it for the next round.
     */
    boolean inputLocked;
    /**
     * Set to this in createScene before createButtons and createTiles, which register touch areas
     * through it.
     */
    OvnisScene scene;
    /**
     * Wrong taps over all rounds; saveScore turns this into points.
     */
    int totalErrors;
    /**
     * Tag of the tile picked by the last right tap; the ship, highlight and explosion all use it.
     */
    int chosenIndex;
    /**
     * Width factor of the current word: 1000 / (letters × 200), so five letters give 1 and ten
     * give 0.5.
     */
    private float scale;
    /**
     * Length of the longest word; it sets how many tiles are built.
     */
    private int maxWordLength;

    public OvnisScene() {
    }

    @Override
    public void createScene() {
        // Must come before createButtons and createTiles, which register touch areas through
        // scene.
        scene = this;
        buttonLayer = new Entity();
        gameLayer = new Entity();
        totalErrors = 0;
        wordIndex = 0;
        highlight = new Sprite(screenWidth / 2f, screenHeight, GameAssets.laserBall.getRegion(), vertexBufferManager);
        highlight.setVisible(false);
        messageText = new Text(screenWidth / 2f, screenHeight / 2f, GameAssets.whiteFont, "", 100, vertexBufferManager);
        messageText.setScale(0.5f);
        createButtons();
        flashMesh = new Mesh(screenWidth / 2f, screenHeight / 2f, GameAssets.getInstance().getRectangleVertices(screenWidth, screenHeight), 4, DrawMode.TRIANGLE_STRIP, vertexBufferManager);

        flashMesh.setColor(Color.RED);
        flashMesh.setAlpha(0);

        // The shared background root may still be attached to an earlier scene, and an entity can
        // have only one parent, so it is detached first.
        if (ScrollingBackground.getInstance().getRoot().hasParent())
            ScrollingBackground.getInstance().getRoot().detachSelf();
        attachChild(ScrollingBackground.getInstance().getRoot());
        ScrollingBackground.getInstance().pause();
        buttonLayer.attachChild(retryButton);
        buttonLayer.attachChild(menuButton);
        // Children draw in attach order, so the red flash mesh, attached last, covers the whole
        // screen while it fades.
        attachChild(gameLayer);
        attachChild(messageText);
        attachChild(buttonLayer);
        attachChild(flashMesh);
        maxWordLength = 0;
        String sufix = "";
        // An ageGroup above zero picks the resource set ending in "_medianos".
        if (GameAssets.gameRecord.ageGroup > 0) sufix = "_medianos";
        // Resource names are built from the session number, plus "_medianos" when score is
        // above zero. Words are split on single spaces, and the game reads five of them, one per
        // round.
        words = GameAssets.game.activity.getString(GameAssets.game.activity.getResources()
                .getIdentifier("sesion" + GameAssets.gameRecord.stage + "_ovnis_palabras" + sufix,
                        "string", GameAssets.game.activity.getPackageName())).split(" ");
        // The matching list of error indices, one per word and in the same order.
        String[] errorWords = GameAssets.game.activity.getString(GameAssets.game.activity.getResources()
                .getIdentifier("sesion" + GameAssets.gameRecord.stage + "_ovnis_errores" + sufix
                        , "string", GameAssets.game.activity.getPackageName())).split(" ");
        // Only five indices are parsed; a list shorter than five, or an entry that is not a
        // number, makes this throw.
        errors = new int[5];
        for (int i = 0; i < 5; i++)
            errors[i] = Integer.parseInt(errorWords[i]);
        // Finds the longest word: for example, words of 4, 7 and 5 letters give seven tiles.
        for (int i = 0; i < words.length; i++)
            if (words[i].length() > maxWordLength) maxWordLength = words[i].length();
        // Attached before createTiles, so the highlight draws under the ship and the tiles.
        gameLayer.attachChild(highlight);
        // Must run before resume, because layoutRound moves the ship and tiles built here.
        createTiles();
        // Starts the first round, since wordIndex was set to 0 above.
        resume();
        // With binding, a touch that went down on a tile keeps going to that tile as it moves.
        this.setTouchAreaBindingOnActionDownEnabled(true);
        this.setTouchAreaBindingOnActionMoveEnabled(true);
        this.setOnSceneTouchListener(this);

        GameAssets.getInstance().setSceneMusic(this.getSceneType());
    }

    @Override
    public void resume() {
        messageText.setVisible(false);
        messageText.setY(screenHeight / 2f);
        retryButton.setVisible(false);
        // wordIndex must already point at the word for this round.
        currentWordLength = words[wordIndex].length();
        wrongCount = 0;
        inputLocked = false;
        layoutRound();
        // An empty hook here; it runs after the round is laid out.
        onRoundReady();
    }

    /**
     * Does nothing here; a subclass may override it to act once a round is ready.
     */
    public void onRoundReady() {
    }

    /**
     * Builds the ship, the hidden explosion and maxWordLength tiles once; every round reuses them
     * and shows only as many as the word has letters.
     */
    public void createTiles() {
        ship = new AnimatedSprite(screenWidth / 2f, 125, GameAssets.nave_detras.getRegion(), vertexBufferManager);
        ship.setScale(0.8f);
        ship.animate(100);
        gameLayer.attachChild(ship);
        explosion = new AnimatedSprite(0, 0, GameAssets.explosionAnim.getRegion(), vertexBufferManager);
        explosion.setVisible(false);
        gameLayer.attachChild(explosion);
        tiles = new AnimatedSprite[maxWordLength];
        tileLabels = new Text[maxWordLength];
        int tilesLeft = 0, tilesRight = 0;
        for (int i = 0; i < maxWordLength; i++) {
            int tileStyle = new Random().nextInt(2);
            // keep the two tile styles balanced: neither may lead by more than one
            if (tileStyle == 0)
                tilesRight++;
            else tilesLeft++;
            // For example, styles 0 then 0 make tilesRight 2 against tilesLeft 0, so the second
            // tile is forced to style 1, leaving 1 and 1.
            if (tilesRight > tilesLeft + 1) {
                tilesRight--;
                tilesLeft++;
                tileStyle = 1;
            } else if (tilesLeft > tilesRight + 1) {
                tilesLeft--;
                tilesRight++;
                tileStyle = 0;
            }
            // Start x steps 200 from 115; layoutRound moves each tile to its scaled place.
            tiles[i] = new LetterTileSprite(this, i * 200 + 115, 500f, GameAssets.ovniSprites[tileStyle].getRegion(), vertexBufferManager);
            // The tag is the tile's letter index, which the touch handler and repositionTiles read
            // back.
            tiles[i].setTag(i);
            tiles[i].animate(160);
            // The label holds at most two characters and is placed on its tile.
            tileLabels[i] = new Text(tiles[i].getX(), tiles[i].getY(), GameAssets.accentFont, "", 2, vertexBufferManager);

            tileLabels[i].setScale(0.8f);
            gameLayer.attachChild(tiles[i]);
            gameLayer.attachChild(tileLabels[i]);
            scene.registerTouchArea(tiles[i]);
        }
    }

    /**
     * A tile is right when its index lies inside the current word and either equals the round's
     * error index or its letter matches the letter before or after it. For example, with "pollo"
     * and error index 0, index 2 matches index 3 and passes, while index 4 does not.
     */
    public boolean isValidTile(int index) {
        return index < words[wordIndex].length() && (
                index == errors[wordIndex] ||
                        index - 1 > -1 && words[wordIndex].charAt(index) ==
                                words[wordIndex].charAt(index - 1) ||
                        index + 1 < words[wordIndex].length() &&
                                words[wordIndex].charAt(index) ==
                                        words[wordIndex].charAt(index + 1));
    }

    public void layoutRound() {
        // For example, four letters give 1.25 and eight give 0.625.
        scale = 1000f / (words[wordIndex].length() * 200f);
        // Clears the last round's patrol loop and puts the ship back, level, at its start.
        ship.clearEntityModifiers();
        ship.setRotation(0);
        ship.setPosition(screenWidth / 2f, 125f);
        // The highlight and explosion always take scale, so for a four-letter word they grow to
        // 1.25 while the tiles stay at 1.
        highlight.setScale(scale);
        explosion.setScale(scale);
        for (int i = 0; i < maxWordLength; i++)
            if (i < currentWordLength) {
                tileLabels[i].setText("" + words[wordIndex].charAt(i));
                tileLabels[i].setVisible(true);
                tiles[i].setVisible(true);
                // Only words longer than five letters shrink the ship and the tiles.
                if (words[wordIndex].length() > 5) {
                    ship.setScale(0.8f * scale);
                    tiles[i].setScale(scale);
                } else {
                    ship.setScale(0.8f);
                    tiles[i].setScale(1f);
                }
                // x = 115·scale + 200·scale·i: at 0.625 the tiles sit at 71.875, 196.875, 321.875
                // and so on.
                tiles[i].setPosition(115f * scale + scale * 200f * i, 500f);
                tileLabels[i].setPosition(tiles[i]);
                // The label falls with a plain MoveModifier, while the tile's TileFallModifier
                // also carries the scene.
                tileLabels[i].registerEntityModifier(new MoveModifier(moveDuration, tiles[i].getX(), tiles[i].getY(), tiles[i].getX(), ship.getY() + 150));
                tiles[i].registerEntityModifier(new TileFallModifier(this, moveDuration, tiles[i].getX(), tiles[i].getY(), tiles[i].getX(), ship.getY() + 150));
            } else {
                // Tiles beyond this word's length are hidden but kept for longer words.
                tileLabels[i].setVisible(false);
                tiles[i].setVisible(false);
            }
    }

    /**
     * Lines up the remaining tiles at y 440 with no gap. It skips the chosen tile after a landing,
     * or the error tile when omitChosen is false, and posicion counts only the tiles it places.
     * For example, with four tiles, scale 1.25 and chosen index 1, tiles 0, 2 and 3 go to x
     * 268.75, 518.75 and 768.75.
     */
    public void repositionTiles(boolean omitChosen) {
        int posicion = 0;
        for (int i = 0; i < currentWordLength; i++)
            if (omitChosen) {
                if (tiles[i].getTag() != chosenIndex) {
                    tiles[i].setPosition(scale * 100f + scale * 115f + scale * 200f * posicion, 440f);
                    tileLabels[i].setPosition(tiles[i]);
                    posicion++;
                }
            } else {
                if (tiles[i].getTag() != errors[wordIndex]) {
                    tiles[i].setPosition(scale * 100f + scale * 115f + scale * 200f * posicion, 440f);
                    tileLabels[i].setPosition(tiles[i]);
                    posicion++;
                }
            }
    }

    /**
     * Patrol ends are 250 − 250·(1 − scale) and 774 + 250·(1 − scale), which gives 125 and 899 at
     * scale 0.5.
     */
    public void animateShip() {
        float prop1 = 250;
        float prop2 = 774;
        MoveModifier mover1 = new MoveModifier(0.5f, ship.getX(), ship.getY(),
                prop1 - (250 - 250 * scale), ship.getY());
        MoveModifier mover2 = new MoveModifier(0.5f, ship.getX(), ship.getY(),
                prop2 + (250 - 250 * scale), ship.getY());
        MoveModifier mover3 = new MoveModifier(1.75f, prop1 - (250 - 250 * scale), ship.getY(),
                prop2 + (250 - 250 * scale), ship.getY(), EaseQuadInOut.getInstance());
        MoveModifier mover4 = new MoveModifier(1.75f, prop2 + (250 - 250 * scale), ship.getY(),
                prop1 - (250 - 250 * scale), ship.getY(), EaseQuadInOut.getInstance());
        RotationByModifier rotation1 = new RotationByModifier(0.5f, -300);
        RotationByModifier rotation2 = new RotationByModifier(0.5f, 300);
        // The ship first goes to the end on its own side, then loops forever: it turns, crosses,
        // turns back and crosses again.
        if (ship.getX() > screenWidth / 2f) {
            ship.registerEntityModifier(new SequenceEntityModifier(
                    mover2,
                    new LoopEntityModifier(new SequenceEntityModifier(
                            rotation2, mover4, rotation1, mover3))));
        } else {
            ship.registerEntityModifier(new SequenceEntityModifier(
                    mover1,
                    new LoopEntityModifier(new SequenceEntityModifier(
                            rotation1, mover3, rotation2, mover4))));
        }
    }

    /**
     * Both buttons sit at the same spot. menuButton is hidden here and retryButton by resume, and
     * finishRound and the landing listener each show only one of them.
     */
    public void createButtons() {
        menuButton = new MenuButtonSprite(this, screenWidth / 2f, 80, GameAssets.icono_confirmar.getRegion(), vertexBufferManager);
        retryButton = new OvnisRetryButton(this, menuButton.getX(), menuButton.getY(), GameAssets.icono_siguiente.getRegion(), vertexBufferManager);
        menuButton.setVisible(false);
        menuButton.setScale(1.2f);
        retryButton.setScale(1.2f);
        scene.registerTouchArea(retryButton);
        scene.registerTouchArea(menuButton);
    }

    public void saveScore() {
        // 100 minus 4 per wrong tap, floored at 80: three errors give 88, and five or more give
        // 80.
        GameAssets.sessionPoints = 100 - totalErrors * 4;
        if (GameAssets.sessionPoints < 80) GameAssets.sessionPoints = 80;
        SharedPreferences.Editor preferencias = PreferenceManager.getDefaultSharedPreferences(GameAssets.game.activity).edit();
        preferencias.putInt("puntuacion_minijuego2", GameAssets.sessionPoints);
        preferencias.commit();
    }

    /**
     * Ends a round as a loss. It lines up the other tiles, moves the error tile and its label to y
     * 540, shows the defeat message and advances wordIndex.
     */
    public void finishRound(boolean tilesLanded) {
        int i;
        repositionTiles(false);
        // If the tiles have not landed, their fall modifiers are still running and are cleared
        // here so the tiles stop where they are.
        if (!tilesLanded)
            for (i = 0; i < currentWordLength; i++) {
                tiles[i].clearEntityModifiers();
                tileLabels[i].clearEntityModifiers();
            }
        tiles[errors[wordIndex]].
                registerEntityModifier(new MoveModifier(0.5f, tiles[errors[wordIndex]].getX(),
                        tiles[errors[wordIndex]].getY(), tiles[errors[wordIndex]].getX(), 540f));
        tileLabels[errors[wordIndex]].
                registerEntityModifier(new MoveModifier(0.5f, tileLabels[errors[wordIndex]].getX(),
                        tileLabels[errors[wordIndex]].getY(),
                        tileLabels[errors[wordIndex]].getX(), 540f));
        messageText.setVisible(true);
        // Raised before the test, as on a win, so the fifth loss makes it 5 and takes the final
        // branch.
        wordIndex++;
        if (wordIndex != 5) {
            retryButton.setVisible(true);
            messageText.setText(GameAssets.game.activity.getString(R.string.minijuego_ovnis_derrota));
        } else {
            GameAssets.finalSound.play();
            menuButton.setVisible(true);
            messageText.setText(GameAssets.game.activity.getString(R.string.minijuego_ovnis_derrota_ultima));
        }

    }


    @Override
    public void pause() {
    }

    @Override
    public SceneType getSceneType() {
        return SceneType.OVNIS;
    }

    /**
     * The back key is ignored in this scene.
     */
    @Override
    public void onBackKeyPressed() {

    }

    /**
     * Returns false, leaving scene touches unhandled; tiles and buttons get their touches through
     * their registered areas.
     */
    @Override
    public boolean onSceneTouchEvent(Scene scene, TouchEvent touchEvent) {
        if (touchEvent.isActionDown()) {
        }
        return false;
    }
}
