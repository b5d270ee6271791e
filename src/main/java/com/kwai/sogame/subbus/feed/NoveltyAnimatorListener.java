/*
 * Drives the novelty cover's height animation frame by frame, resizing the cover and the header
 * from the animated height.
 */
package com.kwai.sogame.subbus.feed;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

class NoveltyAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    final NoveltyActivity activity;

    NoveltyAnimatorListener(NoveltyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        ViewGroup.LayoutParams lp = activity.coverView.getLayoutParams();
        // Cancels once the cover already sits at coverHeight, so the remaining frames do not
        // resize it further.
        if (lp.height == activity.coverHeight) {
            animation.cancel();
        } else {
            int h = (Integer) animation.getAnimatedValue();
            // keep the cover's aspect ratio while its height animates
            int w = (int) ((float) h / activity.coverHeight * activity.screenWidth);
            // The header stays headerOffset taller than the cover at every frame.
            activity.headerView.getLayoutParams().height = activity.headerOffset + h;
            activity.coverView.getLayoutParams().height = h;
            activity.coverView.getLayoutParams().width = w;
            activity.coverView.requestLayout();
        }
    }
}
