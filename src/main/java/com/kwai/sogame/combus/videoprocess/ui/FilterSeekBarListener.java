package com.kwai.sogame.combus.videoprocess.ui;

import android.widget.SeekBar;

/**
 * Seek-bar listener for filter strength: user drags set the selected filter's intensity, show the
 * progress number and notify the panel's listener.
 */
class FilterSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final FilterFragment fragment;

    FilterSeekBarListener(FilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Programmatic progress changes are ignored, as are any made before a filter is selected.
        if (fragment.selectedFilter != null && fromUser) {
            // The float cast keeps the division from truncating: progress 75 becomes 0.75, not 0.
            fragment.selectedFilter.setIntensity((float) progress / 100);
            fragment.valueText.setText(String.valueOf(progress));
            if (fragment.listener != null) {
                fragment.listener.onFilterChanged(fragment.selectedFilter);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
