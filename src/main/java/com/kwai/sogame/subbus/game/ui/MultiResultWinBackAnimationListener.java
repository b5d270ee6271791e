package com.kwai.sogame.subbus.game.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * When the back win animation of the team result page ends, its view is stopped and hidden.
 */
class MultiResultWinBackAnimationListener extends AnimatorListenerAdapter {
    final GameMultiResultFragment fragment;

    MultiResultWinBackAnimationListener(GameMultiResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (fragment.winBackAnim != null) {
            fragment.winBackAnim.clearAnimation();
            fragment.winBackAnim.setVisibility(View.GONE);
        }
    }
}
