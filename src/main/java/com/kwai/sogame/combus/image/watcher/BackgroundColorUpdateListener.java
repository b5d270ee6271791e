/*
 * Animator update listener that blends the watcher's background toward a target color on each
 * frame.
 */
package com.kwai.sogame.combus.image.watcher;

import android.animation.ValueAnimator;
import android.graphics.drawable.ColorDrawable;

class BackgroundColorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final AttachmentWatcher watcher;
    final int targetColor;

    BackgroundColorUpdateListener(AttachmentWatcher watcher,
            int targetColor) {
        this.watcher = watcher;
        this.targetColor = targetColor;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The start color is re-read from the current background on every frame, so each step
        // blends from wherever the last one ended; a background that is not a ColorDrawable counts
        // as 0.
        int fromColor = watcher.getBackground() != null && watcher.getBackground() instanceof
                ColorDrawable ?
                ((ColorDrawable) watcher.getBackground()).getColor() : 0;
        watcher.setBackgroundColor(watcher.colorEvaluator.evaluate(
                (float) animation.getAnimatedValue(), fromColor, targetColor));
    }
}
