/*
 * Click handler that writes user-entered session and subsession numbers to the session chosen in
 * the Opciones spinner. It then refreshes the spinner, closes the modify dialog and shows a
 * confirmation toast. Both fields go through Integer.parseInt, which throws on empty or
 * non-numeric text before anything is written.
 */
package com.CyraNia.galexia;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

class SaveCustomValuesListener implements View.OnClickListener {
    final Opciones options;
    private final TextView sessionInput;
    private final TextView subsessionInput;

    SaveCustomValuesListener(Opciones opciones, TextView sessionText, TextView subsessionText) {
        options =opciones;
        sessionInput=sessionText;
        subsessionInput =subsessionText;
    }

    @Override
	public void onClick(View v) {
		// Partida existente
		options.saveRepository.updateSession(options.sessions.get(options.sessionSpinner.getSelectedItemPosition()-5).id,Integer.parseInt(sessionInput.getText().toString()),Integer.parseInt(subsessionInput.getText().toString()));
		// Repopulating after the update makes the spinner list the changed values.
		options.populateSessionSpinner();
		options.modifyDialog.dismiss();
		
		Toast.makeText(options.context, R.string.cambios_realizados, Toast.LENGTH_SHORT).show();
    }
}
