/*
 * Polls the keyboard once per frame and applies each finished letter to the current PuzzleScene
 * round. A letter in the word reveals all its occurrences, and any other non-empty letter removes
 * a piece and counts a miss. The round ends once all 12 pieces are gone or every letter is
 * revealed. The handler then unregisters itself until startUpdates registers it again.
 */
package com.CyraNia.galexia;

import android.util.Log;

import org.andengine.engine.handler.IUpdateHandler;

import com.CyraNia.data.Keyboard;

class PuzzleUpdateHandler implements IUpdateHandler {
    final PuzzleScene scene;

    PuzzleUpdateHandler(PuzzleScene puzzleScene) {
        this.scene = puzzleScene;
    }

    public void onUpdate(float f) {
        if (Keyboard.getInstance().isFinished()) {
            String letter = this.scene.letterText.getText().toString();
            Log.d("", "letra es " + letter);
            // A letter already revealed does nothing, so it costs no piece and no miss.
            if (this.scene.palabras[this.scene.currentpalabra - 1].contains(letter)) {
                if (!this.scene.nueva.contains(letter)) {
                    Log.d("", "letra contiene");
                    this.scene.revealFriend(letter);
                    this.scene.pantallaflecha();
                }
            } else if (letter != "") {
                Log.d("", "letra no contiene");
                this.scene.hidepieza();
                this.scene.errores++;
                this.scene.fallos++;
                // Every second miss reveals a random letter of the word
                if (this.scene.errores % 2 == 0 && this.scene.errores != 0) {
                    this.scene.reveallettersbymissing();
                }
            }
            Keyboard.getInstance().clearInput();
            // The win test is checked first, so a hint that completes the word on the miss that
            // removes the last piece still counts as a win.
            if (this.scene.descubiertas == 12 || this.scene.correctLetters == this.scene.words[this.scene.currentpalabra - 1].length()) {
                GameAssets.finalSound.play();
                this.scene.titleText.setVisible(true);
                this.scene.pantallapalabra.setText(this.scene.words[this.scene.currentpalabra - 1]);
                int pieceCursor = 0;
                while (pieceCursor < 12) {
                    this.scene.piezas[pieceCursor].setVisible(false);
                    pieceCursor++;
                }
                Keyboard.getInstance().setPanelVisible(false);
                if (this.scene.correctLetters == this.scene.words[this.scene.currentpalabra - 1].length()) {
                    this.scene.showWinResult();
                } else {
                    this.scene.showLoseResult();
                }
                // Unregistering stops further polling until the next round calls startUpdates.
                this.scene.scene.unregisterUpdateHandler(this);
            }
        }
    }

    public void reset() {
    }
}
