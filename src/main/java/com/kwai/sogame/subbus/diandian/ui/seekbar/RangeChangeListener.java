package com.kwai.sogame.subbus.diandian.ui.seekbar;

/**
 * Told when a RangeSeekBar's thumbs are touched and when its range changes.
 */
public interface RangeChangeListener {

    void onStartTouch(RangeSeekBar seekBar, boolean fromUser);

    void onStopTouch(RangeSeekBar seekBar, boolean fromUser);

    void onRangeChanged(RangeSeekBar seekBar, float min, float max, boolean fromUser);
}
