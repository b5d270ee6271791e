/*
 * Smoothstep easing 3t² - 2t³: flat at both ends, passing 0.5 at the midpoint.
 */
package com.kwai.sogame.subbus.game.ui;

import android.view.animation.Interpolator;

public class SmoothStepInterpolator implements Interpolator {
    @Override
    public float getInterpolation(float t) {
        return t * t * (3.0f - 2.0f * t);
    }
}
