/*
 * Plays the shooting-stars minigame with simulated touches through GameDriver, then checks misses,
 * lost rounds, the sounds heard and the score that is saved. The helpers read the round's right
 * star and the star words from the session strings. They find a point on a drifting star that
 * nothing else covers and drag it onto the comet. Time in the scene moves only when the driver
 * idles, drags or waits, so the helpers poll while the stars move. answer() also checks that the
 * scene's solutions array matches the strings.
 */
package com.CyraNia.galexia;

import static com.CyraNia.galexia.ChestMinigameSceneTest.assertSavedAndGoneOn;
import static com.CyraNia.galexia.ChestMinigameSceneTest.heard;
import static com.CyraNia.galexia.ChestMinigameSceneTest.name;
import static com.CyraNia.galexia.ChestMinigameSceneTest.sound;
import static com.CyraNia.galexia.ChestMinigameSceneTest.string;
import static com.CyraNia.galexia.ChestMinigameSceneTest.toMinigame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.CyraNia.scene.SceneType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The shooting stars (ESTRELLAS_FUGACES) played by touch. */
@RunWith(RobolectricTestRunner.class)
public class StarsMinigameSceneTest {

	/** The round's right star, read from the session strings. */
	private static int answer(GameDriver d, StarsMinigameScene s) {
		// The solutions string holds one star index per round, separated by spaces, and round is
		// 1-based, so round 3 reads entry 2.
		int right = Integer.parseInt(string(d, "sesion2_estrellas_soluciones").split(" ")[s.round - 1]);
		assertEquals(s.solutions[s.round - 1], right);
		return right;
	}

	private static String word(GameDriver d, StarsMinigameScene s, int star) {
		// Each round has three star words, so round 2, star 1 reads entry (2 - 1) * 3 + 1 = 4.
		return string(d, "sesion2_estrellas_palabras").split(" ")[(s.round - 1) * 3 + star];
	}

	/**
	 * A point of the star's leading half (or, with leading false, its trailing half) that no other
	 * star covers; waits while the stars drift over each other.
	 */
	private static float[] grip(GameDriver d, StarsMinigameScene s, int star, boolean leading) {
		// Gives up after 600 searches with 100 of idle time after each failed one.
		for (int t = 0; t < 600; t++) {
			float halfWidth = s.stars[star].getWidth() / 2;
			float halfHeight = s.stars[star].getHeight() / 2;
			// The sign of speedX points the offset along the star's travel, so "leading" means the
			// half ahead of its motion.
			for (float dx = 4; dx < halfWidth / 2; dx += 4) {
				// dy fans out from the centre row as 0, 4, -4, 8, -8 and so on. Negative values
				// always pass the bound, so the loop ends when a positive dy reaches a quarter of
				// the height.
				for (float dy = 0; dy < halfHeight / 2; dy = dy > 0 ? -dy : 4 - dy) {
					float x = s.stars[star].getX() + Math.signum(s.speedX[star]) * (leading ? dx : -dx);
					float y = s.stars[star].getY() + dy;
					// A point outside the star itself, or over the alien sprite, is of no use,
					// because a tap there would not reach the star.
					boolean covered = !s.stars[star].contains(x, y) || s.idleSprite.contains(x, y);
					for (int i = 0; i < 3; i++) {
						// Any of the other two stars over the point also rules it out.
						covered |= i != star && s.stars[i].contains(x, y);
					}
					if (!covered) {
						return new float[] {x, y};
					}
				}
			}
			d.idle(100);
		}
		throw new AssertionError("star " + star + " stays covered");
	}

	/** Drags a star by its leading half onto the comet; returns the words heard. */
	private static String toComet(GameDriver d, StarsMinigameScene s, int star) {
		float[] p = grip(d, s, star, true);
		return heard(() -> d.drag(p[0], p[1], s.cometSprite.getX(), s.cometSprite.getY(), 40));
	}

	private static void lose(GameDriver d, StarsMinigameScene s) {
		// (answer + 1) % 3 is always another star. For example, answer 2 gives star 0.
		int wrong = (answer(d, s) + 1) % 3;
		// The first miss plays only the wrong star's word and leaves the round running.
		assertEquals(word(d, s, wrong), toComet(d, s, wrong));
		assertTrue(s.roundActive);
		// The second miss ends the round, so the words heard also include the right star's word.
		// That is why this check uses contains rather than equals.
		assertTrue(toComet(d, s, wrong).contains(word(d, s, answer(d, s))));
		assertFalse(s.roundActive);
		assertTrue(s.resText.isVisible());
	}

