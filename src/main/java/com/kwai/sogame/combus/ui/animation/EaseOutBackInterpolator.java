package com.kwai.sogame.combus.ui.animation;

import android.animation.TimeInterpolator;

/**
 * p(t) = (t - 1)^2 * ((s + 1) * (t - 1) + s) + 1
 * <p>s = tension
 * <p>0 <= t <= 1
 */
public class EaseOutBackInterpolator implements TimeInterpolator {

    private float tension = 1.0F;

    @Override
    public float getInterpolation(float input) {
        // Shifted so t runs from -1 to 0. With tension 1, input 0 gives 0, 0.5 gives 1, 0.75
        // overshoots to 1.03125, and 1 gives 1.
        float t = (float) (input - 1.0);
        return (float) (t * t * ((tension + 1.0F) * t + tension) + 1.0);
    }
}
