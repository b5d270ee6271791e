/*
 * Plain holder for one thumb's numeric value, display text and min/max flags. SeekBarThumb.draw
 * reads value and text from it.
 */
package com.kwai.sogame.subbus.diandian.ui.seekbar;

/**
 * 滑块的各种状态值
 */
class IndicatorValue {
    public float value;
    public String text;
    public boolean isMin;
    public boolean isMax;

    @Override
    public String toString() {
        // The debug text shows the text and both flags but leaves out the numeric value.
        return "indicatorText: " + text + " ,isMin: " + isMin + " ,isMax: " + isMax;
    }
}
