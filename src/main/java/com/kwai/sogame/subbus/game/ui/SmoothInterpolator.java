/*
 * Smoothstep easing t*t*(3-2t): keeps 0 and 1 fixed and maps 0.5 to 0.5.
 */
package com.kwai.sogame.subbus.game.ui;

import android.view.animation.Interpolator;

public class SmoothInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float t) {
        return t * t * (3.0f - 2.0f * t);
    }

}
