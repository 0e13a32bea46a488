/*
 * Robolectric test that idles a new game in 10 ms steps and records each change of scene type
 * until MENU appears. It then expects exactly splash, loading and menu.
 */
package com.CyraNia.galexia;

import static org.junit.Assert.assertEquals;

import com.CyraNia.scene.SceneType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameStartTest {

	@Test
	public void startShowsSplashThenLoadingThenMenu() {
		GameDriver driver = new GameDriver();
		List<SceneType> reached = new ArrayList<>();
		reached.add(driver.sceneType());
		// Runs at most 2000 steps, which is 20 seconds of game time. A scene that lasts under 10
		// ms between checks would not be recorded.
		for (int i = 0; i < 2000 && reached.get(reached.size() - 1) != SceneType.MENU; i++) {
			driver.idle(10);
			if (driver.sceneType() != reached.get(reached.size() - 1)) {
				reached.add(driver.sceneType());
			}
		}
		System.out.println("Scenes reached: " + reached);
		assertEquals(List.of(SceneType.SPLASH, SceneType.LOADING, SceneType.MENU), reached);
	}
}