	/** Taps "next" (or ✓ after round 5, at the same place) once the round's end is shown. */
	private static String next(GameDriver d, StarsMinigameScene s) {
		d.until(() -> s.retryButton.isVisible() || s.explainButton.isVisible(), 8000);
		return heard(() -> d.tap(s.retryButton.getX(), s.retryButton.getY()));
	}

	@Test
	public void fiveRoundsByTouchSaveTheScoreAndGoOn() {
		GameDriver d = toMinigame(StoryStep.MINIJUEGO3, SceneType.ESTRELLAS_FUGACES);
		StarsMinigameScene s = (StarsMinigameScene) d.scene();
		d.idle(100);
		// The round's word is heard at the start and again by a tap on the alien.
		String target = word(d, s, answer(d, s));
		// The round's word is played once on entering.
		assertEquals(1, sound(GameAssets.minigameSounds[answer(d, s)]).getPlayCount());
		assertEquals(target, name(GameAssets.minigameSounds[answer(d, s)]));
		assertEquals(target, heard(() -> d.tap(s.idleSprite)));

		// Round 1: a wrong star over the comet is one miss and comes back; then the right one.
		int wrong = (answer(d, s) + 2) % 3;
		assertEquals(word(d, s, wrong), toComet(d, s, wrong));
		assertEquals(1, s.errors);
		assertTrue(s.stars[wrong].isVisible());
		assertEquals(target, toComet(d, s, answer(d, s)));
		// After the right drop, input stays locked and the next button is held back until the
		// celebration has run.
		assertTrue(s.inputLocked);
		assertFalse(s.retryButton.isVisible());
		d.until(() -> s.retryButton.isVisible(), 8000);
		assertTrue(s.celebrateSprite.isVisible());
		String second = next(d, s);
		assertEquals(2, s.round);
		assertEquals(word(d, s, answer(d, s)), second);

		// Round 2 lost on the second miss: the answer is shown and its word heard.
		lose(d, s);
		// errors carries over between rounds: 1 miss in round 1 plus 2 in round 2.
		assertEquals(3, s.errors);
		next(d, s);

		for (int round = 3; round <= 5; round++) {
			assertEquals(round, s.round);
			d.idle(100);
			toComet(d, s, answer(d, s));
			if (round < 5) {
				next(d, s);
			}
		}
		d.until(() -> s.explainButton.isVisible(), 8000);
		assertFalse(s.retryButton.isVisible());
		d.tap(s.explainButton.getX(), s.explainButton.getY());
		// Three misses in all give 100 - 3 * 3 = 91.
		assertSavedAndGoneOn(d, "puntuacion_minijuego3", 100 - 3 * 3, 6, StoryStep.VIAJE5);
	}

	@Test
	public void trailingHalfAndMissesAwayFromTheCometDoNothingAndTheScoreFloorIs80() {
		GameDriver d = toMinigame(StoryStep.MINIJUEGO3, SceneType.ESTRELLAS_FUGACES);
		StarsMinigameScene s = (StarsMinigameScene) d.scene();
		d.idle(100);
		int wrong = (answer(d, s) + 1) % 3;
		float[] back = grip(d, s, wrong, false);
		// A tap on the trailing half selects nothing and plays no word.
		assertEquals("", heard(() -> d.tap(back[0], back[1])));
		assertEquals(-1, s.selectedIndex);
		assertFalse(s.dragSprite.isVisible());
		// Held beside the comet's hit band, so that the drag up never passes over the comet.
		float[] p = grip(d, s, wrong, true);
		// Waits until the grip point is at least half the comet's width to the side of the comet,
		// with at most 600 tries.
		for (int t = 0; Math.abs(p[0] - s.cometSprite.getX()) < s.cometSprite.getWidth() / 2; t++) {
			assertTrue("star " + wrong + " stays in front of the comet", t < 600);
			d.idle(100);
			p = grip(d, s, wrong, true);
		}
		// The star is dropped straight up at the top bound, away from the comet. This counts as no
		// miss, and the star stays.
		d.drag(p[0], p[1], p[0], s.boundTop, 40);
		assertEquals(0, s.errors);
		assertTrue(s.stars[wrong].isVisible());

		// Losing all five rounds gives 10 misses, and 100 - 3 * 10 = 70. The saved score is still
		// 80, which shows the floor.
		for (int round = 1; round <= 5; round++) {
			d.idle(100);
			lose(d, s);
			next(d, s);
		}
		assertSavedAndGoneOn(d, "puntuacion_minijuego3", 80, 6, StoryStep.VIAJE5);
	}
}
