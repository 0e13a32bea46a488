/*
 * Click handler for the options screen's delete action: it builds and shows a new delete dialog
 * unless the session spinner is on its first entry, and in that case it shows a short toast
 * instead.
 */
package com.CyraNia.galexia;

import android.view.View;
import android.widget.Toast;

class DeleteOptionClickListener implements View.OnClickListener {

	final Opciones options;

	DeleteOptionClickListener(Opciones opciones) {
		options = opciones;
	}

	@Override
	public void onClick(View v) {
		// Only position 0 is rejected; any other position builds a new dialog and stores it in
		// deleteDialog.
		if (options.sessionSpinner.getSelectedItemPosition() != 0) {
			options.deleteDialog = options.createDeleteDialog();
			options.deleteDialog.show();
		} else {
			Toast.makeText(options.context, R.string.seleccionar_opcion_borrar, Toast.LENGTH_SHORT).show();
		}
	}
}
