/*
 * Elastic easing: an oscillation with a period of 0.4 that decays as 2^(-18t) around 1.
 */
package com.kwai.sogame.subbus.chat.view;

import android.animation.TimeInterpolator;

class ComposeGiftElasticInterpolator implements TimeInterpolator {
    final ComposeGifView composeGifView;

    ComposeGiftElasticInterpolator(ComposeGifView composeGifView) {
        this.composeGifView = composeGifView;
    }

    @Override
    public float getInterpolation(float input) {
        // Input 0 gives about 0.41 and input 1 gives almost exactly 1, so the curve overshoots and
        // then settles at the end value.
        return (float) (Math.pow(2.0D, -18.0F * input) * Math.sin((input - 0.04000000059604645D) * 3.141592653589793D * 2.0D / 0.4000000059604645D) + 1.0D);
    }
}
