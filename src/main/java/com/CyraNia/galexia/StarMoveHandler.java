/*
 * Per-frame handler that drifts the stars inside the scene's bounds while roundActive is set. On
 * the first active frame after construction or reset(), it picks a random speed for each star.
 * Later frames add each speed to the star's position and bounce stars off the bounds with fresh
 * random speeds. The horizontal flip always follows the X direction, and StarSprite relies on
 * speedX to decide which half of a star can be grabbed.
 */
package com.CyraNia.galexia;

import java.util.Random;

import org.andengine.engine.handler.IUpdateHandler;

class StarMoveHandler implements IUpdateHandler{
    final StarsMinigameScene scene;
    /**
     * Cleared by reset(), which resetIdle calls each round, so every round starts with new speeds.
     */
    boolean initialized;
    int maxSpeed;

    StarMoveHandler(StarsMinigameScene scene){
        this.scene=scene;
        maxSpeed=2;
        initialized=false;
    }

    @Override
    public void reset() {
        initialized=false;
    }

    @Override
    public void onUpdate(float pSecondsElapsed) {
        if (scene.roundActive) {
            if (!initialized) {
                // The arrays are replaced, not reused, and sized by STAR_COUNT to match stars.
                scene.speedX = new int[scene.STAR_COUNT];
                scene.speedY = new int[scene.STAR_COUNT];
                for (int i = 0; i < scene.STAR_COUNT; i++) {
                    // The X magnitude is 1..maxSpeed (1 or 2 here) and never 0. Y is 0 or 1 before
                    // its sign is chosen, so the vertical step is -1, 0 or 1.
                    scene.speedX[i] = new Random().nextInt(maxSpeed) + 1;
                    scene.speedY[i] = new Random().nextInt(2);
                    // A negative X speed leaves the sprite unflipped and a positive one flips it,
                    // so a flipped star is always moving toward boundRight.
                    if (new Random().nextInt(2) == 0) {
                        scene.speedX[i] *= -1;
                        scene.stars[i].setFlippedHorizontal(false);
                    } else {
                        scene.stars[i].setFlippedHorizontal(true);
                    }
                    if (new Random().nextInt(2) == 0)
                        scene.speedY[i] *= -1;
                }
                initialized = true;
            } else {
                for (int i = 0; i < scene.STAR_COUNT; i++) {
                    scene.stars[i].setPosition(scene.stars[i].getX() + scene.speedX[i], scene.stars[i].getY() + scene.speedY[i]);
                    // The left wall sits 50 inside boundLeft; for example, with boundLeft 333 a
                    // star at 380 is clamped to 383 and sent right with a new positive speed.
                    if (scene.stars[i].getX() < scene.boundLeft + 50) {
                        scene.stars[i].setX(scene.boundLeft + 50);
                        scene.speedX[i] = new Random().nextInt(maxSpeed) + 1;
                        scene.speedY[i] = new Random().nextInt(2);
                        if (new Random().nextInt(2) == 0)
                            scene.speedY[i] *= -1;
                        scene.stars[i].setFlippedHorizontal(true);
                    }
                    // Mirrors the left wall: the star is clamped 50 inside boundRight and always
                    // given a negative X speed.
                    if (scene.stars[i].getX() > scene.boundRight - 50) {
                        scene.stars[i].setX(scene.boundRight - 50);
                        scene.speedX[i] = new Random().nextInt(maxSpeed) + 1;
                        scene.speedX[i] *= -1;
                        scene.speedY[i] = new Random().nextInt(2);
                        if (new Random().nextInt(2) == 0)
                            scene.speedY[i] *= -1;
                        scene.stars[i].setFlippedHorizontal(false);
                    }
                    // At the bottom the new Y speed is 0 or +1, so the star either slides along
                    // the edge or moves toward boundTop; it is never pushed further out.
                    if (scene.stars[i].getY() < scene.boundBottom) {
                        scene.stars[i].setY(scene.boundBottom);
                        scene.speedY[i] = new Random().nextInt(2);
                    }

                    // At the top the Y speed becomes 0 or -1, pointing back toward boundBottom.
                    if (scene.stars[i].getY() > scene.boundTop) {
                        scene.stars[i].setY(scene.boundTop);
                        scene.speedY[i] = new Random().nextInt(2);
                        scene.speedY[i] *= -1;
                    }
                }
            }
        }
    }
}
