/*
 * Robolectric tests that play the session-2 chest minigame through GameDriver, by dragging
 * pictures into the chest and tapping buttons. They check mistakes, rounds, sounds played and the
 * saved result. The static helpers read session strings, count plays of each minigame sound
 * through SoundPlayer's private sound field, and assert the stored score, checkpoint and story
 * step. Each round's right items are recomputed from the strings and matched against the scene's
 * solutions before any drop.
 */
package com.CyraNia.galexia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import com.CyraNia.data.GameRecord;
import com.CyraNia.data.SaveGameStore;
import com.CyraNia.media.SoundPlayer;
import com.CyraNia.scene.SceneType;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.andengine.audio.sound.Sound;
import org.andengine.entity.IEntity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The chest (BAUL) played by touch; also holds the helpers of the session-2 minigame tests. */
@RunWith(RobolectricTestRunner.class)
public class ChestMinigameSceneTest {

	/** Starts the game and a minigame of session 2 (plain word lists) as the hub starts it. */
	static GameDriver toMinigame(StoryStep step, SceneType type) {
		// Stage 2 with age group 0, which selects the plain word lists.
		GameDriver d = GameDriver.toMenu();
		d.toMinigame(2, 0, step, type);
		return d;
	}

	static String string(GameDriver d, String name) {
		// Looks the string up by resource name. An unknown name gives identifier 0, and getString
		// then throws.
		return d.game.getString(d.game.getResources().getIdentifier(name, "string", d.game.getPackageName()));
	}

