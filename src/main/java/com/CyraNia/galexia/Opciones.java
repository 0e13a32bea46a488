/*
 * Options screen for music and saved games. onCreate loads the music toggle from the default
 * SharedPreferences key "musica", fills a spinner with fixed choices plus one entry per saved
 * player, and wires the back, delete and modify buttons to listener classes that receive this
 * activity. onPause writes the toggle back to preferences and to GameAssets.musicEnabled. The
 * delete and modify dialogs share one layout. The modify dialog reads the player picked in the
 * spinner and exposes its two seek bars through fields for the listeners.
 */
package com.CyraNia.galexia;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.util.ArrayList;

import com.CyraNia.data.Player;
import com.CyraNia.data.SaveGameStore;

public class Opciones extends Activity {
	/**
	 * Opened in onCreate and used by populateSessionSpinner to list saved players.
	 */
	SaveGameStore saveRepository;
	AlertDialog modifyDialog;
	AlertDialog deleteDialog;
	/**
	 * Rebuilt by each populateSessionSpinner call, with index i matching spinner position i+5.
	 */
	ArrayList<Player> sessions;
	Spinner sessionSpinner;
	Context context;

	/**
	 * Assigned in createModifyDialog from the dialog layout, so they hold the bars of the most
	 * recently built modify dialog.
	 */
	SeekBar seekSession, seekSubsession;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		saveRepository = new SaveGameStore(this);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN
				);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		context = getBaseContext();

		setContentView(R.layout.opciones);

		Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/ARDELANEY.ttf");

		final TextView tv1= (TextView) findViewById(R.id.text_opciones);
		tv1.setTypeface(tf);

		final View backButton = findViewById(R.id.button_atras);
		backButton.setOnClickListener(new FinishClickListener(this));

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

		final ToggleButton musicToggle = (ToggleButton) findViewById(R.id.tb_musica);
		musicToggle.setChecked(prefs.getBoolean("musica", true));

		// Runs before the modify button is wired, so sessions and sessionSpinner are set by the
		// time createModifyDialog reads them.
		populateSessionSpinner();

		final View deleteButton = findViewById(R.id.button_borrar);
		deleteButton.setOnClickListener(new DeleteOptionClickListener(this));

		final View modSession = findViewById(R.id.button_modificar_sesion);
		modSession.setOnClickListener(new ModifyOptionClickListener(this));
	}

	/**
	 * The spinner holds five fixed entries followed by one per saved player, so player i sits at
	 * position i+5. Sessions under 25 show session and subsession, and 25 or more shows "S.*".
	 */
	public void populateSessionSpinner() {
		ArrayList<CharSequence> elements = new ArrayList<CharSequence>();
		elements.add("NINGUNA");
		elements.add("TODOS");
		elements.add("TODOS 2\u00ba - 4\u00ba");
		elements.add("TODOS 5\u00ba - 6\u00ba");
		elements.add("TODOS ESO y ADULTOS");

		sessions = saveRepository.listGames(-1);

		for (int i = 0; i < sessions.size(); i++) {

			if(sessions.get(i).session<25) {
				elements.add(
						sessions.get(i).fullName()
								+ " - S." + sessions.get(i).session
								+ "-" + sessions.get(i).subsession);
			}else{
				elements.add(sessions.get(i).fullName()+" - S.*");
			}
		}

		sessionSpinner = (Spinner) findViewById(R.id.spinner_elegir_partida);

		ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, elements);
		sessionSpinner.setAdapter(adapter);
		// Starts on NINGUNA, a fixed entry.
		sessionSpinner.setSelection(0);
	}

	@Override
	protected void onPause() {
		super.onPause();

		SharedPreferences.Editor prefs =
				PreferenceManager.getDefaultSharedPreferences(context).edit();
		ToggleButton musicToggle = (ToggleButton) findViewById(R.id.tb_musica);
		// Saved on every pause, so leaving or backgrounding the screen keeps the toggle; commit
		// writes synchronously, and the static GameAssets.musicEnabled mirrors the same value.
		boolean preference=(musicToggle.isChecked());
		GameAssets.musicEnabled=preference;
		prefs.putBoolean("musica", preference);
		prefs.commit();
	}

	public AlertDialog createDeleteDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		// Inflated with a null parent and attached through the builder's setView; cancel and
		// confirm get listeners bound to this activity.
		View view = getLayoutInflater().inflate(R.layout.dialog_borrar_partidas, null);

		View cancelButton = view.findViewById(R.id.button_dialog_cancelar);
		cancelButton.setOnClickListener(new DismissDeleteDialogListener(this));

		View okButton = view.findViewById(R.id.button_dialog_confirmar);
		okButton.setOnClickListener(new ApplyChangesListener(this));

		builder.setView(view);

		return builder.create();
	}

	public AlertDialog createModifyDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		// Same layout as the delete dialog; here its text is replaced and the session picker row
		// is made visible.
		View view = getLayoutInflater().inflate(R.layout.dialog_borrar_partidas, null);

		final TextView tv= (TextView) view.findViewById(R.id.tv_text_dialog);
		tv.setText(R.string.dialog_modificar_partida);

		View cancelButton = view.findViewById(R.id.button_dialog_cancelar);
		cancelButton.setOnClickListener(new DismissModifyDialogListener(this));

		view.findViewById(R.id.ll_elegir_sesion).setVisibility(View.VISIBLE);

		// las 5 primeras entradas del spinner son opciones fijas
		final TextView sessionText= (TextView) view.findViewById(R.id.tv_num_sesion);
		seekSession = (SeekBar) view.findViewById(R.id.seek_elegir_sesion);
		seekSession.setOnSeekBarChangeListener(new SessionSeekBarListener(this, sessionText));
		// Position minus 5 maps back into sessions, so a player entry must be selected. A fixed
		// entry gives a negative index. Progress is zero-based: session 3 is shown at progress 2
		// with the label "3".
		seekSession.setProgress(sessions.get
				(sessionSpinner.getSelectedItemPosition()-5).session-1);
		sessionText.setText(""+sessions.get
				(sessionSpinner.getSelectedItemPosition()-5).session);

		final TextView subsessionText= (TextView) view.findViewById(R.id.tv_num_actividad);
		seekSubsession = (SeekBar) view.findViewById(R.id.seek_elegir_subsesion);
		seekSubsession.setOnSeekBarChangeListener(new SubsessionSeekBarListener(this, subsessionText));
		// Uses the same offset of 5 and the same zero-based progress as the session bar.
		seekSubsession.setProgress(sessions.get
				(sessionSpinner.getSelectedItemPosition()-5).subsession-1);
		subsessionText.setText(""+sessions.get
				(sessionSpinner.getSelectedItemPosition()-5).subsession);

		View okButton = view.findViewById(R.id.button_dialog_confirmar);
		// The confirm listener gets the same two labels that were handed to the seek bar
		// listeners.
		okButton.setOnClickListener(new SaveCustomValuesListener(this, sessionText, subsessionText));

		builder.setView(view);

		return builder.create();
	}
}
