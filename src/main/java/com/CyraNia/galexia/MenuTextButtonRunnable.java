/*
 * Runnable carrying a MenuTextButton. Running it only calls openMoreGamesPage() on the button's
 * menu and changes no dialog or layer.
 */
package com.CyraNia.galexia;

/**
 * Runnable that MenuTextButton ("juegos educativos" in the welcome dialog) posts to the UI
 * thread. The welcome dialog stays open: only its "entendido" stores that it was read.
 */
class MenuTextButtonRunnable implements Runnable {

	final MenuTextButton button;

	MenuTextButtonRunnable(MenuTextButton pMenuTextButton) {
		button = pMenuTextButton;
	}

	@Override
	public void run() {
		button.menu.openMoreGamesPage();
	}
}
