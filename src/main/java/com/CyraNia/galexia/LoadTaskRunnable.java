package com.CyraNia.galexia;

import com.CyraNia.data.ScreenLoader;
import com.CyraNia.scene.SceneManager;

/**
 * Posted to the UI thread by LoadingScene; starts ScreenLoader for SceneManager.nextSceneType.
 */
class LoadTaskRunnable implements Runnable
{
	final LoadingScene scene;
	
	LoadTaskRunnable(LoadingScene loadingScene)
	{
		scene = loadingScene;
		
	}

	@Override
	public void run()
	{
		new ScreenLoader().execute(SceneManager.nextSceneType);		
	}
	
}
