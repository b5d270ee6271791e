/*
 * Forwards each frame's animated value to the match fragment's progress display.
 */
package com.kwai.sogame.subbus.game.fragment;

import android.animation.ValueAnimator;

class NewGameMatchAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    final NewGameMatchFragment fragment;

    NewGameMatchAnimatorListener(NewGameMatchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast needs an animator that produces Integer values; any other value type throws
        // ClassCastException.
        fragment.updateProgress((Integer) animation.getAnimatedValue());
    }
}
