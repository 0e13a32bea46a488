/*
 * Runnable, posted to the UI thread by OptionsTextButton, that starts the Opciones activity with
 * the game activity as context.
 */
package com.CyraNia.galexia;

import android.content.Intent;

class OpenOptionsRunnable implements Runnable {
	final OptionsTextButton button;
	
	OpenOptionsRunnable(OptionsTextButton pOptionsTextButton) {
		button = pOptionsTextButton;
	}
	
	@Override
	public void run() {
		GameAssets.game.startActivity(new Intent(GameAssets.game, Opciones.class));
	}
}
