/*
 * Mirrors a seek bar into a text label, counting from one, on every progress change whether or not
 * the user made it. The touch start and stop callbacks do nothing.
 */
package com.CyraNia.galexia;

import android.widget.SeekBar;
import android.widget.TextView;

class SessionSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final Opciones options;
    private final TextView label;

    SessionSeekBarListener(Opciones opciones, TextView textLevel) {
        options =opciones;
        label=textLevel;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress counts from zero, so the label adds one. A bar with max 9 reads 1 to 10.
        label.setText(""+(progress+1));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
