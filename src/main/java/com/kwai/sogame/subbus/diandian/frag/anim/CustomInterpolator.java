/*
 * Springy ease-out: 0 at start, then oscillates around 1 with period 0.4, damped by 2^(-16t) to
 * nearly 1.
 */
package com.kwai.sogame.subbus.diandian.frag.anim;

import android.view.animation.Interpolator;

public class CustomInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float input) {
        return (float) (Math.pow(2.0D, (float) -16 * input) * Math.sin((input - (float) 0.1) * 6.283185307179586 / (float) 0.4) + 1.0);
    }
}
