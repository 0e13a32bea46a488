/*
 * A SeekBar listener that writes the bar's value, counted from one, into a TextView as it moves.
 * The two tracking callbacks do nothing.
 */
package com.CyraNia.galexia;

import android.widget.SeekBar;
import android.widget.TextView;

class SubsessionSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final Opciones options;
    /**
     * Written on every change, whether the change came from the user or from code, because
     * fromUser is not checked.
     */
    private final TextView label;

    SubsessionSeekBarListener(Opciones opciones, TextView textInfo) {
        options =opciones;
        label=textInfo;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress counts from zero, so the label shows progress plus one. A bar with max 9 reads
        // 1 to 10.
        label.setText(""+(progress+1));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
