/*
 * Animator listener for the result page. On start it shows the switch-game view for groups where
 * isTwoGamma is false and hides it with GONE where it is true; end, cancel and repeat do nothing.
 */
package com.kwai.sogame.subbus.game.ui;

import android.animation.Animator;
import android.view.View;

import com.kwai.sogame.combus.config.abtest.AbTestFlags;

class ResultVideoAnimationStartListener implements Animator.AnimatorListener {

    final GameResultFragment fragment;

    ResultVideoAnimationStartListener(GameResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // A null switchGameView is left alone, so the start callback never fails on it.
        if (fragment.switchGameView != null) {
            if (!AbTestFlags.isTwoGamma(fragment.abTestGroup)) {
                fragment.switchGameView.setVisibility(View.VISIBLE);

            } else {
                fragment.switchGameView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {

    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
