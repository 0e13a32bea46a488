/*
 * Runs the game as an AndEngine activity. It sizes a landscape 1024x600 zoom camera that can pan
 * across a 2048-wide world, initializes GameAssets and hands the engine to SceneManager, then
 * opens the splash scene. It pauses and resumes the shared current music with the activity
 * lifecycle. It routes key presses, sending Back to whichever scene SceneManager currently holds.
 */
package com.CyraNia.galexia;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.KeyEvent;

import org.andengine.audio.music.exception.MusicReleasedException;
import org.andengine.engine.camera.ZoomCamera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.WakeLockOptions;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.util.FPSLogger;
import org.andengine.ui.IGameInterface.OnCreateResourcesCallback;
import org.andengine.ui.IGameInterface.OnCreateSceneCallback;
import org.andengine.ui.IGameInterface.OnPopulateSceneCallback;
import org.andengine.ui.activity.BaseGameActivity;

import com.CyraNia.scene.SceneManager;
import com.CyraNia.scene.SceneType;

public class Game extends BaseGameActivity {

	/**
	 * Reference layout in pixels and its physical size in inches; onCreateEngineOptions scales the
	 * pixel size by the ratio of real to design inches.
	 */
	static float designWidth = 800.0f;
	static float designHeight = 480.0f;

	static float designWidthInches = 4.472441f;
	static float designHeightInches = 2.805118f;

	static float minWidth = 320;
	static float minHeight = 240;

	static float maxWidth = 1600;
	static float maxHeight = 960;

	public float screenWidth;
	public float screenHeight;

	public float screenWidthInches;
	public float screenHeightInches;

	public Context context;
	// La propia actividad y el contexto de la aplicación, para las escenas
	public Activity activity;
	public Context appContext;

	// ===========================================================
	// Fields
	// ===========================================================

	private ZoomCamera camera;
	private HUD hud = new HUD();

	/**
	 * Shared GameAssets singleton, initialized in onCreateResources with this activity, the engine
	 * and the 1024x600 size.
	 */
	private GameAssets gameManager = GameAssets.getInstance();

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public EngineOptions onCreateEngineOptions() {
		getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		screenWidthInches =
				getResources().getDisplayMetrics().widthPixels
				/ getResources().getDisplayMetrics().xdpi;
		screenHeightInches =
				getResources().getDisplayMetrics().heightPixels
				/ getResources().getDisplayMetrics().ydpi;

		// Scaled, then clamped to the min and max: a screen exactly 4.47 inches wide gives 800,
		// one twice as wide gives the maximum of 1600, and one half as wide gives 400.
		screenWidth = Math.round(Math.max(Math.min(designWidth * (screenWidthInches / designWidthInches), maxWidth), minWidth));
		screenHeight = Math.round(Math.max(Math.min(designHeight * (screenHeightInches / designHeightInches), maxHeight), minHeight));

		// The camera shows 1024x600, while the bounds allow panning to x 2048, one extra screen to
		// the right; enabling the bounds stops the camera leaving that area.
		this.camera= new ZoomCamera(0, 0, 1024, 600);
		this.camera.setBounds(0, 0, 2048, 600);
		this.camera.setBoundsEnabled(true);
		this.camera.setHUD(hud);
		
		this.context = this;
		this.activity = this;
		this.appContext = getApplicationContext();
		
		final EngineOptions engineOptions =
				new EngineOptions(true, ScreenOrientation.LANDSCAPE_FIXED, new FillResolutionPolicy(),
						this.camera);
		engineOptions.setWakeLockOptions(WakeLockOptions.SCREEN_ON);
		engineOptions.getAudioOptions().setNeedsMusic(true);
		engineOptions.getAudioOptions().setNeedsSound(true);
		return engineOptions;
	}

	@Override
	public void onCreateResources(OnCreateResourcesCallback pOnCreateResourcesCallback) {
		// Assets and the SceneManager engine are set before the callback, because AndEngine calls
		// onCreateScene, which changes scene, only after it.
		gameManager.init(this, getEngine(), getApplicationContext(), 1024, 600, 1, 1);
		SceneManager.getInstance().setEngine(mEngine);
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}

	@Override
	public void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback) {
		mEngine.registerUpdateHandler(new FPSLogger());
		// The splash scene becomes the current scene and is the scene handed to the engine as its
		// first.
		SceneManager.getInstance().changeScene(SceneType.SPLASH);
		pOnCreateSceneCallback.onCreateSceneFinished(SceneManager.getInstance().getCurrentScene());
	}

	@Override
	public void onPopulateScene(Scene pScene, OnPopulateSceneCallback pOnPopulateSceneCallback) {
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}

	@Override
	public synchronized void onResumeGame() {
		super.onResumeGame();
		Log.d("music","music on resume es null? "+(GameAssets.currentMusic==null)+
				" es actividad lectura? "+GameAssets.getInstance().isReadingScene() +
				" scene "+SceneManager.getInstance().getCurrentSceneType());
		// Music restarts on resume only when a track is set and the current scene is not a reading
		// scene; a released track throws MusicReleasedException, which is logged and ignored.
		if (GameAssets.currentMusic != null) {
			if (!GameAssets.getInstance().isReadingScene()) {
				Log.d("music", "music on resume 1");
				try {
					Log.d("music", "music on resume 2");
					GameAssets.currentMusic.play();
					Log.d("music", "music on resume 3");
				} catch (MusicReleasedException e) {
					Log.d("music","music exception game");
				}
			}
		}
		Log.d("music", "music on resume termina");
	}

	@Override
	public synchronized void onPauseGame() {
		super.onPauseGame();

		// Only a playing track is paused, so that resume can call play to continue it.
		if (GameAssets.currentMusic != null) {
			if (GameAssets.currentMusic.isPlaying()) {
				try {
					GameAssets.currentMusic.pause();
				} catch (MusicReleasedException e) {
					Log.d("music","music exception game");
				}
			}
		}
	}

	// Atras: la escena actual lo gestiona; Enter y la tecla 51 se consumen aqui
@Override
public boolean onKeyDown(int keyCode, KeyEvent event) {
	// Back is consumed, and the current scene handles it through onBackKeyPressed.
	if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN)
    {
        SceneManager.getInstance().getCurrentScene().onBackKeyPressed();
        return true;
    }
	else if(keyCode==KeyEvent.KEYCODE_ENTER){
		// Enter posts a ToastRunnable to the UI thread through the GameAssets.game activity and is
		// consumed.
		GameAssets.game.runOnUiThread(new ToastRunnable(this));
        return true;
    }else if(keyCode==KeyEvent.KEYCODE_W){
		// W is reported as unhandled without being passed to the superclass.
		return false;
    }
    return super.onKeyDown(keyCode, event);
}
}
