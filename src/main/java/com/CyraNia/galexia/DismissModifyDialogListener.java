/*
 * Click listener holding the Opciones screen. Any click only dismisses its modifyDialog and keeps
 * nothing from it.
 */
package com.CyraNia.galexia;

import android.view.View;

/**
 * Closes modifyDialog without saving the values that were entered.
 */
class DismissModifyDialogListener implements View.OnClickListener {
    final Opciones options;


    DismissModifyDialogListener(Opciones opciones) {
        options =opciones;
    }

    @Override
	public void onClick(View v) {
    	options.modifyDialog.dismiss();
    }
}
