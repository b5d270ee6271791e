/*
 * Scrolls the lyric view vertically to each integer value the animator produces, with horizontal
 * scroll held at zero, so animating the value animates the lyrics.
 */
package com.kwai.sogame.subbus.feed.ktv.view;

import android.animation.ValueAnimator;

class LyricScrollListener implements ValueAnimator.AnimatorUpdateListener{

    final KtvLyricView lyricView;

    LyricScrollListener(KtvLyricView view) {
        lyricView = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int val = (int) animation.getAnimatedValue();
        lyricView.scrollTo(0, val);
    }
}
