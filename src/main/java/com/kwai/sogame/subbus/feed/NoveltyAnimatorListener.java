package com.kwai.sogame.subbus.feed;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

/**
 * Animates the cover and header heights, and stops the animation once the cover is back at
 * coverHeight.
 */
class NoveltyAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    final NoveltyActivity f;

    NoveltyAnimatorListener(NoveltyActivity f) {
        this.f = f;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        ViewGroup.LayoutParams lp = f.coverView.getLayoutParams();
        if (lp.height == f.coverHeight) {
            animation.cancel();
        } else {
            // The float division keeps the ratio from truncating. With coverHeight 600, h 900 and
            // screenWidth 1080, w is 1620.
            int h = (Integer) animation.getAnimatedValue();
            // keep the cover's aspect ratio while its height animates
            int w = (int) ((float) h / f.coverHeight * f.screenWidth);
            // The header always stays headerOffset taller than the cover.
            f.headerView.getLayoutParams().height = f.headerOffset + h;
            f.coverView.getLayoutParams().height = h;
            f.coverView.getLayoutParams().width = w;
            f.coverView.requestLayout();
        }
    }
}
