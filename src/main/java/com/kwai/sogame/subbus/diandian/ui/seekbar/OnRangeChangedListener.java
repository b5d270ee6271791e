/*
 * Callback contract for a RangeSeekBar: value changes for both thumbs, plus the start and end of a
 * touch drag on one thumb, told apart by isLeft.
 */
package com.kwai.sogame.subbus.diandian.ui.seekbar;

public interface OnRangeChangedListener {
    void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser);

    void onStartTrackingTouch(RangeSeekBar view, boolean isLeft);

    void onStopTrackingTouch(RangeSeekBar view, boolean isLeft);
}
