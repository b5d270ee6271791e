/*
 * When the thumb's return animation ends, sets animatedProgress back to 0 and asks the owning seek
 * bar, if any, to redraw.
 */
package com.kwai.sogame.subbus.diandian.ui.seekbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class ThumbAnimatorEndListener extends AnimatorListenerAdapter {
    final SeekBarThumb thumb;

    ThumbAnimatorEndListener(SeekBarThumb thumb) {
        this.thumb = thumb;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        thumb.animatedProgress = 0f;
        if (thumb.seekBar != null) {
            thumb.seekBar.invalidate();
        }
    }
}
