/*
 * Ends the once-through spin animation that PuzzleScene starts on a won round, putting the figure
 * back to its idle state and offering the next step.
 */
package com.CyraNia.galexia;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.AnimatedSprite.IAnimationListener;

class FigureAnimationListener implements IAnimationListener {
    final PuzzleScene scene;

    FigureAnimationListener(PuzzleScene puzzleScene) {
        this.scene = puzzleScene;
    }

    public void onAnimationStarted(AnimatedSprite animatedSprite, int i) {
    }

    public void onAnimationFrameChanged(AnimatedSprite animatedSprite, int i, int i2) {
    }

    public void onAnimationLoopFinished(AnimatedSprite animatedSprite, int i, int i2) {
    }

    public void onAnimationFinished(AnimatedSprite animatedSprite) {
        // Restores what showWinResult hid (the figure backdrop's alpha and this round's step
        // image) and marks the round finished. Rounds 1 to 4 get the retry button, and round 5
        // gets the continue button instead.
        animatedSprite.stopAnimation();
        this.scene.setFigureState(ShipState.QUIETO);
        this.scene.bgfigure.setAlpha(1.0f);
        this.scene.pasos[this.scene.currentpalabra - 1].setVisible(true);
        this.scene.finalizado = true;
        if (this.scene.currentpalabra < 5) {
            this.scene.retryButton.setVisible(true);
        } else {
            this.scene.continueButton.setVisible(true);
        }
    }
}
