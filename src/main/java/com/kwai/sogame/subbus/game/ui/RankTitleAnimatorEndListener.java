/*
 * Resets the rank title view's progress to 0 and redraws it when its animation ends; a cancel is
 * routed to the same reset.
 */
package com.kwai.sogame.subbus.game.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class RankTitleAnimatorEndListener extends AnimatorListenerAdapter {

    final GameRankLevelTitleView view;

    RankTitleAnimatorEndListener(GameRankLevelTitleView view) {
        this.view = view;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        onAnimationEnd(animation);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.progress = 0.0F;
        view.invalidate();
    }

}
