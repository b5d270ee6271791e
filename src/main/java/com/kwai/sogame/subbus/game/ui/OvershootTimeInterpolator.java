/*
 * Eases with overshoot, returning x²((tension+1)x + tension) + 1 where x = t - 1. This gives 0 at
 * t=0 and 1 at t=1.
 */
package com.kwai.sogame.subbus.game.ui;

import android.animation.TimeInterpolator;

public class OvershootTimeInterpolator implements TimeInterpolator {

    private float tension = 1.0f;

    public OvershootTimeInterpolator() {
    }

    public OvershootTimeInterpolator(float tension) {
        this.tension = tension;
    }

    @Override
    public float getInterpolation(float input) {
        input -= 1.0;
        return (float) (input * input * ((tension + 1.0f) * input + tension) + 1.0);
    }
}
