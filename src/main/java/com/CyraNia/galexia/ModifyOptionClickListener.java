/*
 * Click handler for the options screen's modify action. It builds and shows a new modify dialog
 * only when the session spinner position is above 4; otherwise it shows a short toast.
 */
package com.CyraNia.galexia;

import android.view.View;
import android.widget.Toast;

class ModifyOptionClickListener implements View.OnClickListener {

	final Opciones options;

	ModifyOptionClickListener(Opciones opciones) {
		options = opciones;
	}

	@Override
	public void onClick(View v) {
		// For example, position 5 opens the dialog, while positions 0 through 4 only show the
		// toast.
		if (options.sessionSpinner.getSelectedItemPosition() > 4) {
			options.modifyDialog = options.createModifyDialog();
			options.modifyDialog.show();
		} else {
			Toast.makeText(options.context, R.string.seleccionar_opcion_modificar, Toast.LENGTH_SHORT).show();
		}
	}
}
