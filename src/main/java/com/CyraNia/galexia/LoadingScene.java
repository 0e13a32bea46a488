/*
 * Builds the loading screen and starts the load. createScene stacks a background, the progress
 * bar, four grey shade meshes, an animation and the label, then calls startLoading. startLoading
 * registers a LoadingProgressHandler and posts a LoadTaskRunnable to the UI thread to run
 * ScreenLoader. The shade meshes are package-visible because the handler resizes and hides them,
 * and the scene field lets both classes reach this scene.
 */
package com.CyraNia.galexia;

import org.andengine.entity.primitive.DrawMode;
import org.andengine.entity.primitive.Mesh;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;

import com.CyraNia.scene.BaseScene;
import com.CyraNia.scene.SceneType;

/**
 * Loading screen. Grey meshes cover the progress bar and LoadingProgressHandler uncovers it as
 * SceneManager.loadingProgress rises, while ScreenLoader does the actual loading.
 */
public class LoadingScene extends BaseScene
{

	/**
	 * Reference to this scene, set first in createScene. startLoading and LoadingProgressHandler
	 * both use it, so it must be set before startLoading runs.
	 */
	LoadingScene scene;

	private Sprite loadingLabel;
	private Sprite progressBar;
	private Sprite background;
	private AnimatedSprite loadingAnimation;
	
	Mesh leftShade, rightShade, tipShade, centerShade; 
	
	@Override
	public void createScene()
	{
		scene = this;
		
		background = new Sprite(screenWidth / 2, screenHeight / 2, GameAssets.backgroundSprites[0].getRegion(), vertexBufferManager);
		attachChild(background);
		
		loadingLabel = new Sprite(screenWidth / 2, 200, GameAssets.loadingBar.getRegion(), vertexBufferManager);
		progressBar = new Sprite(screenWidth / 2, 200, GameAssets.loadingBarFull.getRegion(), vertexBufferManager);
		
		leftShade = new Mesh(progressBar.getX() - 355, progressBar.getY() + 35, GameAssets.getInstance().getRectangleVertices(80.0f, 30.0f),4, DrawMode.TRIANGLE_STRIP, vertexBufferManager);
		leftShade.setColor(.2f, .2f, .2f);
		
		rightShade = new Mesh(progressBar.getX() + 342, progressBar.getY() - 40, GameAssets.getInstance().getRectangleVertices(100.0f, 30.0f),4, DrawMode.TRIANGLE_STRIP, vertexBufferManager);
		rightShade.setColor(.2f, .2f, .2f);
		
		tipShade = new Mesh(progressBar.getX() + 320, progressBar.getY() - 16, GameAssets.getInstance().getRectangleVertices(45f, 45f),4, DrawMode.TRIANGLE_STRIP, vertexBufferManager);
		tipShade.setColor(.2f, .2f, .2f);
				
		// centerShade is 600 wide, and the 300f offset the handler uses is half that width.
		centerShade = new Mesh(progressBar.getX() - 5, progressBar.getY(), GameAssets.getInstance().getRectangleVertices(600.0f, 100.0f),4, DrawMode.TRIANGLE_STRIP, vertexBufferManager);
		centerShade.setColor(.2f, .2f, .2f);
		
		
		loadingAnimation = new AnimatedSprite(screenWidth / 2, 400, GameAssets.cargandoSprite.getRegion(), vertexBufferManager);
		// Each animation frame shows for 90 ms.
		loadingAnimation.animate(90);
		attachChild(loadingAnimation);
		// Attach order sets draw order: the shades added after progressBar cover it, and
		// loadingLabel, added last, draws over the shades.
		attachChild(progressBar);
		attachChild(leftShade);
		attachChild(rightShade);
		attachChild(tipShade);
		attachChild(centerShade);
		attachChild(loadingLabel);

		startLoading();
		
		this.setTouchAreaBindingOnActionDownEnabled(true);
		this.setTouchAreaBindingOnActionMoveEnabled(true);
		this.setOnSceneTouchListener(this);
		
	}
	
	/**
	 * The progress handler is registered before the load is posted, so it is already watching
	 * loadingProgress.
	 */
	public void startLoading()
	{
		scene.registerUpdateHandler(new LoadingProgressHandler(this));		
		GameAssets.game.runOnUiThread(new LoadTaskRunnable(this));	
	}
	
	@Override
	public SceneType getSceneType()
	{
		return SceneType.LOADING;
	}

	/**
	 * Pause, resume and back do nothing, so the back key has no effect during loading.
	 */
	@Override
	public void pause()
	{
	
		
	}
	
	@Override
	public void resume()
	{
	
		
	}
	
	@Override
	public void onBackKeyPressed()
	{
	
		
	}
	
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent touchEvent)
	{
		
		
		// Returning false leaves scene touches unhandled.
		return false;
	}
}
