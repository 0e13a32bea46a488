/*
 * Runs each frame on LoadingScene and reads the static SceneManager.loadingProgress. It changes
 * only the scene's grey shade meshes and removes itself once progress reaches 100.
 */
package com.CyraNia.galexia;

import org.andengine.engine.handler.IUpdateHandler;

import com.CyraNia.scene.SceneManager;

/**
 * Uncovers the progress bar from the left as SceneManager.loadingProgress goes from 10 up to 100.
 */
class LoadingProgressHandler implements IUpdateHandler
{
	final LoadingScene scene;
	boolean finished;
	
	LoadingProgressHandler(LoadingScene loadingScene)
	{
		scene = loadingScene;
		finished = false;
		
		
	}

	@Override
	public void reset()
	{
		finished = false;
	}

	@Override
	public void onUpdate(float pSecondsElapsed)
	{
		
		if(SceneManager.loadingProgress < 100)
		{
			// Below 10 nothing changes; the first update past 9 hides leftShade.
			if (SceneManager.loadingProgress > 9)
			{
				if (scene.leftShade.isVisible())
				{
					scene.leftShade.setVisible(false);
				}
				// Shrink the cover from the left as loading progresses
				scene.centerShade.setScale((float) (1.0 - SceneManager.loadingProgress / 100.0), 1);
				
				// At progress 40, scaleX is 0.6 and x becomes screenWidth/2 - 5 + 300 * 0.4, which
				// is screenWidth/2 + 115.
				scene.centerShade.setPosition(LoadingScene.screenWidth / 2 -5 + 300f * (1 - scene.centerShade
						.getScaleX()), scene.centerShade.getY());				
			}
		}else
		{
			scene.rightShade.setVisible(false);
			scene.tipShade.setVisible(false);
			scene.centerShade.setVisible(false);
			
			// Once unregistered, the handler never touches the hidden shades again.
			scene.scene.unregisterUpdateHandler(this); 
		}
		
	}
}
