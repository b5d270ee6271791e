/*
 * Copies each animated value into the rank title view's progress and invalidates the view so the
 * next draw uses it.
 */
package com.kwai.sogame.subbus.game.ui;

import android.animation.ValueAnimator;

class RankTitleAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final GameRankLevelTitleView view;

    RankTitleAnimatorUpdateListener(GameRankLevelTitleView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast needs a float-valued animator.
        view.progress = (Float) animation.getAnimatedValue();
        view.invalidate();
    }
}
