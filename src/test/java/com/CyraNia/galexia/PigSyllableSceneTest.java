/*
 * Plays the CERDOS scene by touch through GameDriver. Each pig carries a syllable: grapheme()
 * looks it up through syllableOrder, and slot() finds a free cart slot that does or does not match
 * it. place() checks the heard sound, taps the matching slot and waits for the fly-in. The checks
 * count mistakes, check the skip timers and, for the full run, the saved score and the next story
 * step.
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

import org.andengine.entity.IEntity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The pigs (CERDOS) played by touch. */
@RunWith(RobolectricTestRunner.class)
public class PigSyllableSceneTest {

	private static String grapheme(PigSyllableScene p, int pig) {
		// syllableOrder maps a pig index to a syllable index; the syllable at that index is the
		// pig's grapheme.
		return (String) p.syllables.get((Integer) p.syllableOrder.get(pig));
	}

	/** The first free cart slot whose grapheme is (or, with same false, is not) the pig's. */
	private static int slot(PigSyllableScene p, int pig, boolean same) {
		for (int i = 0; i < p.syllableCount; i++) {
			// A slot counts only while placed[i] is false, so a slot already filled is never
			// offered again.
			if (!p.placed[i] && p.syllables.get(i).equals(grapheme(p, pig)) == same) {
				return i;
			}
		}
		// -1 means no slot fits; tapSlot would then fail indexing slots[-1].
		return -1;
	}

	private static void tapSlot(GameDriver d, PigSyllableScene p, int slot) {
		d.tap(p.slots[slot].getX(), p.slots[slot].getY());
	}

	/** Taps the pig (hearing its grapheme), then its slot, and lets it fly in. */
	private static void place(GameDriver d, PigSyllableScene p, int pig) {
		String g = grapheme(p, pig);
		// Tapping a pig plays its sound; "ñ" is matched against the sound name "n_".
		assertEquals(g.equals("ñ") ? "n_" : g, heard(() -> d.tap(p.pigs[pig].getX(), p.pigs[pig].getY())));
		tapSlot(d, p, slot(p, pig, true));
		// One second of game time lets the pig fly into its slot, after which its wagon shows.
		d.idle(1000);
		assertTrue(p.wagons[pig].isVisible());
	}

	@Test
	public void fiveWordsByTouchSaveTheScoreAndGoOn() {
		GameDriver d = toMinigame(StoryStep.MINIJUEGO2, SceneType.CERDOS);
		PigSyllableScene p = (PigSyllableScene) d.scene();
		// The words are changed from "ñ" to "n_" so that they match sound names.
		String[] words = string(d, "sesion2_cerdos_palabras").replace("ñ", "n_").split(" ");
		// Entering the scene plays the first word's sound exactly once.
		assertEquals(1, sound(GameAssets.minigameSounds[0]).getPlayCount());
		assertEquals(words[0], name(GameAssets.minigameSounds[0]));
		IEntity start = d.find(e -> e instanceof RoundStartSprite).get(0);
		// Tapping the round start sprite plays the first word again.
		assertEquals(words[0], heard(() -> d.tap(start)));

		for (int round = 0; round < 5; round++) {
			assertEquals(round, p.round);
			if (round == 0) {
				// A wrong slot counts a mistake and places nothing.
				d.tap(p.pigs[0].getX(), p.pigs[0].getY());
				tapSlot(d, p, slot(p, 0, false));
				// The wrong slot is counted as a mistake and the pig stays unplaced.
				assertEquals(1, p.mistakes);
				assertEquals(0, p.placedCount);
			}
			for (int pig = 0; pig < p.syllableCount; pig++) {
				place(d, p, pig);
			}
			// A round is won once every pig has been placed.
			assertTrue(p.roundWon);
			if (round < 4) {
				d.until(() -> p.nextButton.isVisible(), 5000);
				// The next button plays the next word's sound.
				assertEquals(words[round + 1], heard(() -> d.tap(p.nextButton.getX(), p.nextButton.getY())));
			}
		}
		d.until(() -> p.explainButton.isVisible(), 5000);
		assertFalse(p.nextButton.isVisible());
		d.tap(p.explainButton.getX(), p.explainButton.getY());
		// The single mistake costs 2 points, so 98 is saved, the subsession becomes 5 and the
		// story goes on to VIAJE4.
		assertSavedAndGoneOn(d, "puntuacion_minijuego2", 100 - 2 * 1, 5, StoryStep.VIAJE4);
	}

	@Test
	public void threeMissesPlaceThePigAndSkipComesAfter80sOr50sWithOnePigLeft() {
		GameDriver d = toMinigame(StoryStep.MINIJUEGO2, SceneType.CERDOS);
		PigSyllableScene p = (PigSyllableScene) d.scene();
		d.tap(p.pigs[0].getX(), p.pigs[0].getY());
		int wrong = slot(p, 0, false);
		int right = slot(p, 0, true);
		// The same wrong slot is tapped three times, and the third miss places the pig in its
		// right slot.
		for (int miss = 1; miss <= 3; miss++) {
			tapSlot(d, p, wrong);
		}
		assertEquals(3, p.mistakes);
		assertEquals(1, p.placedCount);
		assertTrue(p.placed[right]);
		assertFalse(p.pigs[0].isVisible());
		assertTrue(p.wagons[0].isVisible());
		// The placed pig is no longer held: a slot tap with no pig costs nothing.
		tapSlot(d, p, wrong);
		assertEquals(3, p.mistakes);
		assertFalse(p.finishButton.isVisible());

		d.idle(80000);
		// Once 80 s have passed, the finish button and skip label show.
		tapSlot(d, p, wrong);
		assertTrue(p.finishButton.isVisible());
		assertTrue(p.skipLabel.isVisible());
		d.tap(p.finishButton.getX(), p.finishButton.getY());
		// Skipping counts as winning the round.
		assertTrue(p.roundWon);
		d.until(() -> p.nextButton.isVisible(), 5000);
		d.tap(p.nextButton.getX(), p.nextButton.getY());

		// With one pig left, the skip button comes after 50 s.
		for (int pig = 0; pig < p.syllableCount - 1; pig++) {
			place(d, p, pig);
		}
		// almostDone is set once a single pig is left.
		assertTrue(p.almostDone);
		d.idle(45000);
		tapSlot(d, p, 0);
		// 45 s with one pig left is not enough for the skip button.
		assertFalse(p.finishButton.isVisible());
		d.idle(5000);
		tapSlot(d, p, 0);
		// At 50 s in all the skip button shows.
		assertTrue(p.finishButton.isVisible());
		// Mistakes carry over between rounds: the three from round one remain and nothing was
		// added since.
		assertEquals(3, p.mistakes);
	}
}
