/*
 * Checks the reading rules by playing whole stretches of a session with the helpers from
 * SessionStoryTest: how long items and words stay shown at each reading level, how accuracy moves
 * the level, how points are scored and raised to a floor of 80, and which story step a saved
 * checkpoint resumes at. Timing is measured with SystemClock.uptimeMillis() around GameDriver
 * waits. Each check saves a record with save(), starts the game and picks that record.
 */
package com.CyraNia.galexia;

import static com.CyraNia.galexia.SessionStoryTest.field;
import static com.CyraNia.galexia.SessionStoryTest.finishMinigame;
import static com.CyraNia.galexia.SessionStoryTest.pick;
import static com.CyraNia.galexia.SessionStoryTest.prefs;
import static com.CyraNia.galexia.SessionStoryTest.read;
import static com.CyraNia.galexia.SessionStoryTest.save;
import static com.CyraNia.galexia.SessionStoryTest.saved;
import static com.CyraNia.galexia.SessionStoryTest.start;
import static com.CyraNia.galexia.SessionStoryTest.string;
import static com.CyraNia.galexia.SessionStoryTest.talk;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import com.CyraNia.data.GameRecord;
import com.CyraNia.scene.SceneType;

import org.andengine.entity.sprite.AnimatedSprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The rules the readings rest on: pace and score from accuracy, the low-score floor, the checkpoints. */
@RunWith(RobolectricTestRunner.class)
public class ReadingRulesTest {

	/** How long the current reading item stays shown, in game time. */
	private static long shownFor(GameDriver d, ReadingScene r) {
		// Each wait allows up to 10 s of game time; the result is the time from being shown to
		// being hidden.
		d.until(() -> r.itemShown, 10000);
		long from = SystemClock.uptimeMillis();
		d.until(() -> !r.itemShown, 10000);
		return SystemClock.uptimeMillis() - from;
	}

	/** A hunt left untouched: every item but the target counts as right; returns the points it adds. */
	private static int untouchedHunt(GameDriver d, ReadingScene r, String target) {
		// No taps at y 100, the hunt half, so every item that is not the target counts as right.
		read(d, 100, item -> 0);
		assertEquals(26, r.exercise.size);
		int right = (int) java.util.Arrays.stream(r.exercise.words).filter(w -> !w.getText().equals(target)).count();
		assertEquals("mal " + right + ".0 de 26", r.mainText.getText().toString());
		// Points are 35 times the share right, truncated: with 22 right, 770 / 26 = 29.6 gives 29.
		return (int) (35f * right / 26);
	}

	@Test
	public void accuracyOf85PercentSpeedsTheNextReadingUpAndLessSlowsItDownWithinTwoLevels() throws Exception {
		// Stage 1, subsession 1, reading level 2.
		GameRecord ana = save("Ana", 1, 1, 2);
		GameDriver d = start();
		pick(d, ana);
		talk(d);
		ReadingScene r = (ReadingScene) d.scene();
		// At level 2 each syllable stays 4000 ms, within 60 ms.
		assertEquals(4000, shownFor(d, r), 60);
		int[] count = { 0 };
		// 19 of the 22 items get two taps: 19 / 22 is about 86 %, at least 85 %, so the level
		// falls to 1 and the reading scores 25.
		read(d, 500, item -> count[0]++ < 19 ? 2 : 0);
		assertEquals("bien 19.0 de 22", r.mainText.getText().toString());
		assertEquals(1, GameAssets.gameRecord.readingLevel);
		assertEquals(25, GameAssets.sessionPoints);

		talk(d);
		// Level 1 shows items for 3500 ms, so the faster level took effect.
		assertEquals(3500, shownFor(d, r), 60);
		int points = 25 + untouchedHunt(d, r, GameAssets.cazaSyllable1);
		// The untouched hunt stays below 85 %, so the level rises back to 2.
		assertEquals(2, GameAssets.gameRecord.readingLevel);
		talk(d);
		// At level 2 items show for 4000 ms again, and after the second hunt the level is still 2.
		assertEquals(4000, shownFor(d, r), 60);
		points += untouchedHunt(d, r, GameAssets.cazaSyllable2);
		assertEquals(2, GameAssets.gameRecord.readingLevel);
		assertTrue(points >= 80);
		// The stored syllable score equals the sum of the three readings, at least 80 here.
		assertEquals(points, prefs().getInt("puntuacion_silabas", 0));
		assertEquals(List.of(2, points, 2), List.of(saved(ana).subsession, saved(ana).score, saved(ana).readingLevel));
	}

	@Test
	public void lowReadingScoresCountAs80AndTheManualHintShowsThreeTimesInAll() throws Exception {
		// The counter starts at 2, so a single further hint brings it to 3.
		prefs().edit().putInt("num_avisos_manual", 2).commit();
		GameRecord ana = save("Ana", 1, 1, 0);
		GameDriver d = start();
		pick(d, ana);
		talk(d);
		read(d, 500, item -> 0);
		// A reading left untouched scores 0.
		assertEquals(0, GameAssets.sessionPoints);
		talk(d);
		read(d, 100, item -> 1);
		talk(d);
		read(d, 100, item -> 1);
		// The low syllable total brings up the manual hint and raises the score to 80.
		assertEquals(string(R.string.aviso_leer_manual), ShadowToast.getTextOfLatestToast());
		assertEquals(3, prefs().getInt("num_avisos_manual", 0));
		assertEquals(80, prefs().getInt("puntuacion_silabas", 0));
		assertEquals(List.of(2, 80), List.of(saved(ana).subsession, saved(ana).score));

		ShadowToast.reset();
		talk(d);
		// After the next dialogue the activity runs on its own until the hub returns, within 60 s.
		d.until(() -> d.sceneType() == SceneType.EXPLICACION, 60000);
		for (int i = 0; i < 3; i++) {
			talk(d);
			read(d, 300, item -> 0);
		}
		// No hint shows this time, because the counter already stands at 3.
		assertNull(ShadowToast.getTextOfLatestToast());
		assertEquals(80, prefs().getInt("puntuacion_palabras", 0));
		// The word readings are also raised to 80, so the record holds 80 + 80 = 160 at subsession
		// 3.
		assertEquals(List.of(3, 160), List.of(saved(ana).subsession, saved(ana).score));
	}

