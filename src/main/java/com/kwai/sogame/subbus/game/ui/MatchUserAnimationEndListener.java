/*
 * Waits for an animator to end, then plays the closing part of the matching animation. It also has
 * the presenter show the matched user it was built with, and it ignores start, cancel and repeat
 * events.
 */
package com.kwai.sogame.subbus.game.ui;

import android.animation.Animator;

import com.kwai.sogame.subbus.game.data.GamePushMatchUser;

class MatchUserAnimationEndListener implements Animator.AnimatorListener {

    final GameMatchUserActivity activity;
    final GamePushMatchUser userData;

    MatchUserAnimationEndListener(GameMatchUserActivity activity, GamePushMatchUser userData) {
        this.activity = activity;
        this.userData = userData;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Each step is skipped on its own null check, so the presenter still shows the user when
        // the animation view is null.
        if (activity.lottieMatching != null) {
            activity.lottieMatching.playEndAnimation();
        }
        if (activity.gamePresenter != null) {
            activity.gamePresenter.showMatchedUser(userData);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
