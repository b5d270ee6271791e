/*
 * Returns 2^(-18t) * sin((t - 0.04) * 2pi / 0.4) + 1: a sine of period 0.4 whose swing decays
 * fast. It starts near 0.41 and ends at about 1.
 */
package app.core;

import android.animation.TimeInterpolator;

public class ElasticInterpolator implements TimeInterpolator {

    private static final float PERIOD = 0.4f;

    @Override
    public float getInterpolation(float input) {
        return (float) (Math.pow(2, -18 * input)
                * Math.sin((input - PERIOD / 10.0) * 2 * Math.PI / PERIOD) + 1);
    }
}
