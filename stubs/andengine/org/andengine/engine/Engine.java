// Stand-in for AndEngine (no rendering): only the members the game calls.
package org.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

import org.andengine.audio.music.MusicManager;
import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Runs the game's update loop on the main looper at a fixed step of 1/60 s once started (under
 * Robolectric, time moves when the main looper is idled), and hands touches to the current scene.
 */
public class Engine {
	/** Seconds of game time per update. */
	public static final float STEP_SECONDS = 1f / 60f;
	private static final double STEP_MILLIS = 1000.0 / 60.0;

	private final Camera mCamera;
	private final TextureManager mTextureManager = new TextureManager();
	private final FontManager mFontManager = new FontManager();
	private final SoundManager mSoundManager = new SoundManager();
	private final MusicManager mMusicManager = new MusicManager();
	private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();
	private final CopyOnWriteArrayList<IUpdateHandler> mUpdateHandlers = new CopyOnWriteArrayList<IUpdateHandler>();
	private final ArrayList<Runnable> mUpdateThreadRunnables = new ArrayList<Runnable>();
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private Scene mScene;
	private boolean mRunning;
	private long mStartUptime;
	private long mTickCount;

	private final Runnable mTick = new Runnable() {
		@Override
		public void run() {
			if (!Engine.this.mRunning) return;
			Engine.this.onUpdate(STEP_SECONDS);
			Engine.this.scheduleNextTick();
		}
	};

	public Engine(final EngineOptions pEngineOptions) {
		this.mCamera = pEngineOptions.getCamera();
	}

	public Camera getCamera() { return this.mCamera; }
	public TextureManager getTextureManager() { return this.mTextureManager; }
	public FontManager getFontManager() { return this.mFontManager; }
	public SoundManager getSoundManager() { return this.mSoundManager; }
	public MusicManager getMusicManager() { return this.mMusicManager; }
	public VertexBufferObjectManager getVertexBufferObjectManager() { return this.mVertexBufferObjectManager; }

	public Scene getScene() { return this.mScene; }

	/** The new scene is updated and touched from the next update on. */
	public void setScene(final Scene pScene) {
		this.mScene = pScene;
	}

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		this.mUpdateHandlers.add(pUpdateHandler);
	}

	/** Runs pRunnable at the start of the next update. */
	public void runOnUpdateThread(final Runnable pRunnable) {
		synchronized (this.mUpdateThreadRunnables) {
			this.mUpdateThreadRunnables.add(pRunnable);
		}
	}

	/**
	 * Ticks are posted on the main looper at a fixed step here; AndEngine's Engine runs updates on
	 * its own update thread and passes the real time elapsed since the last update.
	 */
	public synchronized void start() {
		if (this.mRunning) return;
		this.mRunning = true;
		this.mStartUptime = SystemClock.uptimeMillis();
		this.mTickCount = 0;
		this.scheduleNextTick();
	}

	public synchronized void stop() {
		this.mRunning = false;
		this.mHandler.removeCallbacks(this.mTick);
	}

	private void scheduleNextTick() {
		this.mTickCount++;
		this.mHandler.postAtTime(this.mTick, this.mStartUptime + Math.round(this.mTickCount * STEP_MILLIS));
	}

	/**
	 * One update: queued update-thread runnables, the engine's update handlers, the current
	 * scene's tree, then the camera.
	 */
	public void onUpdate(final float pSecondsElapsed) {
		final ArrayList<Runnable> runnables;
		synchronized (this.mUpdateThreadRunnables) {
			runnables = new ArrayList<Runnable>(this.mUpdateThreadRunnables);
			this.mUpdateThreadRunnables.clear();
		}
		for (final Runnable runnable : runnables) {
			runnable.run();
		}
		for (final IUpdateHandler updateHandler : this.mUpdateHandlers) {
			if (!this.mUpdateHandlers.contains(updateHandler)) continue;
			updateHandler.onUpdate(pSecondsElapsed);
		}
		final Scene scene = this.mScene;
		if (scene != null) {
			scene.onUpdate(pSecondsElapsed);
		}
		if (this.mCamera != null) {
			this.mCamera.onUpdate(pSecondsElapsed);
		}
	}

	/** Hands a touch in scene coordinates to the current scene. */
	public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		final Scene scene = this.mScene;
		return scene != null && scene.onSceneTouchEvent(pSceneTouchEvent);
	}

	/**
	 * Converts a view's MotionEvent (pixels, y down) to a TouchEvent in camera units (origin
	 * bottom-left, y up) and hands it to the current scene.
	 */
	public boolean onTouch(final MotionEvent pMotionEvent, final float pViewWidth, final float pViewHeight) {
		final int masked = pMotionEvent.getActionMasked();
		final int index = pMotionEvent.getActionIndex();
		final int action;
		switch (masked) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_POINTER_DOWN:
				action = TouchEvent.ACTION_DOWN;
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
				action = TouchEvent.ACTION_UP;
				break;
			case MotionEvent.ACTION_MOVE:
				action = TouchEvent.ACTION_MOVE;
				break;
			case MotionEvent.ACTION_CANCEL:
				action = TouchEvent.ACTION_CANCEL;
				break;
			default:
				return false;
		}
		final float cameraWidth = this.mCamera.getWidth();
		final float cameraHeight = this.mCamera.getHeight();
		final float x = pMotionEvent.getX(index) * cameraWidth / pViewWidth;
		final float y = cameraHeight - pMotionEvent.getY(index) * cameraHeight / pViewHeight;
		return this.onSceneTouchEvent(TouchEvent.obtain(x, y, action, pMotionEvent.getPointerId(index), pMotionEvent));
	}
}
