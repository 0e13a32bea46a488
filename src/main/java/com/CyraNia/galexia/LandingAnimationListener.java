/*
 * Reacts to the explosion animation that a landing starts. It plays the explosion sound when the
 * animation starts. When it ends, it hides the sprite, lines up the remaining tiles, starts the
 * ship's patrol and advances to the next word. Rounds before the fifth show the victory message
 * and the retry button. The fifth plays the final sound and shows the last message with the menu
 * button.
 */
package com.CyraNia.galexia;

import org.andengine.entity.sprite.AnimatedSprite;

class LandingAnimationListener implements AnimatedSprite.IAnimationListener {
    final LandingMoveModifier landingModifier;

    LandingAnimationListener(LandingMoveModifier modifier) {
        landingModifier = modifier;
    }

    @Override
    public void onAnimationStarted(AnimatedSprite animatedSprite, int i) {
        GameAssets.explosionSound.play();

    }

    @Override
    public void onAnimationFrameChanged(AnimatedSprite animatedSprite, int i, int i2) {
    }

    @Override
    public void onAnimationLoopFinished(AnimatedSprite animatedSprite, int i, int i2) {
    }

    @Override
    public void onAnimationFinished(AnimatedSprite animatedSprite) {
        animatedSprite.setVisible(false);
        GameAssets.correctSound.play();
        landingModifier.shipModifier.tile.scene.repositionTiles(true);
        landingModifier.shipModifier.tile.scene.animateShip();
        // Counted before the test, so the fifth landing makes wordIndex 5 and takes the final
        // branch.
        landingModifier.shipModifier.tile.scene.wordIndex++;
        if (landingModifier.shipModifier.tile.scene.wordIndex != 5) {
            landingModifier.shipModifier.tile.scene.retryButton.setVisible(true);
            landingModifier.shipModifier.tile.scene.messageText.setText(GameAssets.game.activity.getString(R.string.minijuego_ovnis_victoria));
        } else {
            GameAssets.finalSound.play();
            landingModifier.shipModifier.tile.scene.messageText.setText(GameAssets.game.activity.getString(R.string.minijuego_ovnis_victoria_ultima));
            landingModifier.shipModifier.tile.scene.menuButton.setVisible(true);
        }
        landingModifier.shipModifier.tile.scene.messageText.setVisible(true);
    }
}
