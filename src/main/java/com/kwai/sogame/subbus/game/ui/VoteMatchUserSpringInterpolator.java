/*
 * Spring timing curve that maps 0 to 0 and 1 to 1 and overshoots above 1 in between when factor is
 * positive.
 */
package com.kwai.sogame.subbus.game.ui;

import android.animation.TimeInterpolator;

/**
 * 匹配页面人脸 弹簧效果（类似OverShootInterpolator）
 */
public class VoteMatchUserSpringInterpolator implements TimeInterpolator {
    private float factor = 1.0f;

    public VoteMatchUserSpringInterpolator() {

    }

    public VoteMatchUserSpringInterpolator(float factor) {
        this.factor = factor;
    }

    @Override
    public float getInterpolation(float input) {
        // With factor 1, input 0.5 shifts to -0.5 and gives 0.25 * (2 * -0.5 + 1) + 1 = 1.0.
        input -= 1.0;
        return (float) (input * input * ((factor + 1) * input + factor) + 1.0);
    }
}
