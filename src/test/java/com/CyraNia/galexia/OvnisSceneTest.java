/*
 * Drives OvnisScene through GameDriver at the MINIJUEGO2 step of session 3 for age group 0.
 * start() reads two space-separated lists from that session's string resources: the words, and for
 * each word the index of its intruder letter, so words[w] and intruders[w] describe the same word.
 * The checks tap letter tiles, wait with untilWordEnds() until the retry or menu button shows, and
 * then read the score from default preferences and the saved record.
 */
package com.CyraNia.galexia;

import static com.CyraNia.galexia.ChestMinigameSceneTest.string;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import com.CyraNia.data.GameRecord;
import com.CyraNia.data.SaveGameStore;
import com.CyraNia.scene.SceneType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** UFOs (session 3, MINIJUEGO2): tap the intruder letter of the falling word before it lands. */
@RunWith(RobolectricTestRunner.class)
public class OvnisSceneTest {

	private GameDriver driver;
	private GameRecord record;
	private OvnisScene scene;
	private String[] words;
	/**
	 * Only the first five entries of the intruder list are parsed, one for each of the game's five
	 * words.
	 */
	private int[] intruders = new int[5];

	private void start() {
		driver = GameDriver.toMenu();
		// The three arguments are session 3, age group 0 and the story step; the returned record
		// is used later to look up the saved row.
		record = driver.toMinigame(3, 0, StoryStep.MINIJUEGO2, SceneType.OVNIS);
		scene = (OvnisScene) driver.scene();
		words = session("ovnis_palabras");
		String[] errores = session("ovnis_errores");
		for (int i = 0; i < 5; i++) intruders[i] = Integer.parseInt(errores[i]);
	}

	private String[] session(String list) {
		// The list name is prefixed with "sesion3_" and the resource text is split on single
		// spaces.
		return string(driver, "sesion3_" + list).split(" ");
	}

	/** A letter of the word that is not the intruder (and doubles no neighbour). */
	private int wrongTile(int w) {
		String word = words[w];
		// The loop has no bound: if no letter meets the rule, charAt goes past the end and throws.
		// For example, in a word "casa" with intruder 0, index 1 ('a' next to 'c' and 's') is
		// returned.
		for (int i = 0; ; i++) {
			if (i != intruders[w] && (i == 0 || word.charAt(i) != word.charAt(i - 1))
					&& (i + 1 == word.length() || word.charAt(i) != word.charAt(i + 1))) return i;
		}
	}

	private void untilWordEnds() {
		driver.until(() -> scene.retryButton.isVisible() || scene.menuButton.isVisible(), 5000);
	}

	private int savedScore() {
		// The default of -1 shows that no score was ever saved.
		return PreferenceManager.getDefaultSharedPreferences(driver.game).getInt("puntuacion_minijuego2", -1);
	}

	@Test
	public void fiveIntrudersShotSaveTheScoreAndGoToTheMenu() {
		start();
		for (int w = 0; w < 5; w++) {
			assertEquals(w, scene.wordIndex);
			// The intruder's tile label shows the intruder letter of the word.
			assertEquals(words[w].charAt(intruders[w]) + "", scene.tileLabels[intruders[w]].getText().toString());
			// A single wrong tap on the first word counts one error without losing the word; this
			// is the only error of the run.
			if (w == 0) driver.tap(scene.tiles[wrongTile(w)]);
			driver.tap(scene.tiles[intruders[w]]);
			untilWordEnds();
			// A shot intruder tile is hidden.
			assertFalse(scene.tiles[intruders[w]].isVisible());
			if (w == 2) driver.tap(scene.tiles[wrongTile(w)]); // the word is won: a letter left costs nothing
			// After the fifth word the menu button shows instead of the retry button, so no retry
			// tap is made then.
			if (w < 4) driver.tap(scene.retryButton);
		}
		assertEquals(1, scene.totalErrors);
		driver.tap(scene.menuButton);

		// One error takes 4 points from 100, which gives 96.
		assertEquals(96, savedScore());
		GameRecord saved = new SaveGameStore(driver.game).getSavedGame(record.id);
		// The subsession moves on to 5, both in memory and in the stored row.
		assertEquals(5, GameAssets.gameRecord.subsession);
		assertEquals(5, saved.subsession);
		assertEquals(96, saved.score);
		// After the menu button the scene changes to MENU within 20 s of game time.
		driver.until(() -> driver.sceneType() == SceneType.MENU, 20000);
	}

	@Test
	public void twoWrongTapsLoseTheWordAndTheScoreStaysAtLeast80() {
		start();
		for (int w = 0; w < 5; w++) {
			driver.tap(scene.tiles[wrongTile(w)]);
			// The first wrong tap does not end the word.
			assertFalse(scene.retryButton.isVisible());
			driver.tap(scene.tiles[wrongTile(w)]);
			assertTrue(scene.retryButton.isVisible() || scene.menuButton.isVisible());
			// The second wrong tap ends the word, and wordIndex moves on at once.
			assertEquals(w + 1, scene.wordIndex);
			float y = scene.tiles[wrongTile(w)].getY();
			// Within 600 ms the intruder tile has moved to y 540 while the other letters keep
			// their place.
			driver.idle(600);
			assertEquals(540f, scene.tiles[intruders[w]].getY(), 0.01f); // the intruder is shown
			assertEquals(y, scene.tiles[wrongTile(w)].getY(), 0.01f); // the letters stopped falling
			driver.tap(scene.tiles[intruders[w]]); // the word is over: no shot, no error
			assertTrue(scene.tiles[intruders[w]].isVisible());
			// Every lost word adds two errors, so the total grows 2, 4, 6, 8, 10.
			assertEquals(2 * (w + 1), scene.totalErrors);
			if (w < 4) driver.tap(scene.retryButton);
		}
		driver.tap(scene.menuButton);
		assertEquals(80, savedScore()); // 100 - 4 * 10 errors, raised to 80
	}

	@Test
	public void lettersThatLandLoseTheWord() {
		start();
		// Letters still falling after 21 s have not landed, since the retry button is still
		// hidden; it shows within the next 2 s.
		driver.idle(21000);
		assertFalse(scene.retryButton.isVisible());
		driver.until(() -> scene.retryButton.isVisible(), 2000);
		assertEquals(1, scene.wordIndex);
		driver.tap(scene.tiles[wrongTile(0)]); // the letters have landed: a tap costs nothing
		assertEquals(0, scene.totalErrors);
		driver.tap(scene.retryButton);
		// Retry loads the next word, so the tile count equals the length of words[1].
		assertEquals(words[1].length(), scene.currentWordLength);
		driver.tap(scene.tiles[intruders[1]]);
		untilWordEnds();
		assertEquals(2, scene.wordIndex);
	}
}
