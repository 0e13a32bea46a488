/*
 * Plays PuzzleScene, session 3 MINIJUEGO1, by tapping on-screen key and Enter sprites, which it
 * finds by class simple name and tag. scene.nueva holds the letters revealed so far, and solve()
 * types only the hidden ones. Each miss uncovers one piece of the picture (scene.piezas) and
 * counts in scene.fallos. The checks cover a full solved run, single-letter behaviour, and words
 * lost after ten misses.
 */
package com.CyraNia.galexia;

import static com.CyraNia.galexia.ChestMinigameSceneTest.assertSavedAndGoneOn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import com.CyraNia.scene.SceneType;

import org.andengine.entity.IEntity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** Puzzle (session 3, MINIJUEGO1): letters typed on the small keyboard uncover the hidden word. */
@RunWith(RobolectricTestRunner.class)
public class PuzzleSceneTest {

	/**
	 * A key's tag is its index in this string; the first 27 characters are the unaccented letters
	 * with ñ, and the accented vowels follow.
	 */
	private static final String KEYS = "abcdefghijklmnñopqrstuvwxyzáéíóú";
	private GameDriver driver;
	private PuzzleScene scene;

	private void start(int ageGroup) {
		driver = GameDriver.toMenu();
		driver.toMinigame(3, ageGroup, StoryStep.MINIJUEGO1, SceneType.PUZZLE);
		scene = (PuzzleScene) driver.scene();
		driver.idle(1000); // the keyboard slides up
	}

	private String word() {
		// currentpalabra counts from 1, hence the -1.
		return scene.palabras[scene.currentpalabra - 1];
	}

	/** Taps the key of a letter (none for "") and then Enter. */
	private void enter(String letter) {
		if (!letter.isEmpty()) {
			// The key is found by its tag, which is KEYS.indexOf(letter).
			driver.tap(driver.find(e -> e.getClass().getSimpleName().equals("KeySprite") && e.getTag() == KEYS.indexOf(letter)).get(0));
		}
		driver.tap(driver.find(e -> e.getClass().getSimpleName().equals("EnterSprite")).get(0));
		// 300 ms lets the scene apply the entry before the next check.
		driver.idle(300);
	}

	/** The n-th letter of the keyboard that the word on show does not hold. */
	private String wrongLetter(int n) {
		// The word's letters are removed with a regex character class. For a word "sol", 24
		// letters remain, so wrongLetter(0) is "a" and wrongLetter(1) is "b"; up to wrongLetter(9)
		// is used, so ten must remain.
		return KEYS.substring(0, 27).replaceAll("[" + word() + "]", "").substring(n, n + 1);
	}

	/** Types the letters of the word that are still hidden. */
	private void solve() {
		for (char c : word().toCharArray()) {
			// A repeated letter is typed only once, because after its first entry it appears in
			// nueva.
			if (!scene.nueva.contains("" + c)) enter("" + c);
		}
	}

	private long piecesLeft() {
		return Arrays.stream(scene.piezas).filter(IEntity::isVisible).count();
	}

	private void untilWordEnds() {
		driver.until(() -> scene.retryButton.isVisible() || scene.continueButton.isVisible(), 5000);
	}

	@Test
	public void fiveWordsSolvedSaveTheScoreAndGoBackToTheShip() {
		start(0);
		// Words are numbered 1 to 5 through currentpalabra.
		for (int w = 1; w <= 5; w++) {
			assertEquals(w, scene.currentpalabra);
			if (w == 1) {
				enter(wrongLetter(0));
				// Two misses in the first word are the only misses of the run.
				enter(wrongLetter(1));
			}
			solve();
			untilWordEnds();
			// When a word ends, the screen shows the full word from scene.words.
			assertEquals(scene.words[w - 1], scene.pantallapalabra.getText().toString());
			if (w < 5) driver.tap(scene.retryButton);
		}
		assertTrue(scene.continueButton.isVisible());
		driver.tap(scene.continueButton);

		driver.idle(1000); // the ship's hub goes on at the next step
		// Two misses cost half a point each: 100 - 2 / 2 = 99, with subsession 4 and the next step
		// VIAJE3.
		assertSavedAndGoneOn(driver, "puntuacion_minijuego1", 100 - 2 / 2, 4, StoryStep.VIAJE3);
	}

	@Test
	public void aLetterRevealsItsPlacesOrCostsAPieceAndAnEmptyEnterIsIgnored() {
		start(0);
		String shown = scene.pantallapalabra.getText().toString();
		long pieces = piecesLeft();
		assertEquals(10, pieces); // two of the twelve pieces start removed

		enter("");
		assertEquals(shown, scene.pantallapalabra.getText().toString());
		// Enter with no letter changes neither the text nor the pieces, and counts no miss.
		assertEquals(pieces, piecesLeft());
		assertEquals(0, scene.fallos);

		enter(wrongLetter(0));
		// A letter not in the word removes one piece and counts one miss, and reveals nothing.
		assertEquals(pieces - 1, piecesLeft());
		assertEquals(1, scene.fallos);
		assertEquals(shown, scene.pantallapalabra.getText().toString());

		// Removing the revealed characters from the word leaves its hidden letters; the first of
		// them is picked.
		String letter = word().replaceAll("[" + scene.nueva + "]", "").substring(0, 1);
		enter(letter);
		for (int i = 0; i < word().length(); i++) {
			// Every place holding the letter is revealed, and no other place changes.
			assertEquals(word().charAt(i) == letter.charAt(0), scene.nueva.charAt(i) == letter.charAt(0));
		}
		shown = scene.pantallapalabra.getText().toString();
		enter(letter); // already shown: costs nothing
		assertEquals(shown, scene.pantallapalabra.getText().toString());
		assertEquals(pieces - 1, piecesLeft());
		assertEquals(1, scene.fallos);
		assertFalse(scene.retryButton.isVisible());
	}

	@Test
	public void tenMissesUncoverThePictureAndLoseTheWord() {
		// A word with more hidden letters than the five that misses reveal can only be lost by misses.
		start(1);
		int lost = 0;
		for (int w = 1; w <= 5; w++) {
			// Counts the distinct letters still hidden.
			if (word().replaceAll("[" + scene.nueva + "]", "").chars().distinct().count() > 5) {
				for (int miss = 0; miss < 10; miss++) enter(wrongLetter(miss));
				untilWordEnds();
				// Ten misses take the 10 pieces left, so with the 2 removed at the start, all 12
				// are uncovered.
				assertEquals(12, scene.descubiertas);
				assertEquals(0, piecesLeft());
				// The word ends lost, with fewer correct letters than its length, and is still
				// shown in full.
				assertNotEquals(word().length(), scene.correctLetters);
				assertEquals(scene.words[w - 1], scene.pantallapalabra.getText().toString());
				lost++;
			} else {
				solve();
				untilWordEnds();
			}
			if (w < 5) driver.tap(scene.retryButton);
		}
		assertTrue(lost > 0);
		// Each lost word adds exactly ten misses and solved words add none.
		assertEquals(10 * lost, scene.fallos);
		// the score never falls below 80 (five lost words would give 50 misses)
		scene.fallos = 50;
		driver.tap(scene.continueButton);
		assertEquals(80, PreferenceManager.getDefaultSharedPreferences(driver.game).getInt("puntuacion_minijuego1", -1));
	}
}
