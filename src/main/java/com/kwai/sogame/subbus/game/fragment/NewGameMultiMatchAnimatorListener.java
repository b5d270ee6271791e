/*
 * Forwards each frame's animated value to the multi-player match fragment's progress display.
 */
package com.kwai.sogame.subbus.game.fragment;

import android.animation.ValueAnimator;

class NewGameMultiMatchAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    final NewGameMultiMatchFragment fragment;

    NewGameMultiMatchAnimatorListener(NewGameMultiMatchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast needs an animator that produces Integer values; any other value type throws
        // ClassCastException.
        fragment.updateProgress((Integer) animation.getAnimatedValue());
    }
}
