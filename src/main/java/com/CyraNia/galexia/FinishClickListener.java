/*
 * Closes the given Opciones activity when the view this listener is set on is clicked.
 */
package com.CyraNia.galexia;

import android.view.View;

class FinishClickListener implements android.view.View.OnClickListener {
    final Opciones activity;

    FinishClickListener(Opciones opciones) {
        activity = opciones;
    }

    @Override
    public void onClick(View v) {

        activity.finish();
    }
}
