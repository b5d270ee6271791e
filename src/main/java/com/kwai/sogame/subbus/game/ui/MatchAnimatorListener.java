/*
 * Listener for the matching animation. When it ends, it removes every listener from the activity's
 * matching animation view, then hands the matched user to the activity's presenter; start, cancel
 * and repeat are ignored.
 */
package com.kwai.sogame.subbus.game.ui;

import android.animation.Animator;

import com.kwai.sogame.subbus.game.data.MatchUserResult;

class MatchAnimatorListener implements Animator.AnimatorListener {
    final GameMatchUserActivity activity;
    final MatchUserResult user;

    MatchAnimatorListener(GameMatchUserActivity activity, MatchUserResult user) {
        this.activity = activity;
        this.user = user;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Removing all listeners keeps later plays of the same view from reporting this match
        // again; a null view or presenter skips its step.
        if (activity.matchingLottieView != null) {
            activity.matchingLottieView.removeAllAnimatorListeners();
        }
        if (activity.matchPresenter != null) {
            activity.matchPresenter.userMatched(user);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
