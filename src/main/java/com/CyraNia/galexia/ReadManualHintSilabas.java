/*
 * Shows a long Toast with the aviso_leer_manual text; saveScore posts it via runOnUiThread when a
 * SILABAS3 score falls below 80.
 */
package com.CyraNia.galexia;

import android.widget.Toast;

class ReadManualHintSilabas implements Runnable
{

	final ReadingScene scene;

	ReadManualHintSilabas(ReadingScene s)
	{
		scene = s;
	}
	
	@Override
	public void run()
	{
		Toast.makeText(GameAssets.game.activity, GameAssets.game.activity.getString(R.string.aviso_leer_manual), Toast.LENGTH_LONG).show();
	}

}
