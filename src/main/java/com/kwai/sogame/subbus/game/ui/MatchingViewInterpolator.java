/*
 * Smoothstep easing 3t² − 2t³; for example, 0.5 maps to 0.5 and 0.25 to 0.15625.
 */
package com.kwai.sogame.subbus.game.ui;

import android.view.animation.Interpolator;

public class MatchingViewInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float input) {
        return input * input * (3f - 2f * input);
    }
}
