/*
 * Plays a session's story through GameDriver, and holds the static helpers that ReadingRulesTest
 * shares. save() writes a GameRecord and keeps its store id; start() sets up preferences, clears
 * GameDataStore's instance and opens the menu; pick() opens a record from the menu and waits for
 * the EXPLICACION hub. talk() steps the hub's lines until an activity starts, and read() plays a
 * ReadingScene to its end. The calls go in that order: start, pick, then talk and read or
 * finishMinigame in turn. Scores and checkpoints are read back through prefs() and saved().
 */
package com.CyraNia.galexia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.preference.PreferenceManager;

import com.CyraNia.data.GameRecord;
import com.CyraNia.data.SaveGameStore;
import com.CyraNia.scene.SceneManager;
import com.CyraNia.scene.SceneType;

import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.ToIntFunction;

/** A session's story, by touch: the ship's dialogues, readings, hunts, trips, texts and its end. */
@RunWith(RobolectricTestRunner.class)
public class SessionStoryTest {

	static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(app());
	}

	static String string(int id) {
		return app().getString(id);
	}

	static String string(String name) {
		// The string is looked up by resource name; a missing name yields id 0, and getString then
		// throws.
		return app().getString(app().getResources().getIdentifier(name, "string", app().getPackageName()));
	}

	static Object field(Object owner, String name) {
		try {
			// getDeclaredField only sees fields declared on the object's own class, not inherited
			// ones; any reflection failure becomes an AssertionError.
			Field f = owner.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Saves an adventure of the plain lists (age group 0) with the program's own store. */
	static GameRecord save(String name, int stage, int streak, int level) {
		GameRecord record = new GameRecord(-1, 0, stage, streak, name, "Zog", 1, level, 0);
		// The id that saveGame returns is kept on the record, so saved() and pick() can find its
		// row.
		record.id = new SaveGameStore(app()).saveGame(record);
		return record;
	}

	static GameRecord saved(GameRecord record) {
		return new SaveGameStore(app()).getSavedGame(record.id);
	}

	/** Starts the game on a returning player's device (no dialog pending) and waits for the menu. */
	static GameDriver start() throws ReflectiveOperationException {
		prefs().edit().putBoolean("ha_votado", true).putBoolean("mensaje_inicial_mostrado", true).commit();
		// Clears GameDataStore's static instance, so nothing cached by an earlier check in the
		// same process carries into this one.
		Field store = GameDataStore.class.getDeclaredField("instance");
		store.setAccessible(true);
		store.set(null, null);
		return GameDriver.toMenu();
	}

	/** From the menu: INICIO, the 2º-4º age group and the adventure's row, then the ship's hub. */
	static GameScene pick(GameDriver d, GameRecord record) {
		d.until(() -> d.sceneType() == SceneType.MENU, 20000);
		MenuScene m = (MenuScene) d.scene();
		d.until(() -> m.inicio.isVisible(), 10000);
		// An extra 1.1 s of game time passes before the start button is tapped.
		d.idle(1100);
		d.tap(m.inicio);
		d.tap((IEntity) field(m, "easyButton"));
		for (IEntity row : m.savedGameSprites) {
			// Menu rows carry the record id as their tag, and only the matching row is tapped.
			if (row.getTag() == record.id) {
				d.tap(row);
			}
		}
		d.until(() -> d.sceneType() == SceneType.EXPLICACION, 20000);
		return (GameScene) d.scene();
	}

	/** One line on: taps Next and lets the text box's fade end. */
	static void next(GameDriver d) {
		d.tap(((GameScene) SceneManager.getInstance().getCurrentScene()).nextButton);
		// 1.1 s covers the fade of the text box.
		d.idle(1100);
	}

	/** Taps Next until the dialogue starts its activity; returns the lines shown on the way. */
	static List<String> talk(GameDriver d) {
		GameScene g = (GameScene) d.scene();
		List<String> lines = new ArrayList<>();
		// Records the text before each tap, stops once the scene leaves EXPLICACION, and taps at
		// most 12 times.
		for (int i = 0; i < 12 && d.sceneType() == SceneType.EXPLICACION; i++) {
			lines.add(g.mainText.getText().toString());
			next(d);
		}
		// Waits past any LOADING scene, so the caller sees the activity's scene.
		d.until(() -> d.sceneType() != SceneType.LOADING, 20000);
		return lines;
	}

	/**
	 * Plays a reading (LECTURA) to its end: each item, when shown, gets the given number of taps
	 * on the right-hand strip at height y (upper half reads aloud, lower half hunts).
	 */
	static List<String> read(GameDriver d, float y, ToIntFunction<String> taps) {
		ReadingScene r = (ReadingScene) d.scene();
		List<String> shown = new ArrayList<>();
		// seen holds the last tapped item's index, so each item gets its taps only once.
		int seen = -1;
		while (d.sceneType() == SceneType.LECTURA) {
			if (r.itemShown && r.currentIndex != seen) {
				seen = r.currentIndex;
				String item = r.mainText.getText().toString();
				shown.add(item);
				for (int i = taps.applyAsInt(item); i > 0; i--) {
					// x 900 is the right-hand strip; y picks reading aloud (upper half) or hunting
					// (lower half).
					d.tap(900, y);
				}
			}
			// Polls in steps of 100 ms of game time until the scene leaves LECTURA.
			d.idle(100);
		}
		return shown;
	}

	/** What a minigame's ✓ does when its five rounds are over (other tests play the games). */
	static void finishMinigame(GameDriver d, int number, int score) {
		// Must be called while the minigame scene is on, not from the hub.
		assertTrue(d.sceneType() != SceneType.EXPLICACION);
		GameAssets.sessionPoints = score;
		prefs().edit().putInt("puntuacion_minijuego" + number, score).commit();
		GameAssets.getInstance().camera.setChaseEntity(null);
		GameAssets.getInstance().camera.setZoomFactor(1.0f);
		// Adds the session progress and moves the stage on before the scene changes back to
		// EXPLICACION.
		GameAssets.getInstance().addSessionProgress();
		GameAssets.advanceStage();
		SceneManager.getInstance().changeScene(SceneType.EXPLICACION);
		d.idle(100);
	}

	@Test
	public void theHubsLinesStepByNextAndBackAndItsExitKeepsTheCheckpoint() throws Exception {
		// Ana is at subsession 2 and Bea at subsession 1, both in stage 4.
		GameRecord ana = save("Ana", 4, 2, 0);
		GameRecord bea = save("Bea", 4, 1, 0);
		GameDriver d = start();

		GameScene g = pick(d, ana);
		assertEquals(StoryStep.PALABRAS1, GameAssets.currentLesson);
		// On entry the hub shows the exit button and no text box.
		assertTrue(g.exitButton.isVisible() && !g.textBox.isVisible());
		next(d);
		assertEquals(string(R.string.explicacion_palabras1_0).replace("NOMBRE_USUARIO", "Ana"), g.mainText.getText().toString());
		assertTrue(g.backButton.isVisible() && !g.exitButton.isVisible());
		d.tap(g.backButton);
		d.idle(1100);
		// Back from the first line returns to the entry state.
		assertTrue(g.exitButton.isVisible() && !g.textBox.isVisible());
		d.tap(g.exitButton);
		d.until(() -> d.sceneType() == SceneType.MENU, 20000);
		// Leaving by the exit button keeps subsession 2.
		assertEquals(2, saved(ana).subsession);

		pick(d, ana);
		assertEquals(StoryStep.PALABRAS1, GameAssets.currentLesson);
		d.back();
		d.until(() -> d.sceneType() == SceneType.MENU, 20000);
		// The device back key also returns to the menu and keeps the checkpoint.
		assertEquals(2, saved(ana).subsession);

		g = pick(d, bea);
		assertEquals(StoryStep.SILABAS1, GameAssets.currentLesson);
		next(d);
		String hello = string(R.string.explicacion_silabas1_1b).replace("NOMBRE_USUARIO", "Bea");
		String planet = string(R.string.explicacion_silabas1_2).replace("NOMBRE_PLANETA", GameAssets.planetNames[3]);
		assertEquals(hello, g.mainText.getText().toString());
		next(d);
		assertEquals(planet, g.mainText.getText().toString());
		next(d);
		assertEquals(string(R.string.explicacion_silabas1_3), g.mainText.getText().toString());
		d.tap(g.backButton);
		// Back steps one line, from the third line to the planet line.
		assertEquals(planet, g.mainText.getText().toString());
		// talk() starts from the line on show, so the planet line comes first.
		assertEquals(List.of(planet, string(R.string.explicacion_silabas1_3), string(R.string.explicacion_silabas1_4)), talk(d));
		assertEquals(SceneType.LECTURA, d.sceneType());
	}

	@Test
	public void syllablesAreReadAloudThenHuntedAndTheScoreAndCheckpointAreSaved() throws Exception {
		GameRecord ana = save("Ana", 1, 1, 0);
		GameDriver d = start();
		pick(d, ana);
		assertEquals(6, talk(d).size());
		ReadingScene r = (ReadingScene) d.scene();
		// At level 0 the syllable time limit is 3000 ms.
		assertEquals(3000, r.timeLimit, 0);

		// The first syllable, read and tapped twice, makes way at once.
		d.until(() -> r.itemShown, 4000);
		long shownAt = SystemClock.uptimeMillis();
		String first = r.mainText.getText().toString();
		d.tap(900, 500);
		d.tap(900, 500);
		d.idle(50);
		assertFalse(r.itemShown);
		assertEquals("", r.mainText.getText().toString());
		// Two taps on the upper half remove the syllable at once, less than 500 ms after it
		// showed.
		assertTrue(SystemClock.uptimeMillis() - shownAt < 500);
		List<String> shown = new ArrayList<>(List.of(first));
		shown.addAll(read(d, 500, item -> 2));
		List<String> bank = Arrays.asList(string("sesion1_silabas").split(" ")).subList(0, 22);
		shown.sort(null);
		List<String> expected = new ArrayList<>(bank);
		expected.sort(null);
		// All 22 items are the first 22 of the syllable bank, in any order.
		assertEquals(expected, shown);
		assertEquals("bien 22.0 de 22", r.mainText.getText().toString());
		assertEquals(30, GameAssets.sessionPoints);
		// 22 / 22 scores 30, and the level falls to -1.
		assertEquals(-1, GameAssets.gameRecord.readingLevel);

		// First hunt: the target announced, tapped whenever it shows, and one wrong tap.
		assertEquals(StoryStep.SILABAS2, GameAssets.currentLesson);
		String target = GameAssets.cazaSyllable1;
		assertEquals(string("silabas_caza1").split(" ")[0], target);
		assertTrue(talk(d).contains(string(R.string.explicacion_silabas2_3).replace("SILABA", target.toUpperCase())));
		assertEquals(2500, r.timeLimit, 0);
		boolean[] wrongDone = { false };
		// Taps the target each time it shows, and the first item that is not the target once.
		List<String> hunted = read(d, 100, item -> item.equals(target) || !wrongDone[0] && (wrongDone[0] = true) ? 1 : 0);
		assertTrue(hunted.size() == 26 && hunted.stream().filter(target::equals).count() >= 4);
		assertEquals("bien 25.0 de 26", r.mainText.getText().toString());
		// 25 right gives 35 * 25 / 26 = 33.6, truncated to 33.
		assertEquals(30 + 33, GameAssets.sessionPoints);

		String target2 = GameAssets.cazaSyllable2;
		assertEquals(string("silabas_caza2").split(" ")[0], target2);
		assertTrue(talk(d).contains(string(R.string.explicacion_silabas3_2).replace("SILABA", target2.toUpperCase())));
		d.until(() -> r.itemShown && r.mainText.getText().toString().equals(target2), 150000);
		d.tap(900, 100);
		assertEquals(target2, r.feedbackText.getText().toString());
		// A tapped target moves to the feedback text and clears the main text.
		assertEquals("", r.mainText.getText().toString());
		read(d, 100, item -> item.equals(target2) ? 1 : 0);
		assertEquals("bien 26.0 de 26", r.mainText.getText().toString());

		// 30 + 33 + 35 (26 of 26) gives 98, and no hint toast shows.
		assertEquals(98, prefs().getInt("puntuacion_silabas", 0));
		assertNull(ShadowToast.getTextOfLatestToast());
		GameRecord row = saved(ana);
		// Stage 1, subsession 2, score 98, and the level down to -2.
		assertEquals(List.of(1, 2, 98, -2), List.of(row.stage, row.subsession, row.score, row.readingLevel));
		assertEquals(SceneType.EXPLICACION, d.sceneType());
		assertEquals(StoryStep.VIAJE1, GameAssets.currentLesson);
	}

	@Test
	public void tripsFlyAlongTheSessionsRouteWithTheAsteroidsOnTheSecond() throws Exception {
		GameRecord ana = save("Ana", 1, 2, 0);
		GameDriver d = start();
		pick(d, ana);
		talk(d);
		read(d, 300, item -> 0);
		assertEquals(StoryStep.PALABRAS2, GameAssets.currentLesson);
		assertTrue(talk(d).contains(string(R.string.explicacion_palabras2_3).replace("PALABRA", GameAssets.cazaWord1.toUpperCase())));
		read(d, 300, item -> 0);
		assertTrue(talk(d).contains(string(R.string.explicacion_palabras3_2).replace("PALABRA", GameAssets.cazaWord2.toUpperCase())));
		read(d, 300, item -> 0);
		assertEquals(StoryStep.VIAJE2, GameAssets.currentLesson);
		talk(d);
		assertEquals(SceneType.VIAJE, d.sceneType());

		TravelScene t = (TravelScene) d.scene();
		AnimatedSprite[] planets = (AnimatedSprite[]) field(t, "asteroidSprites");
		AnimatedSprite ship = (AnimatedSprite) field(t, "shipSprite");
		assertEquals("100 1 9 3 4 5", string("orden_planetas_s1"));
		List<Object> route = new ArrayList<>();
		for (AnimatedSprite p : planets) {
			route.add(p.getTiledTextureRegion());
		}
		// The planet list holds eight sprites in this order, matched by texture region.
		assertEquals(Arrays.asList(GameAssets.earth, GameAssets.planets[1], GameAssets.asteroidBack, GameAssets.planets[3],
				GameAssets.planets[4], GameAssets.meteorites[0], GameAssets.moon, GameAssets.asteroidFront).stream()
				.map(h -> h.getRegion()).toList(), route);
		assertEquals(planets[1].getX(), ship.getX(), 0.5f);
		d.idle(6600);
		// After 6.6 s the ship reaches planets[2] and the asteroid message shows.
		assertEquals(planets[2].getX(), ship.getX(), 0.5f);
		Text message = (Text) field(t, "messageText");
		assertTrue(message.isVisible());
		assertEquals(string(R.string.viaje_asteroides), message.getText().toString());
		d.idle(30000);
		assertEquals(SceneType.VIAJE, d.sceneType());
		// The trip is still on after 30 more seconds and returns to the hub within the next 6 s.
		d.until(() -> d.sceneType() == SceneType.EXPLICACION, 6000);
		assertEquals(StoryStep.MINIJUEGO1, GameAssets.currentLesson);

		talk(d);
		assertEquals(SceneType.METEORITOS, d.sceneType());
		finishMinigame(d, 1, 96);
		assertEquals(StoryStep.VIAJE3, GameAssets.currentLesson);
		// The hub line shows the player's name and the score of 96.
		assertTrue(talk(d).contains(string(R.string.explicacion_viaje_0).replace("NOMBRE_USUARIO", "Ana").replace("PUNTUACION", "96")));
		// The same TravelScene object is reused for the second trip.
		assertSame(t, d.scene());
		planets = (AnimatedSprite[]) field(t, "asteroidSprites");
		// The ship starts this trip where the first one ended, at planets[2].
		assertEquals(planets[2].getX(), ship.getX(), 0.5f);
		d.idle(6600);
		assertEquals(planets[3].getX(), ship.getX(), 0.5f);
		assertFalse(message.isVisible());
		d.until(() -> d.sceneType() == SceneType.EXPLICACION, 1000);
		assertEquals(StoryStep.MINIJUEGO2, GameAssets.currentLesson);
		// The second trip stores subsession 4.
		assertEquals(4, saved(ana).subsession);
	}

	@Test
	public void textsAreReadAndAnsweredThenTheSessionEndsAndTheNextStartsFromItsRow() throws Exception {
		// Preset scores for the five earlier parts, which the final total adds up.
		prefs().edit().putInt("puntuacion_silabas", 98).putInt("puntuacion_palabras", 90).putInt("puntuacion_minijuego1", 96)
				.putInt("puntuacion_minijuego2", 88).putInt("puntuacion_minijuego3", 84).commit();
		GameRecord ana = save("Ana", 1, 6, 0);
		GameDriver d = start();
		pick(d, ana);
		assertEquals(StoryStep.TEXTOS1, GameAssets.currentLesson);
		talk(d);
		ParagraphReadingScene r = (ParagraphReadingScene) d.scene();
		Text instructions = (Text) field(r, "instrucciones");
		assertTrue(instructions.isVisible());
		// Paragraphs are split on the marker "SIG_PARRAFO"; each tap shows the first line of the
		// next one.
		String[] paragraphs = string("sesion1_textos").split("SIG_PARRAFO");
		for (String paragraph : paragraphs) {
			d.tap(900, 100);
			assertFalse(instructions.isVisible());
			assertEquals(paragraph.split("\n")[0], r.typedLines[0].getText().toString());
			assertTrue(r.typedLines[0].isVisible());
		}
		assertEquals(SceneType.LECTURA_PARRAFOS, d.sceneType());
		// One more tap after the last paragraph leaves the scene.
		d.tap(900, 100);
		d.until(() -> d.sceneType() == SceneType.EXPLICACION, 1000);
		assertEquals(StoryStep.TEXTOS2, GameAssets.currentLesson);

		// Paced reading, then the first question answered right.
		talk(d);
		ParagraphReadingScene r2 = (ParagraphReadingScene) d.scene();
		d.until(() -> r2.answerTexts[0].isVisible(), 600000);
		assertEquals(string("sesion1_textos_pregunta1"), ((Text) field(r2, "questionText")).getText().toString());
		int right = r2.lecture.solutions[0];
		assertEquals(string("sesion1_textos_respuestas1").split("SIG_RESPUESTA")[right], r2.answerTexts[right].getText().toString());
		d.tap(r2.answerTexts[right]);
		assertTrue(r2.correctMark.isVisible());
		d.until(() -> d.sceneType() == SceneType.EXPLICACION, 3200);
		assertEquals(50, GameAssets.sessionPoints);
		// A right first answer scores 50 and takes the level from 0 to -1.
		assertEquals(-1, GameAssets.gameRecord.readingLevel);

		// The second question: a wrong answer, tried again (ignored), then a second wrong one.
		talk(d);
		d.until(() -> r2.answerTexts[0].isVisible(), 600000);
		// The two answers other than the right one.
		int[] wrong = { (r2.lecture.solutions[1] + 1) % 3, (r2.lecture.solutions[1] + 2) % 3 };
		d.tap(r2.answerTexts[wrong[0]]);
		// A second tap on the same wrong answer is ignored, and the scene stays on after 4 s.
		d.tap(r2.answerTexts[wrong[0]]);
		d.idle(4000);
		assertTrue(r2.firstWrongMark.isVisible() && !r2.secondWrongMark.isVisible());
		assertEquals(SceneType.LECTURA_PARRAFOS, d.sceneType());
		d.tap(r2.answerTexts[wrong[1]]);
		assertTrue(r2.secondWrongMark.isVisible());
		d.until(() -> d.sceneType() == SceneType.EXPLICACION, 3200);
		assertEquals(50 + 42, prefs().getInt("puntuacion_textos", 0));
		// Two wrong answers score 42 and take the level back to 0; the texts total 50 + 42 = 92.
		assertEquals(0, GameAssets.gameRecord.readingLevel);
		assertEquals(92, GameAssets.gameRecord.score);

		// The end: farewell, total, wave, the six scores, then the next session is saved.
		GameScene g = (GameScene) d.scene();
		assertEquals(StoryStep.FIN, GameAssets.currentLesson);
		assertEquals(string(R.string.explicacion_fin_0).replace("NOMBRE_USUARIO", "Ana"), g.mainText.getText().toString());
		next(d);
		// 98 + 90 + 96 + 88 + 84 + 92 = 548.
		assertEquals(string(R.string.explicacion_fin_1).replace("PUNTUACION", "548"), g.mainText.getText().toString());
		next(d);
		next(d);
		Text results = (Text) field(g, "resultsText");
		assertTrue(results.isVisible());
		assertEquals("Resultados de la sesi\u00f3n:\n\n- Lectura de s\u00edlabas: 98\n- Lectura de palabras: 90\n- Minijuego 1: 96"
				+ "\n- Minijuego 2: 88\n- Minijuego 3: 84\n- Lectura de textos: 92\n\nTOTAL: 548 puntos", results.getText().toString());
		next(d);
		d.until(() -> d.sceneType() == SceneType.MENU, 20000);
		GameRecord row = saved(ana);
		// The next session is saved as stage 2, subsession 1, score 92 and an even seed.
		assertEquals(List.of(2, 1, 92, 0), List.of(row.stage, row.subsession, row.score, row.seed % 2));

		pick(d, ana);
		assertEquals(StoryStep.SILABAS1, GameAssets.currentLesson);
		assertEquals(2, GameAssets.gameRecord.stage);
		// Stage 2 hunts the second entry of the syllable hunt list.
		assertEquals(string("silabas_caza1").split(" ")[1], GameAssets.cazaSyllable1);
	}
}
