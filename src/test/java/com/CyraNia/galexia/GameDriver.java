/*
 * Test harness that builds the Game activity under Robolectric and drives it by game time and
 * synthetic touches. idle advances the main looper's clock, then runs on the same thread any
 * AsyncTask work queued by the overridden executor. until polls a condition in 50 ms steps on top
 * of idle. The touch helpers turn camera coordinates into view pixels and dispatch MotionEvents,
 * each followed by a short idle. toMinigame and find reach and inspect scenes directly through
 * SceneManager.
 */
package com.CyraNia.galexia;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.CyraNia.data.GameRecord;
import com.CyraNia.data.SaveGameStore;
import com.CyraNia.scene.BaseScene;
import com.CyraNia.scene.SceneManager;
import com.CyraNia.scene.SceneType;

import org.andengine.entity.IEntity;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/** Starts the game in its Robolectric host and plays it by touch, in camera units (1024x600, y up). */
public class GameDriver {

	public final Game game;
	/**
	 * AsyncTask jobs collected by the executor override and run in submission order inside idle.
	 */
	private final List<Runnable> background = new ArrayList<>();

	public GameDriver() {
		// The loading scene's AsyncTask work waits for the next idle step and runs there on this
		// thread, so a run does not race a worker thread.
		ShadowPausedAsyncTask.overrideExecutor(background::add);
		// setup takes the activity through its start-up lifecycle, so the game is running once the
		// constructor returns.
		game = Robolectric.buildActivity(Game.class).setup().get();
	}

	/** Starts the game and waits for the menu. */
	public static GameDriver toMenu() {
		GameDriver driver = new GameDriver();
		driver.until(() -> driver.sceneType() == SceneType.MENU, 20000);
		return driver;
	}

	public SceneType sceneType() {
		return SceneManager.getInstance().getCurrentSceneType();
	}

	public BaseScene scene() {
		return SceneManager.getInstance().getCurrentScene();
	}

	/** Lets the engine run for the given game time. */
	public void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
		// Jobs queued while draining are run in the same loop. Looper messages that these jobs
		// post wait for the next idle.
		while (!background.isEmpty()) {
			background.remove(0).run();
		}
	}

	/** Runs the game until the condition holds; fails after maxMillis of game time. */
	public void until(BooleanSupplier condition, long maxMillis) {
		// The condition is checked before each step, so a condition that already holds returns at
		// once. With maxMillis 3000, the error comes after 3050 ms of idling.
		for (long t = 0; !condition.getAsBoolean(); t += 50) {
			if (t > maxMillis) {
				throw new AssertionError("not reached after " + maxMillis + " ms; scene " + sceneType());
			}
			idle(50);
		}
	}

	private View content() {
		return ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
	}

	private void touch(int action, float x, float y) {
		View view = content();
		// A view that has not been laid out reports width 0, so the display size is used instead.
		float w = view.getWidth() > 0 ? view.getWidth() : game.getResources().getDisplayMetrics().widthPixels;
		float h = view.getHeight() > 0 ? view.getHeight() : game.getResources().getDisplayMetrics().heightPixels;
		long now = SystemClock.uptimeMillis();
		// Camera y grows upward and view y grows downward, so y is flipped. Camera (512, 600) maps
		// to the top centre of the view.
		MotionEvent event = MotionEvent.obtain(now, now, action, x * w / 1024f, (600f - y) * h / 600f, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
		// Lets 20 ms of game time pass after each event, so a tap spans 40 ms.
		idle(20);
	}

	/** Touches and releases at a point of the camera. */
	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	/** Drags from one point of the camera to another in a few moves. */
	public void drag(float x1, float y1, float x2, float y2) {
		drag(x1, y1, x2, y2, 5);
	}

	/** Drags from one point of the camera to another in the given number of moves. */
	public void drag(float x1, float y1, float x2, float y2, int moves) {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		for (int i = 1; i <= moves; i++) {
			// The intermediate points are evenly spaced, and the last move lands on the end point.
			// With 5 moves from x 0 to 100 they are 20, 40, 60, 80 and 100.
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / moves, y1 + (y2 - y1) * i / moves);
		}
		touch(MotionEvent.ACTION_UP, x2, y2);
	}

	/** Presses the Back key. */
	public void back() {
		game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle(20);
	}

	/**
	 * From the menu, goes on with a saved game of the session at a minigame step (MINIJUEGO1..3) as
	 * the adventure list does (LOADING to the ship's hub), then starts the minigame as the hub's
	 * last line does. Returns the saved record (age group: 0 plain lists, 1 "_medianos").
	 */
	public GameRecord toMinigame(int stage, int ageGroup, StoryStep step, SceneType minigame) {
		// MINIJUEGO1 stores streak 3, MINIJUEGO2 stores 4, and any other step stores 5.
		int streak = step == StoryStep.MINIJUEGO1 ? 3 : step == StoryStep.MINIJUEGO2 ? 4 : 5;
		GameRecord record = new GameRecord(-1, ageGroup, stage, streak, "Ana", "Zog", 1, 0, 0);
		record.id = new SaveGameStore(game).saveGame(record);
		GameAssets.gameRecord = record;
		GameAssets.currentLesson = step;
		SceneManager.getInstance().clearScenes();
		// nextSceneType is set before each changeScene to LOADING, and until then waits for that
		// very type to become current.
		SceneManager.nextSceneType = SceneType.EXPLICACION;
		SceneManager.getInstance().changeScene(SceneType.LOADING);
		until(() -> sceneType() == SceneType.EXPLICACION, 20000);
		SceneManager.nextSceneType = minigame;
		SceneManager.getInstance().changeScene(SceneType.LOADING);
		until(() -> sceneType() == minigame, 20000);
		return record;
	}

	/** The entities of the current scene's tree that match, in drawing order. */
	public List<IEntity> find(Predicate<IEntity> which) {
		List<IEntity> found = new ArrayList<>();
		List<IEntity> open = new ArrayList<>(List.of(scene()));
		while (!open.isEmpty()) {
			IEntity e = open.remove(0);
			if (which.test(e)) found.add(e);
			// Children are inserted at the front of the open list in their own order, so the walk
			// is depth-first pre-order.
			for (int i = 0; i < e.getChildCount(); i++) open.add(i, e.getChildByIndex(i));
		}
		return found;
	}

	/** Taps the centre of an entity. */
	public void tap(IEntity entity) {
		// Uses the centre in scene coordinates, so the tap hits the entity whatever its parents'
		// offsets are.
		float[] c = entity.getSceneCenterCoordinates();
		tap(c[0], c[1]);
	}
}
