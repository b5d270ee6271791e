/*
 * Update listener for animateBackToBounds: the animated value runs from 1 to 0, so each frame sets
 * the view's translation to the starting translation times that value. Example: a start of 200 at
 * value 0.25 gives 50.
 */
package com.kwai.sogame.combus.image.watcher;

import android.animation.ValueAnimator;

class TranslateUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final LargeImageItemView owner;
    final float startTranslationX;
    final float startTranslationY;

    TranslateUpdateListener(LargeImageItemView owner, float x, float y) {
        this.owner = owner;
        this.startTranslationX = x;
        this.startTranslationY = y;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        Float value = (Float) animation.getAnimatedValue();
        owner.largeImageView.setTranslationX(startTranslationX * value);
        owner.largeImageView.setTranslationY(startTranslationY * value);
    }
}
