/*
 * Plays the meteor minigame through GameDriver. start() jumps from the menu to session 1's
 * MINIJUEGO1 and loads the session's syllable list, five per round, the first of each five being
 * the one heard. meteor() finds meteors by comparing their labels with that target, and tap()
 * waits for a touch point that no other visible meteor covers. The tests check the score, rounds
 * lost through wrong taps or time-out, and the saved score with the next story step.
 */
package com.CyraNia.galexia;

import static com.CyraNia.galexia.ChestMinigameSceneTest.assertSavedAndGoneOn;
import static com.CyraNia.galexia.ChestMinigameSceneTest.heard;
import static com.CyraNia.galexia.ChestMinigameSceneTest.sound;
import static com.CyraNia.galexia.ChestMinigameSceneTest.string;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.CyraNia.scene.SceneType;

import java.text.Normalizer;

import org.andengine.entity.IEntity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Meteors (session 1, MINIJUEGO1): shoot the meteor of the heard syllable before the time ends. */
@RunWith(RobolectricTestRunner.class)
public class MeteorGameTest {

	private GameDriver driver;
	private MeteorGame scene;
	private String[] syllables;

	private void start() {
		driver = GameDriver.toMenu();
		driver.toMinigame(1, 0, StoryStep.MINIJUEGO1, SceneType.METEORITOS);
		scene = (MeteorGame) driver.scene();
		syllables = string(driver, "sesion1_asteroides_silabas").split(" ");
	}

	/** A word's sound file name: no accents, ñ as "n_". */
	static String plain(String word) {
		// ñ is swapped for n_ before NFD, so it does not split into n plus a tilde. \p{M} then
		// drops the accent marks, so "canción" gives "cancion" and "niño" gives "nin_o".
		return Normalizer.normalize(word.replace("ñ", "n_"), Normalizer.Form.NFD).replaceAll("\\p{M}", "");
	}

	private String target() {
		// Round r's heard syllable is the first of its five, at index (r - 1) * 5; round 2 uses
		// syllables[5].
		return syllables[(scene.round - 1) * 5];
	}

	/** The n-th meteor (0 for the heard syllable's, 1.. for the others) of the round. */
	private int meteor(int n) {
		for (int i = 0; i < 5; i++) {
			boolean heard = scene.meteorLabels[i].getText().toString().equals(target());
			// n counts down only on meteors that are not the target, so n = 2 returns the second
			// non-target meteor in index order. For the target's meteor, --n is never reached.
			if (n == 0 ? heard : !heard && --n == 0) return i;
		}
		throw new AssertionError("no meteor " + n);
	}

	/** Taps a point of the entity that no other meteor on show covers, once the drift leaves one. */
	private void tap(IEntity e) {
		float[] point = new float[2];
		// Tries a 9 by 9 grid of interior points at tenths of the size, polling up to 5000 ms
		// because drifting meteors can overlap and later separate.
		driver.until(() -> {
			for (int x = 1; x < 10; x++) {
				for (int y = 1; y < 10; y++) {
					float[] p = e.convertLocalToSceneCoordinates(e.getWidth() * x / 10, e.getHeight() * y / 10);
					boolean clear = true;
					for (int j = 0; j < 5; j++) {
						// A point is clear when every other meteor is hidden or does not contain
						// it; the meteor being tapped never blocks.
						clear &= scene.meteors[j] == e || !scene.meteorGroups[j].isVisible() || !scene.meteors[j].contains(p[0], p[1]);
					}
					if (clear) {
						point[0] = p[0];
						point[1] = p[1];
						return true;
					}
				}
			}
			return false;
		}, 5000);
		driver.tap(point[0], point[1]);
	}

	/** The shot flies the way it points: its tip (the sprite's top) leads along its path. */
	private void assertShotPointsAlongItsFlight() {
		// Two samples of the centre 50 ms apart give the shot's motion, and the tip is its local
		// top centre.
		float[] from = scene.cannon.getSceneCenterCoordinates();
		driver.idle(50);
		float[] to = scene.cannon.getSceneCenterCoordinates();
		float[] tip = scene.cannon.convertLocalToSceneCoordinates(scene.cannon.getWidth() / 2, scene.cannon.getHeight());
		double dx = to[0] - from[0], dy = to[1] - from[1], hx = tip[0] - to[0], hy = tip[1] - to[1];
		// The normalised cross product is the sine of the angle between motion and heading, so it
		// must lie within 0.02 of 0. The positive dot product rules out a shot flying backward.
		assertEquals(0, (dx * hy - dy * hx) / Math.hypot(dx, dy) / Math.hypot(hx, hy), 0.02);
		assertTrue(dx * hx + dy * hy > 0);
	}

