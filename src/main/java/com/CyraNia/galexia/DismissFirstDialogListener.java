package com.CyraNia.galexia;

import android.view.View;

/**
 * Closes deleteDialog and leaves all saved data untouched.
 */
class DismissFirstDialogListener implements View.OnClickListener {
    final Opciones options;

    DismissFirstDialogListener(Opciones opciones) {
        options =opciones;
    }

    @Override
	public void onClick(View v) {
    	options.deleteDialog.dismiss();
    }
}
