/*
 * Interpolator whose value rises and then falls back over one animation pass.
 */
package com.kwai.sogame.subbus.playstation.facemagic.posedance;

import android.view.animation.Interpolator;

class SineInterpolator implements Interpolator {
    final PoseGameCoverFilter filter;

    SineInterpolator(PoseGameCoverFilter filter) {
        this.filter = filter;
    }

    @Override
    public float getInterpolation(float input) {
        // sin(pi * input) gives 0 at input 0, 1 at 0.5 and 0 again at 1, so the animated value
        // ends where it started.
        return (float) Math.sin(input * 3.141592653589793D);
    }
}
