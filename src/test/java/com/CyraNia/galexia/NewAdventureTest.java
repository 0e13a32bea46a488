/*
 * Drives the new-player flow end to end. ageList() and newUser() walk from the menu to the
 * new-user scene, and openCard(), toAlienPanel() and confirm() step through its ID card and alien
 * panel. rows() reads back what was stored in save_games.db. The tests cover a typed adventure
 * that is saved and starts the intro, the intro's speech and handover to the first explanation,
 * continuing saved rows (one of them written under an older schema), empty names, and Back at each
 * step.
 */
package com.CyraNia.galexia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.CyraNia.data.GameRecord;
import com.CyraNia.data.Keyboard;
import com.CyraNia.data.KeyboardTest;
import com.CyraNia.data.SaveData;
import com.CyraNia.data.SaveGameStore;
import com.CyraNia.scene.SceneManager;
import com.CyraNia.scene.SceneType;

import org.andengine.entity.IEntity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** A new player's adventure is created by touch, its intro plays, and a saved one continues. */
@RunWith(RobolectricTestRunner.class)
public class NewAdventureTest {

	/** Starts the game and opens the given age group's list (ageLayer holds hard, medium, easy). */
	static MenuScene ageList(GameDriver d, int ageButton) {
		MenuScene m = (MenuScene) d.scene();
		d.until(() -> m.inicio.isVisible(), 10000);
		// A first launch opens the welcome dialog over the menu; Back closes it.
		if (m.dialogLayer.isVisible()) {
			d.back();
		}
		d.tap(m.inicio);
		// Following ageLayer's order, 1 opens the medium list and 2 the easy list.
		d.tap(m.ageLayer.getChildByIndex(ageButton));
		return m;
	}

	/** From the age list, the start sprite (first in the list) opens the new-user scene through LOADING. */
	public static NewUserScene newUser(GameDriver d, int ageButton) {
		MenuScene m = ageList(d, ageButton);
		d.tap(m.savedGamesLayer.getChildByIndex(0));
		// Waits up to 20000 ms, since the change passes through LOADING.
		d.until(() -> d.sceneType() == SceneType.NUEVOUSUARIO, 20000);
		return (NewUserScene) d.scene();
	}

	/** Touches the ID card and waits for the keyboard to slide up. */
	public static void openCard(GameDriver d, NewUserScene n) {
		d.tap(n.userPanel.getChildByIndex(0));
		d.idle(800);
	}

	static void confirm(GameDriver d, NewUserScene n) {
		// Child 3 of titleLayer is the confirm button, and child 2, used at the end of the Back
		// test, returns to the menu.
		d.tap(n.titleLayer.getChildByIndex(3));
	}

	/** Confirms the typed name and waits for the alien panel. */
	static void toAlienPanel(GameDriver d, NewUserScene n) {
		confirm(d, n);
		assertTrue(n.checkMark.isVisible());
		// The check mark shows at once. The alien panel is ready when the mode is ALIEN and
		// confirmed has cleared again.
		d.until(() -> n.mode == PlayerType.ALIEN && !n.confirmed, 3000);
	}

