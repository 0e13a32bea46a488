/*
 * Plays the theatre minigame by tapping entities that GameDriver finds by class, and checks
 * rounds, errors and the saved score. start() fills the shared fields, so each test calls it
 * first. It reads the words and solutions from the session 1 strings. options() splits the answer
 * buttons into the right one and the wrong ones by comparing the number each shows with the
 * round's solution.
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

import org.andengine.entity.IEntity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Theatre (session 1, MINIJUEGO3): pick the number of letter groups of the pictured, spoken word. */
@RunWith(RobolectricTestRunner.class)
public class TheatreSceneTest {

	private GameDriver driver;
	private TheatreScene scene;
	private String[] words;
	private String[] solutions;

	private void start() {
		driver = GameDriver.toMenu();
		driver.toMinigame(1, 0, StoryStep.MINIJUEGO3, SceneType.TEATRO);
		scene = (TheatreScene) driver.scene();
		words = string(driver, "sesion1_teatro_palabras").split(" ");
		solutions = string(driver, "sesion1_teatro_soluciones").split(" ");
	}

	private IEntity one(Class<?> type) {
		// Returns the first match. It throws if no entity of that type exists.
		return driver.find(type::isInstance).get(0);
	}

	/** The option buttons whose number is (true) or is not (false) the round's solution. */
	private List<IEntity> options(boolean right) {
		List<IEntity> found = new ArrayList<>();
		// The search does not filter on visibility, so hidden options are returned too.
		for (IEntity option : driver.find(e -> e instanceof AnswerSprite)) {
			// An option's tag is its index into answerTexts.
			String number = scene.answerTexts[option.getTag()].getText().toString();
			if (number.equals(solutions[scene.currentRound - 1]) == right) found.add(option);
		}
		return found;
	}

	private boolean buttonShown() {
		// Either button counts, because the last round shows the explain button instead of retry.
		return one(TheatreRetryButton.class).isVisible() || one(TheatreExplainButton.class).isVisible();
	}

	@Test
	public void fiveWordsCountedSaveTheScoreAndGoBackToTheShip() {
		start();
		// The minigame's first sound is played once on entering.
		assertEquals(1, sound(GameAssets.minigameSounds[0]).getPlayCount());
		for (int r = 1; r <= 5; r++) {
			assertEquals(r, scene.currentRound);
			String word = plain(words[r - 1]);
			// Each round shows exactly one picture.
			List<IEntity> pictures = driver.find(e -> e instanceof RoundSprite && e.isVisible());
			assertEquals(1, pictures.size());
			assertEquals(word, heard(() -> driver.tap(pictures.get(0))));
			assertEquals(word, heard(() -> driver.tap(one(PlayButtonSprite.class))));
			// the solution counts the groups the word is shown in after the answer
			assertEquals(solutions[r - 1], "" + scene.toSpacedLetters().split(" - ").length);
			assertEquals(1, options(true).size());
			assertEquals(2, options(false).size());
			if (r == 1) {
				// In round 1, one wrong number costs one error and the round goes on.
				driver.tap(options(false).get(0));
				assertEquals(1, scene.errorCount);
				assertFalse(buttonShown());
			}
			// The wrong option is picked before the right tap, because the right tap hides it.
			IEntity wrong = options(false).get(0);
			driver.tap(options(true).get(0));
			assertTrue(buttonShown());
			assertFalse(wrong.isVisible());
			// the hidden options take no more answers
			driver.tap(wrong);
			// Only round 1 has a miss, so the total stays at 1 through all five rounds.
			assertEquals(1, scene.errorCount);
			if (r < 5) {
				String next = plain(words[r]);
				// Retry starts the next round and plays its word.
				assertEquals(next, heard(() -> driver.tap(one(TheatreRetryButton.class))));
			}
		}
		assertFalse(one(TheatreRetryButton.class).isVisible());
		driver.tap(one(TheatreExplainButton.class));
		// One error in all gives a score of 96.
		assertSavedAndGoneOn(driver, "puntuacion_minijuego3", 96, 6, StoryStep.VIAJE5);
	}

	@Test
	public void twoWrongNumbersLoseTheRoundShowTheRightOneAndTheScoreStopsAt80() {
		start();
		for (int r = 1; r <= 5; r++) {
			IEntity right = options(true).get(0);
			for (IEntity wrong : options(false)) driver.tap(wrong);
			// Each round adds two errors, so the total is 2 * r after round r.
			assertEquals(2 * r, scene.errorCount);
			for (IEntity option : driver.find(e -> e instanceof AnswerSprite)) {
				// Once a round is lost, only the right option stays visible.
				assertEquals(option == right, option.isVisible());
			}
			assertTrue(buttonShown());
			// a lost round takes no more answers
			driver.tap(right);
			assertTrue(right.isVisible());
			assertEquals(2 * r, scene.errorCount);
			if (r < 5) driver.tap(one(TheatreRetryButton.class));
		}
		assertFalse(one(TheatreRetryButton.class).isVisible());
		driver.tap(one(TheatreExplainButton.class));
		// Ten errors still save 80.
		assertSavedAndGoneOn(driver, "puntuacion_minijuego3", 80, 6, StoryStep.VIAJE5);
	}
}
