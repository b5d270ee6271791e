package com.kwai.sogame.subbus.game.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * When the front win animation of the team result page ends, its view is stopped and hidden.
 */
class MultiResultWinFrontAnimationListener extends AnimatorListenerAdapter {
    final GameMultiResultFragment fragment;

    MultiResultWinFrontAnimationListener(GameMultiResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (fragment.winFrontAnim != null) {
            fragment.winFrontAnim.clearAnimation();
            fragment.winFrontAnim.setVisibility(View.GONE);
        }
    }
}
