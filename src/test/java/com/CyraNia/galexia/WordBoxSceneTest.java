/*
 * Plays the word-box minigame by dragging boxes onto the conveyor through GameDriver, and checks
 * errors, the conveyor lock, the end messages and the saved score. start() fills the shared
 * fields, so each test calls it first. boxes() reads the five labels of the current round from the
 * session strings. It sorts them by whether the round's plain word contains them, and checks each
 * label against the text shown on its tile.
 */
package com.CyraNia.galexia;

import static com.CyraNia.galexia.ChestMinigameSceneTest.assertSavedAndGoneOn;
import static com.CyraNia.galexia.ChestMinigameSceneTest.heard;
import static com.CyraNia.galexia.ChestMinigameSceneTest.sound;
import static com.CyraNia.galexia.ChestMinigameSceneTest.string;
import static com.CyraNia.galexia.MeteorGameTest.plain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.CyraNia.scene.SceneType;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Word boxes (session 1, MINIJUEGO2): drag the boxes of the spoken word's syllables onto the belt. */
@RunWith(RobolectricTestRunner.class)
public class WordBoxSceneTest {

	private GameDriver driver;
	private WordBoxScene scene;
	private String[] words;

	private void start() {
		driver = GameDriver.toMenu();
		driver.toMinigame(1, 0, StoryStep.MINIJUEGO2, SceneType.CAJAS);
		scene = (WordBoxScene) driver.scene();
		words = string(driver, "sesion1_cajas_palabras").split(" ");
	}

	/** The boxes whose syllable is (true) or is not (false) in the round's word, by the session strings. */
	private List<Integer> boxes(boolean inWord) {
		// Each round has five labels, so round r uses entries (r - 1) * 5 to (r - 1) * 5 + 4. For
		// example, round 2 uses entries 5 to 9.
		String[] labels = string(driver, "sesion1_cajas_soluciones").split(" ");
		List<Integer> found = new ArrayList<>();
		for (int i = 0; i < 5; i++) {
			String label = labels[(scene.round - 1) * 5 + i];
			assertEquals(label, scene.tileTexts[i].getText().toString());
			// A label counts as part of the word if it appears anywhere in the word as a
			// substring.
			if (plain(words[scene.round - 1]).contains(label) == inWord) found.add(i);
		}
		return found;
	}

	/** Drags a box by its own position onto the conveyor. */
	private void drop(int box) {
		// The drag starts at the box's own position and ends at the drop zone's position.
		driver.drag(scene.tileFrames[box].getX(), scene.tileFrames[box].getY(), scene.dropZoneSprite.getX(), scene.dropZoneSprite.getY());
	}

	private void untilRoundEnds() {
		driver.until(() -> scene.retryButton.isVisible() || scene.explainButton.isVisible(), 8000);
	}

	@Test
	public void fiveWordsBuiltSaveTheScoreAndGoBackToTheShip() {
		start();
		assertEquals(1, sound(GameAssets.minigameSounds[0]).getPlayCount());
		for (int r = 1; r <= 5; r++) {
			assertEquals(r, scene.round);
			// The sound button replays the round's word.
			assertEquals(plain(words[r - 1]), heard(() -> driver.tap(driver.find(e -> e instanceof SoundButtonSprite).get(0))));
			List<Integer> right = boxes(true);
			// Three boxes belong to the word, which leaves two wrong ones.
			assertEquals(3, right.size());
			if (r == 1) {
				List<Integer> wrong = boxes(false);
				// a box let go outside the conveyor goes back and costs nothing
				float x = scene.tileFrames[wrong.get(0)].getX(), y = scene.tileFrames[wrong.get(0)].getY();
				// Releasing the box at this offset misses the conveyor. It must return to the
				// exact same spot, which is why the checks below use a delta of 0.
				driver.drag(x, y, x + 150, y + 250);
				assertEquals(x, scene.tileFrames[wrong.get(0)].getX(), 0);
				assertEquals(y, scene.tileFrames[wrong.get(0)].getY(), 0);
				assertEquals(0, scene.errorCount);
				// a wrong box goes back to its own slot, not onto the box let go
				x = scene.tileFrames[wrong.get(1)].getX();
				y = scene.tileFrames[wrong.get(1)].getY();
				drop(wrong.get(1));
				assertEquals(1, scene.errorCount);
				assertEquals(x, scene.tileFrames[wrong.get(1)].getX(), 0);
				assertEquals(y, scene.tileFrames[wrong.get(1)].getY(), 0);
			}
			for (int box : right) {
				drop(box);
				// placementPending stays true while the box rides the conveyor.
				assertTrue(scene.placementPending);
				if (box != right.get(2)) {
					// no other box moves while one rides the conveyor
					int next = right.get(right.indexOf(box) + 1);
					float x = scene.tileFrames[next].getX();
					drop(next);
					assertEquals(x, scene.tileFrames[next].getX(), 0);
				}
				int left = scene.attemptsLeft;
				// attemptsLeft drops by one when each ride ends. The wait allows up to 4000 for
				// it.
				driver.until(() -> scene.attemptsLeft == left - 1, 4000);
			}
			untilRoundEnds();
			if (r < 5) {
				// Rounds before the last show the victory text. Retry then plays the next word.
				assertEquals(driver.game.getString(R.string.minijuego_baul_victoria), scene.messageText.getText().toString());
				String next = plain(words[r]);
				assertEquals(next, heard(() -> driver.tap(scene.retryButton)));
			}
		}
		// The only error is the wrong box in round 1, because the release off the conveyor cost
		// nothing.
		assertEquals(1, scene.totalErrors);
		assertEquals(driver.game.getString(R.string.minijuego_baul_victoria_ultima), scene.messageText.getText().toString());
		driver.tap(scene.explainButton);
		// One error gives 96 for minigame 2.
		assertSavedAndGoneOn(driver, "puntuacion_minijuego2", 96, 5, StoryStep.VIAJE4);
	}

	@Test
	public void twoWrongBoxesLoseTheRoundShowTheRightOnesAndTheScoreStopsAt80() {
		start();
		for (int r = 1; r <= 5; r++) {
			List<Integer> right = boxes(true);
			// Dropping both wrong boxes costs two errors and loses the round.
			for (int wrong : boxes(false)) drop(wrong);
			assertEquals(2, scene.errorCount);
			for (int i = 0; i < 5; i++) {
				// After a loss, only the right boxes stay visible.
				assertEquals(right.contains(i), scene.tileFrames[i].isVisible());
			}
			// a lost round takes no more boxes
			drop(right.get(0));
			driver.idle(3500);
			// attemptsLeft is still 3 after the wait, so the right box dropped after the loss was
			// ignored.
			assertEquals(3, scene.attemptsLeft);
			if (r < 5) {
				assertEquals(driver.game.getString(R.string.minijuego_baul_derrota), scene.messageText.getText().toString());
				driver.tap(scene.retryButton);
			}
		}
		// Two errors in each of the five rounds make 10.
		assertEquals(10, scene.totalErrors);
		assertFalse(scene.retryButton.isVisible());
		assertEquals(driver.game.getString(R.string.minijuego_baul_derrota_ultima), scene.messageText.getText().toString());
		driver.tap(scene.explainButton);
		// Ten errors still save 80.
		assertSavedAndGoneOn(driver, "puntuacion_minijuego2", 80, 5, StoryStep.VIAJE4);
	}
}
