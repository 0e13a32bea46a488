package com.CyraNia.galexia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.CyraNia.scene.SceneManager;
import com.CyraNia.scene.SceneType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameStartTest {

	@Test
	public void startShowsSplashThenLoadingThenMenu() {
		Robolectric.buildActivity(Game.class).setup();
		List<SceneType> reached = new ArrayList<>();
		reached.add(SceneManager.getInstance().getCurrentSceneType());
		for (int i = 0; i < 200 && reached.get(reached.size() - 1) != SceneType.MENU; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			SceneType now = SceneManager.getInstance().getCurrentSceneType();
			if (now != reached.get(reached.size() - 1)) {
				reached.add(now);
			}
		}
		System.out.println("Scenes reached: " + reached);
		assertEquals(List.of(SceneType.SPLASH, SceneType.LOADING, SceneType.MENU), reached);
	}
}
