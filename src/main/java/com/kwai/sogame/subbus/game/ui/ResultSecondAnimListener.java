/*
 * Animator listener that, when the animation ends, clears and hides the fragment's front win
 * animation view, and skips this when that view is null.
 */
package com.kwai.sogame.subbus.game.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class ResultSecondAnimListener extends AnimatorListenerAdapter {

    final NewGameResultFragment fragment;

    ResultSecondAnimListener(NewGameResultFragment context) {
        fragment = context;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (fragment.winFrontAnim != null) {
            fragment.winFrontAnim.clearAnimation();
            fragment.winFrontAnim.setVisibility(View.GONE);
        }
    }

}
