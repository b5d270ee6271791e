/*
 * Maps progress 0 to 0 and 1 to about 1.000015 along a decaying sine that first overshoots 1.
 */
package app.core;

import android.view.animation.Interpolator;

public class ElasticInterpolator2 implements Interpolator {

    @Override
    public float getInterpolation(float input) {
        return (float) (1 + Math.pow(2, -16 * input) *
                Math.sin((input - (0.4f / 4)) * (2 *  Math.PI) / 0.4f));
    }
}
