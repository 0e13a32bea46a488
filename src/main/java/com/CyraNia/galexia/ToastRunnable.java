/*
 * On run, shows a short Toast with GameAssets.game as context; the constructor's Game is only
 * stored.
 */
package com.CyraNia.galexia;

import android.widget.Toast;

class ToastRunnable implements Runnable
{
	final Game game;
	
	ToastRunnable(Game game)
	{
		this.game = game;
	}
	
	@Override
	public void run()
	{
	       Toast.makeText(GameAssets.game, "Button Pressed!", Toast.LENGTH_SHORT).show();
	}
}
