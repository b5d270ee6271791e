/*
 * Spring-like curve: 2^(-18t)·sin(...)+1 swings around 1. At t=0 it gives about 0.41, and it
 * approaches 1 near t=1.
 */
package com.kwai.sogame.combus.utils.anim;

import android.animation.TimeInterpolator;

/**
 * 模拟弹簧曲线插值器
 */
public class MySpringInterpolator implements TimeInterpolator {
    private static final float factor = 0.4f;

    @Override
    public float getInterpolation(float input) {
        return (float)(Math.pow(2, -18 * input) *
                Math.sin((input - factor / 10) * (2 * Math.PI) / factor) + 1);
    }

}
