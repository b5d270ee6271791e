/*
 * Maps animation progress to an overshoot curve: output starts at 0, rises above 1 when factor is
 * positive, then settles at exactly 1.
 */
package com.kwai.sogame.combus.ui.interpolator;

import android.animation.TimeInterpolator;

public class BottomSpringInterpolator implements TimeInterpolator {

    private float factor = 1;

    public BottomSpringInterpolator() {
    }

    public BottomSpringInterpolator(float factor) {
        this.factor = factor;
    }

    @Override
    public float getInterpolation(float input) {
        float t = input - 1;
        // With factor 1, input 0.5 gives t = -0.5 and 0.25 * 0 + 1 = 1; inputs above 0.5 exceed 1.
        return t * t * ((factor + 1) * t + factor) + 1;
    }
}