	/** The rows of partidas in save_games.db, each as "id|name|alien name|alien|age|session|sub-session". */
	static List<String> rows() {
		// The file is opened read-only by path, so reading it never changes the game's database.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(
				RuntimeEnvironment.getApplication().getDatabasePath("save_games.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
		Cursor c = db.rawQuery("SELECT id, nombre_usuario, nombre_alien, alien_escogido, edad, sesion_actual, subsesion FROM partidas", null);
		List<String> rows = new ArrayList<>();
		while (c.moveToNext()) {
			rows.add(c.getInt(0) + "|" + c.getString(1) + "|" + c.getString(2) + "|" + c.getInt(3) + "|" + c.getInt(4) + "|" + c.getInt(5) + "|" + c.getInt(6));
		}
		c.close();
		db.close();
		return rows;
	}

	@Test
	public void typedAdventureIsSavedAndStartsTheIntro() {
		GameDriver d = GameDriver.toMenu();
		NewUserScene n = newUser(d, 1);
		openCard(d, n);
		// The trailing newline ends typing, and the name is stored with capitals as "Ana Maria".
		KeyboardTest.type(d, "ana maria\n");
		d.idle(600);
		assertFalse(Keyboard.getInstance().isShown());
		toAlienPanel(d, n);
		d.tap(n.alienButtons[1]);
		// Tapping the second alien fills in its default name, Trixi, and reopens the keyboard. Two
		// backspaces and an o then make it "Trio".
		assertEquals("Trixi", n.alienNameText.getText().toString());
		d.until(() -> Keyboard.getInstance().isShown(), 2000);
		d.idle(800);
		KeyboardTest.type(d, "\b\bo\n");
		d.idle(600);
		confirm(d, n);

		assertEquals(SceneType.INTRO, d.sceneType());
		// There is one row: the medium list gives age 1, the second alien is stored as 2, and a
		// new adventure starts at session 1, sub-session 1.
		assertEquals(List.of(GameAssets.gameRecord.id + "|Ana Maria|Trio|2|1|1|1"), rows());
	}

	@Test
	public void sessionIsKeptUnderThePlayCountWhateverStringHoldsTheMode() {
		// "P" built at run time, as a mode read from storage would be
		GameAssets.gameMode = new String("P");
		GameDataStore store = new GameDataStore();
		store.init(RuntimeEnvironment.getApplication());
		store.saveSession(new SaveData(0, 1, 1, "Trio", "Ana", 0));
		SharedPreferences saved = RuntimeEnvironment.getApplication().getSharedPreferences("GALEXIA_DATA", Context.MODE_PRIVATE);
		// The mode is a String equal to "P" but not the same object, and the counter under
		// P_numPartidas still goes to 1, so the mode is matched by content.
		assertEquals(1, saved.getInt("P_numPartidas", 0));
		assertEquals("Ana", saved.getString("P0userName", null));
	}

	@Test
	public void introSpeaksWithTheNamesAndOpensTheFirstExplanation() {
		GameDriver d = GameDriver.toMenu();
		// As the start sprite and then ConfirmButton leave things for the intro.
		SceneManager.nextSceneType = SceneType.NUEVOUSUARIO;
		SceneManager.getInstance().changeScene(SceneType.LOADING);
		d.until(() -> d.sceneType() == SceneType.NUEVOUSUARIO, 20000);
		// currentLesson starts at FIN, yet the end of the intro must leave it at SILABAS1.
		GameAssets.gameRecord = new GameRecord("Ana", "Glup", 1, 0);
		GameAssets.currentLesson = StoryStep.FIN;
		SceneManager.getInstance().changeScene(SceneType.INTRO);
		IntroScene intro = (IntroScene) d.scene();
		// the chosen alien idles on both sides of the one that speaks
		for (String side : List.of("rightAlien", "leftAlien")) {
			IEntity alien = (IEntity) SessionStoryTest.field(intro, side);
			// find() returning exactly that one entity shows that each alien is attached to the
			// scene once.
			assertEquals(List.of(alien), d.find(e -> e == alien));
		}
		// Back is ignored while the intro plays.
		d.back();
		assertEquals(SceneType.INTRO, d.sceneType());

		Set<String> said = new LinkedHashSet<>();
		// Samples the speech text every 50 ms for up to 80000 ms or until the intro ends. The
		// LinkedHashSet drops repeats and keeps the order, so its first entry is the first line
		// spoken.
		for (int t = 0; t < 80000 && d.sceneType() == SceneType.INTRO; t += 50) {
			said.add(intro.speechText.getText().toString());
			d.idle(50);
		}
		// There are eight distinct texts, and the first names both the player and the alien.
		assertEquals(8, said.size());
		assertTrue(said.iterator().next().contains("Ana") && said.iterator().next().contains("Glup"));
		d.until(() -> d.sceneType() == SceneType.EXPLICACION, 20000);
		assertEquals(StoryStep.SILABAS1, GameAssets.currentLesson);
	}

	@Test
	public void savedRowContinuesAtItsCheckpointAndFinishedOneShowsCongratulations() {
		// Ana's row was saved by an older install, whose save_games.db is at schema version 1
		SQLiteDatabase old = RuntimeEnvironment.getApplication().openOrCreateDatabase("save_games.db", Context.MODE_PRIVATE, null);
		// The table is created by hand and marked as version 1, so SaveGameStore opens a file of
		// an older version, and the row must still be listed afterwards.
		old.execSQL("CREATE TABLE partidas (id INTEGER PRIMARY KEY, edad INTEGER, nombre_usuario TEXT, alien_escogido INTEGER, nombre_alien TEXT,"
				+ " sesion_actual INTEGER, subsesion INTEGER, puestos_lectura INTEGER, ultima_fecha DATE, otro INTEGER, puntuacion INTEGER)");
		old.execSQL("INSERT INTO partidas VALUES (1, 0, 'Ana', 1, 'Glup', 3, 4, 0, '2020-01-01', 0, 160)");
		old.setVersion(1);
		old.close();
		SaveGameStore store = new SaveGameStore(RuntimeEnvironment.getApplication());
		// Two more rows go to the same age group: one at stage 25, which opens congratulations,
		// and one at stage 2.
		store.saveGame(new GameRecord(-1, 0, 25, 1, "Luis", "Trixi", 2, 0, 1900));
		store.saveGame(new GameRecord(-1, 0, 2, 1, "Fabio", "Trixi", 2, 0, 80));
		GameDriver d = GameDriver.toMenu();
		MenuScene m = ageList(d, 2);

		// The second row is the stage-25 one. It shows the congratulations layer, and after 1000
		// ms the game is still on the menu; Back then closes the dialog.
		d.tap(m.savedGameSprites[1]);
		assertTrue(m.congratsLayer.isVisible());
		d.idle(1000);
		assertEquals(SceneType.MENU, d.sceneType());
		d.back();

		d.tap(m.savedGameSprites[0]);
		d.until(() -> d.sceneType() == SceneType.EXPLICACION, 20000);
		// The saved stage 3, sub-session 4 resumes at MINIJUEGO2.
		assertEquals("Ana 3-4", GameAssets.gameRecord.name + " " + GameAssets.gameRecord.stage + "-" + GameAssets.gameRecord.subsession);
		assertEquals(StoryStep.MINIJUEGO2, GameAssets.currentLesson);

		// Back in the menu, Fabio's ship shows his alien (2), not Ana's sheets (1)
		List<Object> anasAlien = List.of(GameAssets.alienExplaining, GameAssets.alienIdleSmall, GameAssets.alienHello);
		d.tap(((GameScene) d.scene()).exitButton);
		d.until(() -> d.sceneType() == SceneType.MENU, 20000);
		m = ageList(d, 2);
		d.tap(m.savedGameSprites[2]);
		d.until(() -> d.sceneType() == SceneType.EXPLICACION, 20000);
		assertEquals("Fabio", GameAssets.gameRecord.name);
		// contains() compares with equals, so none of the newly loaded sheets may equal one loaded
		// for the first row's alien.
		for (Object sheet : List.of(GameAssets.alienExplaining, GameAssets.alienIdleSmall, GameAssets.alienHello)) {
			assertFalse(anasAlien.contains(sheet));
		}
	}

	@Test
	public void emptyNamesAreIgnored() {
		GameDriver d = GameDriver.toMenu();
		NewUserScene n = newUser(d, 2);
		// Confirming with no name typed does nothing: after 2500 ms there is still no check mark
		// and the mode is still USUARIO.
		confirm(d, n);
		d.idle(2500);
		assertFalse(n.checkMark.isVisible());
		assertEquals(PlayerType.USUARIO, n.mode);

		openCard(d, n);
		KeyboardTest.type(d, "eva\n");
		d.idle(600);
		toAlienPanel(d, n);
		confirm(d, n);
		d.tap(n.alienButtons[0]);
		d.until(() -> Keyboard.getInstance().isShown(), 2000);
		d.idle(800);
		// Four backspaces empty the alien's default name. Confirming an empty alien name then
		// saves nothing and stays in the new-user scene.
		KeyboardTest.type(d, "\b\b\b\b\n");
		d.idle(600);
		assertEquals("", n.alienNameText.getText().toString());
		confirm(d, n);
		d.idle(500);
		assertEquals(SceneType.NUEVOUSUARIO, d.sceneType());
		assertEquals(List.of(), rows());
	}

	@Test
	public void backHidesTheKeyboardThenUndoesTheAlienThenReturnsToTheMenu() {
		GameDriver d = GameDriver.toMenu();
		NewUserScene n = newUser(d, 2);
		openCard(d, n);
		KeyboardTest.type(d, "eva");
		// Back with the keyboard up hides it but keeps the typed name, so the name can still be
		// confirmed.
		d.back();
		d.idle(600);
		assertFalse(Keyboard.getInstance().isShown());
		toAlienPanel(d, n);
		d.tap(n.alienButtons[0]);
		d.until(() -> Keyboard.getInstance().isShown(), 2000);
		// On the alien panel the first Back only hides the keyboard. The second, after 1200 ms,
		// undoes the alien choice and returns to the name step.
		d.back();
		d.idle(600);
		assertEquals(PlayerType.ALIEN, n.mode);

		d.back();
		d.idle(1200);
		assertEquals(PlayerType.USUARIO, n.mode);
		assertFalse(n.alienChosen);
		openCard(d, n);
		KeyboardTest.type(d, "\b");
		// The kept name shows with a capital as Eva, so one backspace leaves "Ev".
		assertEquals("Ev", n.nameInput.getText().toString());
		d.back();
		d.idle(600);

		// titleLayer's child 2 leaves the new-user scene for the menu.
		d.tap(n.titleLayer.getChildByIndex(2));
		d.until(() -> d.sceneType() == SceneType.MENU, 20000);
	}
}
