package com.CyraNia.galexia;

import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class LetterTileSprite extends AnimatedSprite {
    final OvnisScene scene;

    LetterTileSprite(OvnisScene scene, float pX, float pY, ITiledTextureRegion pTiledTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
        this.scene = scene;
    }

    /**
     * Returning true consumes the tap. Invisible tiles stay registered as touch areas, so
     * isVisible() filters them out.
     */
    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        if (pSceneTouchEvent.isActionDown() && isVisible()) {

            // The lock is tested first: once a round has ended, wordIndex already names the next
            // word, and after the fifth there is none to test the tile against.
            if (!scene.inputLocked && scene.isValidTile(getTag())) {
                // A correct tap freezes every tile, flies the ship to the chosen tile tilted 30
                // degrees toward that side, and locks input for the rest of the round.
                scene.chosenIndex = getTag();
                for (int i = 0; i < scene.currentWordLength; i++) {

                    scene.tiles[i].clearEntityModifiers();
                    scene.tileLabels[i].clearEntityModifiers();
                }
                int side = -1;
                if (getX() >= scene.screenWidth / 2f) side = 1;

                scene.ship.registerEntityModifier(new ShipMoveModifier(this,
                        new MoveModifier(0.6f,
                                scene.ship.getX(), scene.ship.getY(),
                                scene.tiles[scene.chosenIndex].getX(), scene.ship.getY()),
                        new RotationModifier(0.6f, 0, 30 * side)));
                scene.explosion.setPosition(this);
                scene.inputLocked = true;
                return true;
            }
            // At most two wrong taps count per round, and only while it is open: not after a win,
            // a landing or the fall. The second one ends the round.
            if (scene.wrongCount < scene.maxMistakes && !scene.inputLocked) {
                scene.wrongCount++;
                scene.totalErrors++;
                GameAssets.wrongSound.play();
                scene.flashMesh.registerEntityModifier(new SequenceEntityModifier(
                        new AlphaModifier(0.3f, 0.0f, 0.4f), new AlphaModifier(0.3f, 0.4f, 0.0f)));
                if (scene.wrongCount == scene.maxMistakes) {
                    // Locks the ended round, as a landing does, until resume().
                    scene.inputLocked = true;
                    scene.finishRound(false);
                }
            }
            return true;
        }
        return false;
    }

}
