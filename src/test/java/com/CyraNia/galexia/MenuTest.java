/*
 * Drives the game's main menu under Robolectric through GameDriver, checking the entry animation,
 * which single dialog a start opens for a given saved state, the store and share intents its
 * buttons send, the age-group lists of saved games, the manual, Back handling and music. Each test
 * first stores state with played() and save(), then calls menu() to start the game and wait for
 * the items. freshInstall() runs before every test and again inside dialogAfter(), so one test can
 * hold several starts. Dialog checks go through shownDialog(), which reads only the visibility of
 * the menu's dialog layers.
 */
package com.CyraNia.galexia;

import static com.CyraNia.galexia.SessionStoryTest.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.preference.PreferenceManager;
import android.widget.ToggleButton;

import com.CyraNia.data.GameRecord;
import com.CyraNia.data.SaveGameStore;
import com.CyraNia.media.MusicPlayer;
import com.CyraNia.scene.SceneManager;
import com.CyraNia.scene.SceneType;

import org.andengine.audio.music.Music;
import org.andengine.entity.IEntity;
import org.andengine.entity.text.Text;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowInstrumentation;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	private Context app;
	private GameDriver d;
	private MenuScene m;

	@Before
	public void freshInstall() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// A fresh process: no age group chosen yet and the play counter not yet read.
		GameAssets.gameMode = "P";
		GameAssets.finished = false;
		// The store's private static instance is cleared by reflection, so the next use builds a
		// new store instead of reusing one from an earlier start in the same test.
		Field store = GameDataStore.class.getDeclaredField("instance");
		store.setAccessible(true);
		store.set(null, null);
	}

	private SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(app);
	}

	/** What earlier runs left: the play counter, the vote and the welcome message. */
	private void played(int plays, boolean voted, boolean welcomeShown) {
		// The counter sits in the GALEXIA_DATA file under the P_ prefix, which matches the mode
		// "P" that freshInstall() sets. commit() writes synchronously, so the values are stored
		// before menu() starts the game.
		app.getSharedPreferences("GALEXIA_DATA", Context.MODE_PRIVATE).edit().putInt("P_numPartidas", plays).commit();
		// All three values are written on every call, so a later dialogAfter() case never inherits
		// the flags of the previous one.
		prefs().edit().putBoolean("ha_votado", voted).putBoolean("mensaje_inicial_mostrado", welcomeShown).commit();
	}

	/** Starts the game and waits until the menu items are shown. */
	private void menu() {
		d = GameDriver.toMenu();
		m = (MenuScene) d.scene();
		// Waits up to 10000 ms for the start item, which only becomes visible after the title and
		// mascot have flown in.
		d.until(() -> m.inicio.isVisible(), 10000);
		// the side menu and share bar slide in for one second
		d.idle(1100);
	}

	private IEntity sprite(String name) {
		// Reads a private field of the scene by name, for sprites the test cannot reach directly.
		return (IEntity) field(m, name);
	}

	private static String text(IEntity e) {
		return ((Text) e).getText().toString();
	}

	private static float volume(MusicPlayer player) {
		// The player's private music field holds the Music whose volume is read.
		return ((Music) field(player, "music")).getVolume();
	}

	/** Saves a game as NewUserScene's ConfirmButton does. */
	private void save(String name, String alien, int age, int session) {
		GameRecord record = new GameRecord(name, alien, 1, age);
		// The row's stage sets its detail text in the list, and it decides whether a tap continues
		// the game or opens the congratulations dialog, as the later tests show.
		record.stage = session;
		new SaveGameStore(app).saveGame(record);
	}

	/** The one dialog showing, "none", or "several". */
	private String shownDialog() {
		String shown = "none";
		IEntity[] layers = { m.rateDialogLayer, m.welcomeLayer, m.adDialogLayer, m.congratsLayer };
		String[] names = { "rate", "welcome", "ad", "congrats" };
		for (int i = 0; i < layers.length; i++) {
			// A layer counts only while the shared dialogLayer is also visible. If rate and
			// welcome both showed, the first match would give "rate" and the second would turn it
			// into "several".
			if (m.dialogLayer.isVisible() && layers[i].isVisible()) {
				shown = shown.equals("none") ? names[i] : "several";
			}
		}
		return shown;
	}

	@Test
	public void entryFliesInTitleAndMascotThenShowsItemsAndTheWelcome() {
		// Calls toMenu() directly instead of menu(), so the state before the items appear can be
		// checked.
		d = GameDriver.toMenu();
		m = (MenuScene) d.scene();
		IEntity title = sprite("introText");
		float mascotStart = m.mascotSprite.getX();
		// The title starts beyond x 1024 and has to stop at x 512 once the items show.
		assertTrue(title.getX() > 1024);
		assertFalse(m.inicio.isVisible() || m.dialogLayer.isVisible());
		d.until(() -> m.inicio.isVisible(), 10000);
		assertEquals(512, title.getX(), 0.5f);
		assertTrue(m.mascotSprite.getX() < mascotStart);
		assertTrue(m.options.isVisible() && m.manual.isVisible() && m.menuLayer.isVisible() && m.share.isVisible());

		// On a fresh install the welcome flag is unset, so the welcome is the only dialog. Its
		// first page offers next and its second offers OK, which closes the dialog and stores
		// mensaje_inicial_mostrado.
		assertEquals("welcome", shownDialog());
		assertEquals(app.getString(R.string.dialog_bienvenida_1), text(m.welcome));
		d.tap(m.welcomeNextText);
		assertEquals(app.getString(R.string.dialog_bienvenida_2), text(m.welcome));
		assertTrue(m.welcomeOkText.isVisible());
		assertFalse(m.welcomeNextText.isVisible());
		d.tap(m.welcomeOkText);
		assertEquals("none", shownDialog());
		assertTrue(prefs().getBoolean("mensaje_inicial_mostrado", false));
	}

	/** The dialog the menu shows after a start with that saved state. */
	private String dialogAfter(int plays, boolean voted, boolean welcomeShown) throws Exception {
		// Resetting the static state first makes each call act as a new start, even within one
		// test.
		freshInstall();
		played(plays, voted, welcomeShown);
		menu();
		return shownDialog();
	}

	@Test
	public void atMostOneDialogShowsByPlaysVoteAndWelcome() throws Exception {
		// These cases trace the order of the choice. At 3 plays without a vote, rate wins over an
		// unseen welcome; once voted, the unseen welcome shows. Starts at 2 and 6 plays show
		// nothing, and 7 plays with the vote and welcome done show the ad.
		assertEquals("rate", dialogAfter(3, false, false));
		assertEquals("welcome", dialogAfter(3, true, false));
		assertEquals("none", dialogAfter(2, false, true));
		assertEquals("none", dialogAfter(6, true, true));
		assertEquals("ad", dialogAfter(7, true, true));
		// Once a package with that name is installed, the same 7-play start shows no ad. The
		// package stays installed for the rest of the test.
		shadowOf(app.getPackageManager()).installPackage(newPackage("com.CyraNia.galexiajuegoseducativos"));
		assertEquals("none", dialogAfter(7, true, true));
	}

	/**
	 * A minimal PackageInfo with both package names set is enough for the shadow package manager
	 * to list the package.
	 */
	private static PackageInfo newPackage(String name) {
		PackageInfo info = new PackageInfo();
		info.packageName = name;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = name;
		return info;
	}

	@Test
	public void dialogButtonsOpenTheStorePagesOrClose() throws Exception {
		assertEquals("rate", dialogAfter(3, false, true));
		// Later closes the rate dialog without storing ha_votado, so the next start with the same
		// state shows it again.
		d.tap(sprite("rateLater"));
		assertEquals("none", shownDialog());
		assertFalse(prefs().getBoolean("ha_votado", false));
		assertEquals("rate", dialogAfter(3, false, true));
		// Both store addresses are read from the scene, so the asserts follow whatever the scene
		// holds.
		String gamePage = (String) field(m, "storeUrl1");
		String morePage = (String) field(m, "storeUrl2");
		d.tap(sprite("rateForAppButton"));
		assertTrue(prefs().getBoolean("ha_votado", false));
		assertView(gamePage, shadowOf(d.game).getNextStartedActivity());
		assertEquals("none", shownDialog());

		assertEquals("ad", dialogAfter(7, true, true));
		d.tap(sprite("moreGamesText1"));
		assertView(morePage, shadowOf(d.game).getNextStartedActivity());
		assertEquals("none", shownDialog());
		assertEquals("ad", dialogAfter(7, true, true));
		d.tap(sprite("adNoThanksText"));
		assertEquals("none", shownDialog());
		// No thanks only closes the dialog and starts no activity.
		assertNull(shadowOf(d.game).getNextStartedActivity());

		assertEquals("welcome", dialogAfter(0, true, false));
		d.tap(sprite("welcomeEducationalText"));
		assertView(morePage, shadowOf(d.game).getNextStartedActivity());

		freshInstall();
		played(0, true, true);
		// The flag is set after freshInstall(), which resets it to false, so the finished state
		// reaches the menu and the congratulations dialog shows.
		GameAssets.finished = true;
		menu();
		assertEquals("congrats", shownDialog());
	}

	@Test
	public void theCongratulationsDialogOverTheListTakesItsTapsAlone() {
		save("Ana", "Lex", 0, 3);
		save("Luis", "Zog", 0, 25);
		played(0, true, true);
		menu();
		d.tap(m.inicio);
		d.tap(sprite("easyButton"));
		// savedGameSprites[1] is the stage-25 row, which opens the congratulations dialog instead
		// of a game.
		d.tap(m.savedGameSprites[1]);
		assertEquals("congrats", shownDialog());
		// the dialog's body over Ana's row, then the new-adventure sprite: neither starts a game
		d.tap(m.savedGameSprites[0]);
		d.tap(sprite("newGameButton"));
		assertEquals(SceneType.MENU, d.sceneType());
		assertEquals("congrats", shownDialog());
		// "más juegos" lies over Luis's row
		d.tap(sprite("moreGamesTextOptions"));
		assertView((String) field(m, "storeUrl2"), shadowOf(d.game).getNextStartedActivity());
		assertEquals("none", shownDialog());
	}

	/**
	 * Checks for a browser-style intent: ACTION_VIEW whose data string is exactly the given
	 * address.
	 */
	private static void assertView(String address, Intent intent) {
		assertNotNull(intent);
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(address, intent.getDataString());
	}

	@Test
	public void sideMenuAndVoteShareWithTheGamesTextAndAddress() {
		played(0, false, true);
		menu();
		String gamePage = (String) field(m, "storeUrl1");
		Intent sent;

		d.tap(m.facebookButton);
		assertView("https://www.facebook.com/ExampleReadingPage/", shadowOf(d.game).getNextStartedActivity());

		d.tap(sprite("twitterButton"));
		// The tweet share goes out as a view of the tweet-intent address. The share text and the
		// game's store address are joined by a newline in EXTRA_TEXT.
		sent = shadowOf(d.game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, sent.getAction());
		assertTrue(sent.getDataString().startsWith("https://twitter.com/intent/tweet"));
		assertEquals(app.getString(R.string.share_twitter_text) + "\n" + gamePage, sent.getStringExtra(Intent.EXTRA_TEXT));

		// Each pair is a button and the package that its ACTION_SEND intent must target.
		String[][] shares = { { "googlePlusButton", "com.google.android.apps.plus" }, { "whatsappButton", "com.whatsapp" } };
		for (String[] share : shares) {
			d.tap(sprite(share[0]));
			sent = shadowOf(d.game).getNextStartedActivity();
			assertEquals(Intent.ACTION_SEND, sent.getAction());
			assertEquals(share[1], sent.getPackage());
			assertEquals(app.getString(R.string.share_text) + "\n" + gamePage, sent.getStringExtra(Intent.EXTRA_TEXT));
		}

		d.tap(m.voteButton);
		assertTrue(prefs().getBoolean("ha_votado", false));
		assertView(gamePage, shadowOf(d.game).getNextStartedActivity());

		// With no app to take them, the intents fail and the menu goes on.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		for (String button : new String[] { "facebookButton", "twitterButton", "googlePlusButton", "whatsappButton", "voteButton" }) {
			d.tap(sprite(button));
			assertNull(shadowOf(d.game).getNextStartedActivity());
		}
		assertEquals(SceneType.MENU, d.sceneType());
		// After all five failures the menu must still be at its INICIAL step.
		assertEquals(SetupStep.INICIAL, m.menuState);
	}

	@Test
	public void ageGroupsListTheirSavedAdventuresAndTheNewAdventureSprite() {
		// Two rows go to age group 0, at stages 1 and 25, and one to group 1. played(0, true,
		// true) keeps every dialog away.
		save("Ana", "Lex", 0, 1);
		save("Bea", "Zog", 0, 25);
		save("Eva", "Kip", 1, 7);
		played(0, true, true);
		menu();

		d.tap(m.inicio);
		assertEquals(SetupStep.EDAD, m.menuState);
		assertTrue(m.ageLayer.isVisible());
		d.tap(sprite("easyButton"));
		assertEquals(SetupStep.EDAD_P, m.menuState);
		assertEquals("P", GameAssets.gameMode);
		assertEquals(0, GameAssets.ageGroup);
		// Each row reads "name y alien", and its detail shows S.stage-subsession; stage 25 shows
		// as S.* instead.
		assertEquals(List.of("Ana y Lex", "Bea y Zog"), names((Text[]) field(m, "savedGameNameTexts")));
		assertEquals(List.of("S.1-1", "S.*"), names((Text[]) field(m, "savedGameDetailTexts")));
		IEntity start = sprite("newGameButton");
		// The new-adventure sprite is a child of savedGamesLayer itself, so it scrolls with the
		// rows.
		assertSame(m.savedGamesLayer, start.getParent());
		assertTrue(start.isVisible() && m.adventureLayer.isVisible());

		// The on-screen back sprite here and the Back key below both return to the age step.
		d.tap(sprite("backButton"));
		d.tap(sprite("mediumButton"));
		assertEquals(SetupStep.EDAD_M, m.menuState);
		assertEquals(1, GameAssets.ageGroup);
		assertEquals(List.of("Eva y Kip"), names((Text[]) field(m, "savedGameNameTexts")));
		assertEquals(List.of("S.7-1"), names((Text[]) field(m, "savedGameDetailTexts")));

		d.back();
		d.tap(sprite("hardButton"));
		assertEquals("G", GameAssets.gameMode);
		// No rows were saved for this group, so the list is empty and only the new-adventure
		// sprite remains.
		assertEquals(0, m.savedGameSprites.length);
		d.tap(sprite("newGameButton"));
		// The change goes through LOADING, so the pending nextSceneType is checked instead of the
		// current scene.
		assertEquals(SceneType.NUEVOUSUARIO, SceneManager.nextSceneType);
	}

	private static List<String> names(Text[] texts) {
		List<String> names = new ArrayList<>();
		for (Text t : texts) {
			names.add(t.getText().toString());
		}
		return names;
	}

	@Test
	public void aLongListScrollsBetweenItsEnds() {
		// Six rows go to age group 0 and three to group 1.
		for (int i = 0; i < 9; i++) {
			save("Ana" + i, "Lex", i < 6 ? 0 : 1, 1);
		}
		played(2, true, true);
		menu();
		d.tap(m.inicio);
		d.tap(sprite("easyButton"));
		float top = m.savedGamesLayer.getY();
		// Dragging from y 100 up to 500 raises the layer. Three such drags reach the upper limit,
		// where y stays at 1000, and three drags down bring it back to its start.
		d.drag(1000, 100, 1000, 500);
		assertTrue(m.savedGamesLayer.getY() > top);
		d.drag(1000, 100, 1000, 500);
		d.drag(1000, 100, 1000, 500);
		assertEquals(1000, m.savedGamesLayer.getY(), 0.5f);
		d.drag(1000, 500, 1000, 100);
		d.drag(1000, 500, 1000, 100);
		d.drag(1000, 500, 1000, 100);
		assertEquals(top, m.savedGamesLayer.getY(), 0.5f);

		// 5º-6º keeps no play count: its three rows scroll by their number
		d.back();
		d.tap(sprite("mediumButton"));
		IEntity last = m.savedGameSprites[2];
		// The third row's centre starts at a negative y, off the screen. After two drags its lower
		// edge, the centre minus half the height, is at or above 0.
		assertTrue(last.getSceneCenterCoordinates()[1] < 0);
		d.drag(1000, 100, 1000, 500);
		d.drag(1000, 100, 1000, 500);
		assertTrue(last.getSceneCenterCoordinates()[1] - last.getHeight() / 2 >= 0);
	}

	@Test
	public void manualHasThirtyPagesDragsSidewaysAndCloses() {
		played(0, true, true);
		menu();
		IEntity slide = sprite("manualLayerSlide");
		// title and text hold the manual's 30 page titles and bodies. The last pair must match the
		// _30 strings, which shows that every page was built.
		Text[] titles = (Text[]) field(m, "title");
		assertEquals(30, titles.length);
		assertEquals(app.getString(R.string.titulo_manual_30), titles[29].getText().toString());
		assertEquals(app.getString(R.string.manual_30), ((Text[]) field(m, "text"))[29].getText().toString());

		d.tap(m.manual);
		assertEquals(SetupStep.MANUAL, m.menuState);
		assertTrue(m.manualLayer.isVisible());
		// An 800-pixel leftward drag moves the slide past -400, and dragging back returns it to 0.
		d.drag(900, 300, 100, 300);
		assertTrue(slide.getX() < -400);
		d.drag(100, 300, 900, 300);
		assertEquals(0, slide.getX(), 0.5f);
		d.drag(900, 300, 100, 300);
		d.tap(sprite("manualCloseButton"));
		assertEquals(SetupStep.INICIAL, m.menuState);
		assertFalse(m.manualLayer.isVisible());

		// Reopening after a close starts at the first page with the slide at 0, even though it was
		// left dragged.
		d.tap(m.manual);
		assertEquals(0, slide.getX(), 0.5f);
		d.tap(sprite("backButton"));
		assertEquals(SetupStep.INICIAL, m.menuState);
		d.tap(m.manual);
		// The Back key closes the manual too, and the main layer returns.
		d.back();
		assertEquals(SetupStep.INICIAL, m.menuState);
		assertTrue(m.mainLayer.isVisible());
	}

	@Test
	public void backReturnsToThePreviousStateAndTheExitDialogCloses() {
		played(0, true, false);
		menu();
		// The unseen welcome opens a dialog, and this first Back closes it without leaving the
		// menu.
		d.back();
		assertEquals("none", shownDialog());

		d.tap(m.inicio);
		d.tap(sprite("easyButton"));
		d.back();
		assertEquals(SetupStep.EDAD, m.menuState);
		assertTrue(m.ageLayer.isVisible() && !m.adventureLayer.isVisible());
		d.back();
		assertEquals(SetupStep.INICIAL, m.menuState);
		assertTrue(m.mainLayer.isVisible() && !m.ageLayer.isVisible());
		assertTrue(m.closeButton.isVisible());

		d.tap(m.inicio);
		d.tap(sprite("easyButton"));
		d.tap(sprite("backButton"));
		assertEquals(SetupStep.EDAD, m.menuState);
		d.tap(sprite("backButton"));
		assertEquals(SetupStep.INICIAL, m.menuState);

		// The info button opens the exit dialog. While it is up, a tap on the start item does not
		// leave INICIAL.
		d.tap(m.infoButton);
		assertTrue(m.exitDialogLayer.isVisible());
		d.tap(m.inicio);
		assertEquals(SetupStep.INICIAL, m.menuState);
		d.tap(sprite("exitDialogCloseButton"));
		assertFalse(m.exitDialogLayer.isVisible());
		d.tap(m.infoButton);
		// Back closes the exit dialog rather than leaving the game.
		d.back();
		assertFalse(m.exitDialogLayer.isVisible());
		assertEquals(SceneType.MENU, d.sceneType());
	}

	@Test
	public void optionsOpensOpcionesWhoseMusicSwitchMutesTheGamesMusic() {
		played(0, true, true);
		menu();
		d.tap(m.options);
		// The options item starts the Opciones activity, which is then built from that same
		// intent.
		Intent intent = shadowOf(d.game).getNextStartedActivity();
		assertEquals(Opciones.class.getName(), intent.getComponent().getClassName());

		ActivityController<Opciones> options = Robolectric.buildActivity(Opciones.class, intent).setup();
		((ToggleButton) options.get().findViewById(R.id.tb_musica)).performClick();
		options.pause();
		// The music switch is read back through the next setSceneMusic call. With music off, the
		// action track still plays, but at volume 0.
		GameAssets.getInstance().setSceneMusic(SceneType.METEORITOS);
		assertSame(GameAssets.actionMusic, GameAssets.currentMusic);
		assertTrue(GameAssets.currentMusic.isPlaying());
		assertEquals(0f, volume(GameAssets.currentMusic), 0f);

		// The activity is resumed before the second click, and switching back gives the action
		// track a volume of 0.075.
		options.resume();
		((ToggleButton) options.get().findViewById(R.id.tb_musica)).performClick();
		options.pause();
		GameAssets.getInstance().setSceneMusic(SceneType.METEORITOS);
		assertEquals(0.075f, volume(GameAssets.currentMusic), 0.0001f);
	}

	@Test
	public void menuMusicPausesWhenTheGameIsLeftAndResumesOnReturn() {
		played(0, true, true);
		menu();
		assertSame(GameAssets.mainMusic, GameAssets.currentMusic);
		assertTrue(GameAssets.currentMusic.isPlaying());
		assertEquals(1f, volume(GameAssets.currentMusic), 0f);

		// Pausing the game activity through instrumentation stops the menu music. After resuming,
		// 100 ms of idle lets it play again.
		ShadowInstrumentation.getInstrumentation().callActivityOnPause(d.game);
		assertFalse(GameAssets.mainMusic.isPlaying());
		ShadowInstrumentation.getInstrumentation().callActivityOnResume(d.game);
		d.idle(100);
		assertTrue(GameAssets.mainMusic.isPlaying());
	}
}
