/*
 * Plays the moon-machine minigame. start() jumps to session 3's MINIJUEGO3 and loads the session's
 * word and solution lists, indexed by round. rightSwap() finds the two positions where a word
 * differs from its solution, and wrongSwap() picks a pair that is not those two. swap() drags one
 * rock onto another, found by tag, and waits for them to settle. The tests check that a right swap
 * exchanges the two rocks' places and locks the round, that a drop on empty space costs nothing,
 * and the saved score.
 */
package com.CyraNia.galexia;

import static com.CyraNia.galexia.ChestMinigameSceneTest.assertSavedAndGoneOn;
import static com.CyraNia.galexia.ChestMinigameSceneTest.string;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import com.CyraNia.scene.SceneType;

import org.andengine.entity.IEntity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Moon machine (session 3, MINIJUEGO3): drag one letter-rock onto another to mend the word. */
@RunWith(RobolectricTestRunner.class)
public class MoonMachineSceneTest {

	private GameDriver driver;
	private MoonMachineScene scene;
	private String[] words, solutions;

	private void start() {
		driver = GameDriver.toMenu();
		driver.toMinigame(3, 0, StoryStep.MINIJUEGO3, SceneType.MAQUINALUNAR);
		scene = (MoonMachineScene) driver.scene();
		words = session("maquina_lunar_palabras");
		solutions = session("maquina_lunar_soluciones");
	}

	private String[] session(String list) {
		return string(driver, "sesion3_" + list).split(" ");
	}

	private IEntity rock(int i) {
		// Takes the first RockSprite whose tag equals i.
		return driver.find(e -> e instanceof RockSprite && e.getTag() == i).get(0);
	}

	private IEntity button(Class<?> type) {
		// Finds a button by its class, taking the first entity of that type.
		return driver.find(type::isInstance).get(0);
	}

	/** Drags rock a onto rock b and waits for the rocks to settle. */
	private void swap(int a, int b) {
		IEntity from = rock(a), to = rock(b);
		// The rocks' own x and y serve as the drag's start and end touch points.
		driver.drag(from.getX(), from.getY(), to.getX(), to.getY());
		driver.idle(600);
	}

	/** The two places where the word differs from its solution. */
	private int[] rightSwap(int w) {
		int first = -1;
		// Scans from the start and returns at the second difference; a word that differs from its
		// solution at 0 and 2 gives {0, 2}.
		for (int i = 0; ; i++) {
			if (words[w].charAt(i) != solutions[w].charAt(i)) {
				if (first >= 0) return new int[] {first, i};
				first = i;
			}
		}
	}

	/** A swap that does not give the solution: the first wrong rock with a neighbour. */
	private int[] wrongSwap(int w) {
		int a = rightSwap(w)[0];
		// The partner is the next rock unless that is the right one, in which case it is the one
		// after. Differences at 1 and 2 give {1, 3}, never the right pair.
		return new int[] {a, a + 1 == rightSwap(w)[1] ? a + 2 : a + 1};
	}

	private int savedScore() {
		// -1 means that no score was saved.
		return PreferenceManager.getDefaultSharedPreferences(driver.game).getInt("puntuacion_minijuego3", -1);
	}

	@Test
	public void fiveWordsMendedSaveTheScoreAndGoBackToTheShip() {
		start();
		for (int w = 0; w < 5; w++) {
			assertEquals(w, scene.roundIndex);
			if (w == 0) {
				int[] wrong = wrongSwap(w);
				swap(wrong[0], wrong[1]);
				assertEquals(1, scene.mistakes);
			}
			int[] right = rightSwap(w);
			IEntity a = rock(right[0]), b = rock(right[1]);
			float ax = a.getX(), bx = b.getX();
			swap(right[0], right[1]);
			// A right swap leaves each rock at the other's former x.
			assertEquals(bx, a.getX(), 0.01f);
			assertEquals(ax, b.getX(), 0.01f);
			assertTrue(scene.roundLocked);
			assertEquals(w + 1, scene.roundIndex);
			if (w < 4) driver.tap(button(MoonMachineRetryButton.class));
		}
		driver.tap(button(ExplanationButton.class));

		driver.idle(1000); // the ship's hub goes on at the next step
		assertSavedAndGoneOn(driver, "puntuacion_minijuego3", 96, 6, StoryStep.VIAJE5);
	}

	@Test
	public void aReleaseOnEmptySpaceReturnsTheRockAndCostsNothing() {
		start();
		IEntity first = rock(0);
		float x = first.getX(), y = first.getY();
		// Releases at x 10, away from every rock. dragging stays true until the return move ends
		// 600 ms later.
		driver.drag(x, y, 10, y);
		assertTrue(scene.dragging);
		driver.idle(600);
		assertFalse(scene.dragging);
		assertEquals(x, first.getX(), 0.01f);
		assertEquals(y, first.getY(), 0.01f);
		assertEquals(0, scene.mistakes);
		assertFalse(scene.roundLocked);
	}

	@Test
	public void twoWrongSwapsLoseTheWordAndTheScoreStaysAtLeast80() {
		start();
		for (int w = 0; w < 5; w++) {
			int[] wrong = wrongSwap(w), right = rightSwap(w);
			swap(wrong[0], wrong[1]);
			assertFalse(scene.roundLocked);
			IEntity a = rock(right[0]), b = rock(right[1]);
			float ax = a.getX(), bx = b.getX();
			// The same wrong pair again is the word's second mistake, which locks the round and
			// moves on.
			swap(wrong[0], wrong[1]);
			assertTrue(scene.roundLocked);
			assertEquals(w + 1, scene.roundIndex);
			driver.idle(600);
			assertEquals(bx, a.getX(), 0.01f); // the right swap is shown
			assertEquals(ax, b.getX(), 0.01f);
			if (w < 4) driver.tap(button(MoonMachineRetryButton.class));
		}
		driver.tap(button(ExplanationButton.class));
		assertEquals(80, savedScore()); // 100 - 4 * 10 wrong swaps, raised to 80
	}
}
