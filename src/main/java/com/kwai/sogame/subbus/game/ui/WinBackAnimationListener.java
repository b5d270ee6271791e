package com.kwai.sogame.subbus.game.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * When the back win animation of the result page ends, its view is stopped and hidden, as the new
 * result page does with its own.
 */
class WinBackAnimationListener extends AnimatorListenerAdapter {
    final GameResultFragment fragment;

    WinBackAnimationListener(GameResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (fragment.winBackAnimation != null) {
            fragment.winBackAnimation.clearAnimation();
            fragment.winBackAnimation.setVisibility(View.GONE);
        }
    }
}
