/*
 * Drives the watcher's show/hide animation: each frame rotates the arrow and slides the top and
 * bottom areas away together.
 */
package com.kwai.sogame.subbus.feed.ui;

import android.animation.ValueAnimator;

class FeedsArrowAnimListener implements ValueAnimator.AnimatorUpdateListener {
    FeedsAttWatcher watcher;

    FeedsArrowAnimListener(FeedsAttWatcher feedsAttWatcher) {
        this.watcher = feedsAttWatcher;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        float animatedFraction = (float) valueAnimator.getAnimatedValue();
        // The value is inverted so that 1 means rest. For example, a value of 0.25 gives a factor
        // of 0.75: the arrow turns 135 degrees, the top area rises by 75% of its height and the
        // bottom area drops by 75% of its height.
        animatedFraction = 1 - animatedFraction;
        watcher.arrowDown.setRotation(180 * animatedFraction);
        watcher.topHideArea.setTranslationY(-watcher.topHideArea.getHeight() * animatedFraction);
        watcher.bottomHideArea.setTranslationY(watcher.bottomHideArea.getHeight() * animatedFraction);
    }
}
