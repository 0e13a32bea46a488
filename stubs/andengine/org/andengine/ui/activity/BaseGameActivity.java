// Stand-in for AndEngine (no rendering): only the members the game calls.
package org.andengine.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.io.IOException;

import org.andengine.engine.Engine;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.ui.IGameInterface;

/**
 * The game's Activity. onCreate asks the game for its EngineOptions, makes the Engine (a
 * fullscreen option hides the title and status bars), sets as content a plain View that hands
 * its touches to the engine, then runs onCreateResources, onCreateScene (the scene is set on the
 * engine) and onPopulateScene through their callbacks. onResume starts the engine and calls
 * onResumeGame; onPause stops it and calls onPauseGame.
 */
public abstract class BaseGameActivity extends Activity implements IGameInterface {
	protected Engine mEngine;

	@Override
	protected void onCreate(final Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		final EngineOptions engineOptions = this.onCreateEngineOptions();
		this.mEngine = new Engine(engineOptions);
		if (engineOptions.isFullscreen()) {
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);
			this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		this.setContentView(new EngineView(this, this.mEngine));
		try {
			this.onCreateResources(new OnCreateResourcesCallback() {
				@Override
				public void onCreateResourcesFinished() {
					BaseGameActivity.this.onCreateResourcesFinished();
				}
			});
		} catch (final IOException e) {
			throw new RuntimeException(e);
		}
	}

	private void onCreateResourcesFinished() {
		try {
			this.onCreateScene(new OnCreateSceneCallback() {
				@Override
				public void onCreateSceneFinished(final Scene pScene) {
					BaseGameActivity.this.onCreateSceneFinished(pScene);
				}
			});
		} catch (final IOException e) {
			throw new RuntimeException(e);
		}
	}

	private void onCreateSceneFinished(final Scene pScene) {
		this.mEngine.setScene(pScene);
		try {
			this.onPopulateScene(pScene, new OnPopulateSceneCallback() {
				@Override
				public void onPopulateSceneFinished() {
				}
			});
		} catch (final IOException e) {
			throw new RuntimeException(e);
		}
	}

	public Engine getEngine() { return this.mEngine; }

	@Override
	protected void onResume() {
		super.onResume();
		this.mEngine.start();
		this.onResumeGame();
	}

	@Override
	protected void onPause() {
		super.onPause();
		this.mEngine.stop();
		this.onPauseGame();
	}

	@Override
	protected void onDestroy() {
		this.mEngine.stop();
		super.onDestroy();
	}

	@Override
	public synchronized void onResumeGame() {
	}

	@Override
	public synchronized void onPauseGame() {
	}

	/** The content view: turns its MotionEvents into scene touches in camera units. */
	private static class EngineView extends View {
		private final Engine mEngine;

		EngineView(final Context pContext, final Engine pEngine) {
			super(pContext);
			this.mEngine = pEngine;
			this.setFocusable(true);
			this.setFocusableInTouchMode(true);
		}

		@Override
		public boolean onTouchEvent(final MotionEvent pMotionEvent) {
			float viewWidth = this.getWidth();
			float viewHeight = this.getHeight();
			if (viewWidth <= 0 || viewHeight <= 0) {
				viewWidth = this.getResources().getDisplayMetrics().widthPixels;
				viewHeight = this.getResources().getDisplayMetrics().heightPixels;
			}
			this.mEngine.onTouch(pMotionEvent, viewWidth, viewHeight);
			return true;
		}
	}
}