	/** The stand-in Sound behind a player: its play count and asset path. */
	static Sound sound(SoundPlayer player) {
		try {
			// Reads the private field by reflection. A missing or renamed field fails the test as
			// an AssertionError rather than a checked exception.
			Field f = SoundPlayer.class.getDeclaredField("sound");
			f.setAccessible(true);
			return (Sound) f.get(player);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** The file name of a sound, without ".mp3". */
	static String name(SoundPlayer player) {
		String path = sound(player).getAssetPath();
		// Keeps the text after the last slash and drops the last four characters. For example,
		// sounds/xyz.mp3 becomes xyz.
		return path.substring(path.lastIndexOf('/') + 1, path.length() - 4);
	}

	/** The minigame sounds played while the action runs, by file name. */
	static String heard(Runnable action) {
		// Snapshots every play count first, so only sounds whose count rose during the action are
		// reported. They come in array order, joined by single spaces, and a sound played twice
		// appears once.
		int[] before = new int[GameAssets.minigameSounds.length];
		for (int i = 0; i < before.length; i++) {
			before[i] = sound(GameAssets.minigameSounds[i]).getPlayCount();
		}
		action.run();
		String names = "";
		for (int i = 0; i < before.length; i++) {
			if (sound(GameAssets.minigameSounds[i]).getPlayCount() > before[i]) {
				names += (names.isEmpty() ? "" : " ") + name(GameAssets.minigameSounds[i]);
			}
		}
		return names;
	}

	/** After ✓: the score is stored, the checkpoint saved and the story is at its next step. */
	static void assertSavedAndGoneOn(GameDriver d, String key, int score, int streak, StoryStep next) {
		assertEquals(SceneType.EXPLICACION, d.sceneType());
		// The default of -1 makes a missing key fail the check.
		assertEquals(score, PreferenceManager.getDefaultSharedPreferences(d.game).getInt(key, -1));
		assertEquals(next, GameAssets.currentLesson);
		// Reloads the record from the store, so the check covers what was written rather than the
		// in-memory GameAssets.gameRecord.
		GameRecord saved = new SaveGameStore(d.game).getSavedGame(GameAssets.gameRecord.id);
		assertEquals(streak, saved.subsession);
		assertEquals(score, saved.score);
	}

	private static IEntity item(GameDriver d, int tag) {
		// Takes the first match in drawing order. It throws when no item carries the tag.
		return d.find(e -> e instanceof DraggableItemSprite && e.getTag() == tag).get(0);
	}

	/** Items of this round whose word holds the chest's sound, read from the session strings. */
	private static List<Integer> answer(GameDriver d, ChestMinigameScene c) {
		// Rounds count from one. Round r uses sound r - 1 of the sound list, and its five pictures
		// are words (r - 1) * 5 through (r - 1) * 5 + 4. For round 2 that is words 5 to 9.
		String sound = string(d, "sesion2_baul_sonidos").split(" ")[c.round - 1];
		String[] words = string(d, "sesion2_baul_palabras").split(" ");
		List<Integer> right = new ArrayList<>();
		for (int i = 0; i < 5; i++) {
			if (words[(c.round - 1) * 5 + i].contains(sound)) {
				right.add(i);
			}
		}
		// Cross-checks the scene's own solution for the round, so any mismatch between the scene
		// and the strings fails here before any drop.
		assertEquals(c.solutions.get(c.round - 1), right);
		return right;
	}

	private static void dropInChest(GameDriver d, ChestMinigameScene c, int tag) {
		IEntity item = item(d, tag);
		d.drag(item.getX(), item.getY(), c.dropZone.getX() - 60, c.dropZone.getY());
	}

	private static void win(GameDriver d, ChestMinigameScene c) {
		for (int i : answer(d, c)) {
			dropInChest(d, c, i);
		}
	}

	private static void lose(GameDriver d, ChestMinigameScene c) {
		int wrong = 0;
		// The first index not in the answer is used as the wrong picture. Dropping it twice must
		// leave the scene locked.
		while (answer(d, c).contains(wrong)) {
			wrong++;
		}
		dropInChest(d, c, wrong);
		dropInChest(d, c, wrong);
		assertTrue(c.locked);
	}

	/** Taps "next" (or ✓ after round 5, at the same place) once the round's end is shown. */
	private static void next(GameDriver d, ChestMinigameScene c) {
		// Waits for either button. Both sit at one position, so a tap at retryButton's place
		// presses whichever one is shown.
		d.until(() -> c.retryButton.isVisible() || c.explainButton.isVisible(), 3000);
		d.tap(c.retryButton.getX(), c.retryButton.getY());
	}

	@Test
	public void fiveRoundsByTouchSaveTheScoreAndGoOn() {
		GameDriver d = toMinigame(StoryStep.MINIJUEGO1, SceneType.BAUL);
		ChestMinigameScene c = (ChestMinigameScene) d.scene();
		String[] sounds = string(d, "sesion2_baul_sonidos").split(" ");
		String[] words = string(d, "sesion2_baul_palabras").split(" ");
		// Entering the minigame has already played the first round's sound once, and its file name
		// is the first entry of the sound list.
		assertEquals(1, sound(GameAssets.minigameSounds[0]).getPlayCount());
		assertEquals(sounds[0], name(GameAssets.minigameSounds[0]));
		IEntity chest = d.find(e -> e instanceof ClosedChestSprite).get(0);
		assertEquals(sounds[0], heard(() -> d.tap(chest)));

		// Round 1: a drop outside the chest returns the picture; one wrong drop; the three right ones.
		d.idle(1000);
		// Uses index 1 as a wrong picture, or index 4 when 1 is right. This relies on 1 and 4 not
		// both being right.
		int wrong = answer(d, c).contains(1) ? 4 : 1;
		IEntity picture = item(d, wrong);
		float x = picture.getX(), y = picture.getY();
		// A drop at (900, 150), outside the chest, plays the picture's word and returns the
		// picture to its start without a mistake.
		assertEquals(words[wrong], heard(() -> d.drag(x, y, 900, 150)));
		assertEquals(x, picture.getX(), 0);
		assertEquals(y, picture.getY(), 0);
		assertEquals(0, c.mistakes);
		dropInChest(d, c, wrong);
		assertEquals(1, c.mistakes);
		assertTrue(picture.isVisible());
		assertEquals(x, picture.getX(), 0);
		win(d, c);
		// Winning the round leaves triesLeft at 0. The next button appears only after about a
		// second of game time.
		assertEquals(0, c.triesLeft);
		assertFalse(c.retryButton.isVisible());
		d.idle(1100);
		assertTrue(c.retryButton.isVisible());
		assertEquals(sounds[1], heard(() -> next(d, c)));

		// Round 2 lost on the second wrong drop: the solution is shown, then "next".
		assertEquals(2, c.round);
		d.idle(1000);
		lose(d, c);
		// One mistake from round 1 plus the two wrong drops here make 3.
		assertEquals(3, c.mistakes);
		next(d, c);

		// Rounds 3 to 5 won; the last offers ✓ instead of "next".
		for (int round = 3; round <= 5; round++) {
			assertEquals(round, c.round);
			d.idle(1000);
			win(d, c);
			if (round < 5) {
				next(d, c);
			}
		}
		d.until(() -> c.explainButton.isVisible(), 3000);
		assertFalse(c.retryButton.isVisible());
		d.tap(c.explainButton.getX(), c.explainButton.getY());
		// Four mistakes at 3 points each give 100 - 12 = 88. The streak of 4 is one above the 3
		// that toMinigame stores for MINIJUEGO1.
		assertSavedAndGoneOn(d, "puntuacion_minijuego1", 100 - 4 * 3, 4, StoryStep.VIAJE3);
	}

	@Test
	public void touchesAfterTheWinNeitherCountNorWinTheNextRound() {
		GameDriver d = toMinigame(StoryStep.MINIJUEGO1, SceneType.BAUL);
		ChestMinigameScene c = (ChestMinigameScene) d.scene();
		d.idle(1000);
		win(d, c);
		int wrong = answer(d, c).contains(1) ? 4 : 1;
		dropInChest(d, c, wrong);
		// A wrong drop after the win adds no mistake.
		assertEquals(0, c.mistakes);
		d.idle(1100);
		IEntity picture = item(d, wrong);
		// A tap on a picture after the win must not carry into round 2. That round starts fresh
		// with 3 tries, the next button hidden and the hint shown.
		d.tap(picture.getX(), picture.getY());
		next(d, c);
		d.idle(1500);
		assertEquals(2, c.round);
		assertEquals(3, c.triesLeft);
		assertFalse(c.retryButton.isVisible());
		assertTrue(c.hintLayer.isVisible());
	}

	@Test
	public void fiveLostRoundsScoreTheFloorOf80() {
		GameDriver d = toMinigame(StoryStep.MINIJUEGO1, SceneType.BAUL);
		ChestMinigameScene c = (ChestMinigameScene) d.scene();
		for (int round = 1; round <= 5; round++) {
			d.idle(1000);
			lose(d, c);
			next(d, c);
		}
		// Two mistakes per round make 10. The formula 100 - 4 * 10 would give 60, yet the stored
		// score is 80.
		assertEquals(10, c.mistakes);
		assertSavedAndGoneOn(d, "puntuacion_minijuego1", 80, 4, StoryStep.VIAJE3);
	}
}