	private void untilRoundEnds() {
		// A round ends when either the retry or the explain button shows.
		driver.until(() -> scene.retryButton.isVisible() || scene.explainButton.isVisible(), 5000);
	}

	@Test
	public void fiveMeteorsShotSaveTheScoreAndGoBackToTheShip() {
		start();
		String[] hints = string(driver, "sesion1_asteroides_pistas").split(",");
		// The first minigame sound has been played exactly once when the scene starts.
		assertEquals(1, sound(GameAssets.minigameSounds[0]).getPlayCount());
		for (int r = 1; r <= 5; r++) {
			assertEquals(r, scene.round);
			// Each hint holds an underscore, which the round's syllable fills once it is found.
			assertTrue(hints[r - 1].contains("_"));
			assertEquals(hints[r - 1], scene.questionText.getText().toString());
			assertEquals(plain(target()), heard(() -> tap(scene.hintEnabled)));
			if (r == 1) {
				// Round 1 also takes one wrong tap, which counts a mistake but does not end the
				// round.
				tap(scene.meteors[meteor(1)]);
				assertEquals(1, scene.mistakes);
				assertFalse(scene.over);
			}
			tap(scene.meteors[meteor(0)]);
			assertTrue(scene.found);
			assertShotPointsAlongItsFlight();
			untilRoundEnds();
			assertEquals(hints[r - 1].replace("_", target()), scene.questionText.getText().toString());
			if (r < 5) {
				String next = plain(syllables[r * 5]);
				// Retry starts the next round, whose syllable is heard at once; syllables[r * 5]
				// is that round's target.
				assertEquals(next, heard(() -> tap(scene.retryButton)));
			}
		}
		assertFalse(scene.retryButton.isVisible());
		tap(scene.explainButton);
		// One mistake over the five rounds saves 96.
		assertSavedAndGoneOn(driver, "puntuacion_minijuego1", 96, 4, StoryStep.VIAJE3);
	}

	@Test
	public void twoWrongTapsOrTheEndOfTheTimeLoseTheRoundAndTheScoreStopsAt80() {
		start();
		tap(scene.meteors[meteor(1)]);
		tap(scene.meteors[meteor(2)]);
		// The second wrong tap ends the round, leaving only the target meteor visible.
		assertTrue(scene.over);
		assertEquals(2, scene.mistakes);
		for (int i = 0; i < 5; i++) {
			assertEquals(i == meteor(0), scene.meteorGroups[i].isVisible());
		}
		assertEquals(driver.game.getString(R.string.minijuego_asteroides_derrota), scene.messageText.getText().toString());
		// once the round is lost, neither the meteor left nor the hint button answer
		tap(scene.meteors[meteor(0)]);
		assertEquals("", heard(() -> tap(scene.hintEnabled)));
		assertEquals(2, scene.mistakes);
		assertTrue(scene.questionText.getText().toString().contains("_"));

		tap(scene.retryButton);
		assertEquals(2, scene.round);
		// 19000 ms of idle is not yet the end of the time. Within 3000 ms more the round is lost,
		// and the time-out counts as a third mistake.
		driver.idle(19000);
		assertFalse(scene.over);
		driver.until(() -> scene.over, 3000);
		assertEquals(3, scene.mistakes);
		assertTrue(scene.retryButton.isVisible());

		for (int r = 3; r <= 5; r++) {
			tap(scene.retryButton);
			tap(scene.meteors[meteor(1)]);
			tap(scene.meteors[meteor(2)]);
		}
		// Rounds 3 to 5 add two mistakes each, 3 + 3 × 2 = 9, and after the fifth round no retry
		// is offered.
		assertEquals(9, scene.mistakes);
		assertFalse(scene.retryButton.isVisible());
		assertEquals(driver.game.getString(R.string.minijuego_asteroides_derrota_ultima), scene.messageText.getText().toString());
		tap(scene.explainButton);
		// Nine mistakes still save 80.
		assertSavedAndGoneOn(driver, "puntuacion_minijuego1", 80, 4, StoryStep.VIAJE3);
	}
}
