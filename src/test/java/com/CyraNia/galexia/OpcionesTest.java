/*
 * Robolectric checks of the Opciones activity, which lists saved games in a spinner and deletes
 * them or changes their session. Each check first writes games through SaveGameStore on the
 * application context, then builds the activity with open() and clicks its views. The helpers read
 * the results back from the spinner labels, the store and the latest toast or dialog, so each
 * check compares plain lists of strings. press() clears the toast shadow before it acts, so
 * toast() only reports what that press produced.
 */
package com.CyraNia.galexia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.preference.PreferenceManager;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.CyraNia.data.GameRecord;
import com.CyraNia.data.Player;
import com.CyraNia.data.SaveGameStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OpcionesTest {

	/**
	 * Kept so a check can pause the activity, and pausing is what stores the music switch.
	 */
	private ActivityController<Opciones> controller;
	private Opciones options;

	/** Saves games as NewUserScene's ConfirmButton does: name, alien name, alien, age group. */
	private void save(String name, String alien, int age) {
		// The activity reads this same store, because both build SaveGameStore on the application
		// context.
		new SaveGameStore(RuntimeEnvironment.getApplication()).saveGame(new GameRecord(name, alien, 1, age));
	}

	private void open() {
		// setup() runs the activity through create, start and resume, so its views and spinner
		// exist before any click.
		controller = Robolectric.buildActivity(Opciones.class).setup();
		options = controller.get();
	}

	/**
	 * Builds the labels shown to the user, by calling toString() on each spinner item in order.
	 */
	private List<String> spinnerEntries() {
		List<String> entries = new ArrayList<>();
		for (int i = 0; i < options.sessionSpinner.getCount(); i++) {
			entries.add(options.sessionSpinner.getItemAtPosition(i).toString());
		}
		return entries;
	}

	private List<String> savedNames() {
		List<String> names = new ArrayList<>();
		// Every element that listGames returns is cast to Player; its name field gives the order
		// the store keeps.
		for (Object p : new SaveGameStore(options).listGames(-1)) {
			names.add(((Player) p).name);
		}
		return names;
	}

	private String toast() {
		// Returns null when no toast has been shown since the last ShadowToast.reset().
		return ShadowToast.getTextOfLatestToast() == null ? null : ShadowToast.getTextOfLatestToast().toString();
	}

	/** Chooses a spinner entry and presses a button of the screen. */
	private void press(int position, int button) {
		// Without this reset, a toast from an earlier press would still satisfy a check on a press
		// that showed none.
		ShadowToast.reset();
		options.sessionSpinner.setSelection(position);
		options.findViewById(button).performClick();
	}

	private void confirm() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Fails if the press opened no dialog, and also if the dialog opened but is no longer
		// showing.
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.button_dialog_confirmar).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void musicSwitchIsSavedWhenLeaving() {
		open();
		ToggleButton music = options.findViewById(R.id.tb_musica);
		// With fresh preferences the music switch starts on.
		assertTrue(music.isChecked());
		music.performClick();
		// The switch is only stored on pause: the "musica" preference and GameAssets.musicEnabled
		// both become false.
		controller.pause();
		assertFalse(PreferenceManager.getDefaultSharedPreferences(options).getBoolean("musica", true));
		assertFalse(GameAssets.musicEnabled);

		// A second activity reads the stored value back, so its switch opens unchecked.
		open();
		assertFalse(((ToggleButton) options.findViewById(R.id.tb_musica)).isChecked());
		((ToggleButton) options.findViewById(R.id.tb_musica)).performClick();
		controller.pause();
		assertTrue(GameAssets.musicEnabled);
		options.findViewById(R.id.button_atras).performClick();
		// The back button finishes the activity.
		assertTrue(options.isFinishing());
	}

	@Test
	public void spinnerListsFixedChoicesThenEachGameFromPositionFive() {
		save("Ana", "Lex", 0);
		save("Eva", "Kip", 1);
		open();
		// The first five entries are fixed; each game follows as "name y alien -
		// S.session-subsession", and a new record shows S.1-1.
		assertEquals(List.of("NINGUNA", "TODOS", "TODOS 2\u00ba - 4\u00ba", "TODOS 5\u00ba - 6\u00ba", "TODOS ESO y ADULTOS",
				"Ana y Lex - S.1-1", "Eva y Kip - S.1-1"), spinnerEntries());
	}

	@Test
	public void deleteRemovesTheChosenGamesAfterConfirming() {
		save("Ana", "Lex", 0);
		save("Bea", "Zog", 0);
		save("Eva", "Kip", 1);
		save("Gil", "Rom", 2);
		open();
		String done = options.getString(R.string.cambios_realizados);

		// Position 0 is refused: no dialog opens, and a toast asks the user to pick an option.
		press(0, R.id.button_borrar);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(options.getString(R.string.seleccionar_opcion_borrar), toast());

		// cancel leaves every game
		press(3, R.id.button_borrar);
		// Cancel closes the dialog and deletes nothing, so all four games are still listed.
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.button_dialog_cancelar).performClick();
		assertEquals(List.of("Ana", "Bea", "Eva", "Gil"), savedNames());

		// Position 3 deletes only the games of age group 1, which here is Eva alone.
		press(3, R.id.button_borrar);
		confirm();
		assertEquals(List.of("Ana", "Bea", "Gil"), savedNames());
		assertEquals(done, toast());
		// 5 fixed entries plus the 3 games left gives 8, so the spinner was refilled after the
		// delete.
		assertEquals(8, options.sessionSpinner.getCount());

		// position 6 is the second game
		press(6, R.id.button_borrar);
		confirm();
		assertEquals(List.of("Ana", "Gil"), savedNames());

		// Position 2 deletes the games of age group 0, so Ana goes and Gil (age group 2) stays.
		press(2, R.id.button_borrar);
		confirm();
		assertEquals(List.of("Gil"), savedNames());

		// Ana is saved after the activity opened and has no spinner row, yet position 1 deletes
		// her with Gil, so deleting all acts on the store itself.
		save("Ana", "Lex", 0);
		press(1, R.id.button_borrar);
		confirm();
		assertEquals(List.of(), savedNames());
		assertEquals(done, toast());
		// Only the five fixed entries are left.
		assertEquals(5, options.sessionSpinner.getCount());
	}

	@Test
	public void changeSetsTheChosenGamesSessionWithTheTwoBars() {
		save("Ana", "Lex", 0);
		save("Eva", "Kip", 1);
		open();

		// Positions 0 to 4 are the fixed entries; none of them can be changed, and each press only
		// shows a toast.
		for (int fixed = 0; fixed < 5; fixed++) {
			press(fixed, R.id.button_modificar_sesion);
			assertEquals(options.getString(R.string.seleccionar_opcion_modificar), toast());
		}
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		// Positions 5 and 6 are Ana and Eva, so this press edits Eva.
		press(6, R.id.button_modificar_sesion);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		TextView session = dialog.findViewById(R.id.tv_num_sesion);
		TextView activity = dialog.findViewById(R.id.tv_num_actividad);
		assertEquals("1", session.getText().toString());
		((SeekBar) dialog.findViewById(R.id.seek_elegir_sesion)).setProgress(9);
		((SeekBar) dialog.findViewById(R.id.seek_elegir_subsesion)).setProgress(2);
		// Each label shows the bar's progress plus one: progress 9 reads "10" and progress 2 reads
		// "3".
		assertEquals("10", session.getText().toString());
		assertEquals("3", activity.getText().toString());
		confirm();

		assertEquals(options.getString(R.string.cambios_realizados), toast());
		// Only the chosen game changes; Ana keeps S.1-1.
		assertEquals("Ana y Lex - S.1-1", spinnerEntries().get(5));
		assertEquals("Eva y Kip - S.10-3", spinnerEntries().get(6));

		// the bars open on the chosen game's values; cancel keeps them
		press(6, R.id.button_modificar_sesion);
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The dialog reopens at the stored values, session 10 and subsession progress 2.
		assertEquals("10", ((TextView) dialog.findViewById(R.id.tv_num_sesion)).getText().toString());
		assertEquals(2, ((SeekBar) dialog.findViewById(R.id.seek_elegir_subsesion)).getProgress());
		((SeekBar) dialog.findViewById(R.id.seek_elegir_sesion)).setProgress(0);
		dialog.findViewById(R.id.button_dialog_cancelar).performClick();
		assertFalse(dialog.isShowing());
		// The session bar was moved to 0 before cancelling, and that move was not stored.
		assertEquals("Eva y Kip - S.10-3", spinnerEntries().get(6));
	}
}
