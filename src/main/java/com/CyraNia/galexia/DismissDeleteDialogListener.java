/*
 * Click listener holding the Opciones screen. Any click only dismisses its deleteDialog and has no
 * other effect.
 */
package com.CyraNia.galexia;

import android.view.View;

/**
 * Closes deleteDialog and leaves all saved data untouched.
 */
class DismissDeleteDialogListener implements View.OnClickListener {
    final Opciones options;

    DismissDeleteDialogListener(Opciones opciones) {
        options =opciones;
    }

    @Override
	public void onClick(View v) {
    	options.deleteDialog.dismiss();
    }
}
