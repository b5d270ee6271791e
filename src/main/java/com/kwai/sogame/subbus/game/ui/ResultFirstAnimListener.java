/*
 * Animator listener that, when the animation ends, clears and hides the fragment's back win
 * animation view, and skips this when that view is null.
 */
package com.kwai.sogame.subbus.game.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class ResultFirstAnimListener extends AnimatorListenerAdapter {

    final NewGameResultFragment fragment;

    ResultFirstAnimListener(NewGameResultFragment context) {
        fragment = context;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (fragment.winBackAnim != null) {
            fragment.winBackAnim.clearAnimation();
            fragment.winBackAnim.setVisibility(View.GONE);
        }
    }
}