	/** Game time between the first two words the paced reading drops from its first line. */
	private static long wordPace(GameDriver d, ParagraphReadingScene r) {
		// Starting from the current text, records the times of the next two changes of the first
		// line and returns the gap between them.
		String[] line = { r.typedLines[0].getText().toString() };
		long[] at = new long[2];
		for (int i = 0; i < 2; i++) {
			d.until(() -> !r.typedLines[0].getText().toString().equals(line[0]), 10000);
			at[i] = SystemClock.uptimeMillis();
			line[0] = r.typedLines[0].getText().toString();
		}
		return at[1] - at[0];
	}

	@Test
	public void textsArePacedByTheLevelAndAFirstWrongAnswerMayBeTriedAgain() throws Exception {
		// Subsession 6 at reading level -1.
		GameRecord ana = save("Ana", 1, 6, -1);
		GameDriver d = start();
		pick(d, ana);
		talk(d);
		while (d.sceneType() == SceneType.LECTURA_PARRAFOS) {
			// Tapping at (900, 100) moves through each paragraph until the scene changes.
			d.tap(900, 100);
		}
		talk(d);
		ParagraphReadingScene r = (ParagraphReadingScene) d.scene();
		// Level -1 drops a word every 2500 ms.
		assertEquals(2500, wordPace(d, r), 60);
		d.until(() -> r.answerTexts[0].isVisible(), 600000);
		int right = r.lecture.solutions[0];
		// (right + 1) % 3 always picks one of the other two answers.
		d.tap(r.answerTexts[(right + 1) % 3]);
		assertTrue(r.firstWrongMark.isVisible());
		d.tap(r.answerTexts[right]);
		d.until(() -> d.sceneType() == SceneType.EXPLICACION, 3200);
		assertEquals(46, GameAssets.sessionPoints);
		// A right second try scores 46 and takes the level down to -2.
		assertEquals(-2, GameAssets.gameRecord.readingLevel);

		talk(d);
		// Level -2 paces words at 2000 ms.
		assertEquals(2000, wordPace(d, r), 60);
		d.until(() -> r.answerTexts[0].isVisible(), 600000);
		d.tap(r.answerTexts[r.lecture.solutions[1]]);
		d.until(() -> d.sceneType() == SceneType.EXPLICACION, 3200);
		// 46 + 50 for a right first answer gives 96; the level stays at -2, and the session
		// reaches FIN.
		assertEquals(96, prefs().getInt("puntuacion_textos", 0));
		assertEquals(-2, GameAssets.gameRecord.readingLevel);
		assertEquals(StoryStep.FIN, GameAssets.currentLesson);
	}

	@Test
	public void checkpointsOutOfRangeRestartTheSessionAndATripFromALateOneLeavesFromItsPlanet() throws Exception {
		// Subsessions 0 and 7 lie outside the checkpoints, while 5 is inside.
		GameRecord none = save("Ana", 2, 0, 0);
		GameRecord over = save("Bea", 2, 7, 0);
		GameRecord late = save("Eva", 2, 5, 0);
		GameDriver d = start();
		pick(d, none);
		// An out-of-range checkpoint restarts the session at SILABAS1 with subsession 1.
		assertEquals(StoryStep.SILABAS1, GameAssets.currentLesson);
		assertEquals(1, GameAssets.gameRecord.subsession);
		d.back();
		pick(d, over);
		assertEquals(StoryStep.SILABAS1, GameAssets.currentLesson);
		d.back();

		pick(d, late);
		// Subsession 5 resumes at MINIJUEGO3.
		assertEquals(StoryStep.MINIJUEGO3, GameAssets.currentLesson);
		talk(d);
		assertEquals(SceneType.ESTRELLAS_FUGACES, d.sceneType());
		finishMinigame(d, 3, 90);
		// Finishing the minigame stores subsession 6 and the score 90.
		assertEquals(List.of(6, 90), List.of(saved(late).subsession, saved(late).score));
		assertEquals(StoryStep.VIAJE5, GameAssets.currentLesson);
		talk(d);
		TravelScene t = (TravelScene) d.scene();
		AnimatedSprite[] planets = (AnimatedSprite[]) field(t, "asteroidSprites");
		AnimatedSprite ship = (AnimatedSprite) field(t, "shipSprite");
		assertEquals(6, planets.length);
		// The trip starts with the ship at planets[4] and reaches planets[5] after 6.6 s.
		assertEquals(planets[4].getX(), ship.getX(), 0.5f);
		d.idle(6600);
		assertEquals(planets[5].getX(), ship.getX(), 0.5f);
		d.until(() -> d.sceneType() == SceneType.EXPLICACION, 1000);
		assertEquals(StoryStep.TEXTOS1, GameAssets.currentLesson);
	}
}
