/*
 * Maps progress t to 2^(-16t)·sin((t−0.1)·5π)+1: 0 at t=0, then a fast-decaying oscillation that
 * settles near 1.
 */
package com.kwai.sogame.subbus.diandian.frag.anim;

import android.view.animation.Interpolator;

/**
 * 速率变化差值器
 */

public class ElasticInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float input) {
        return (float) (Math.pow(2, -16 * input) * Math.sin((input - 0.1f) * (2 * Math.PI) / 0.4f) + 1);
    }

}
