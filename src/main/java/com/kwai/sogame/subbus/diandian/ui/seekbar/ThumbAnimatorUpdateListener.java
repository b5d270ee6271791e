/*
 * On each frame of the thumb's return animation, copies the animator's float into animatedProgress
 * and invalidates the owning seek bar so it is redrawn with that value.
 */
package com.kwai.sogame.subbus.diandian.ui.seekbar;

import android.animation.ValueAnimator;

class ThumbAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final SeekBarThumb thumb;

    ThumbAnimatorUpdateListener(SeekBarThumb thumb) {
        this.thumb = thumb;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast holds because startReturnAnimation builds the animator with
        // ValueAnimator.ofFloat.
        thumb.animatedProgress = (float) animation.getAnimatedValue();
        if (thumb.seekBar != null) {
            thumb.seekBar.invalidate();
        }
    }
}
