/*
 * Animator listener on the result page: the video layout becomes visible when the animation
 * starts, and when it ends the video prompt animation plays.
 */
package com.kwai.sogame.subbus.game.ui;

import android.animation.Animator;
import android.view.View;

class ResultAnimationEndListener implements Animator.AnimatorListener {

    final GameResultFragment fragment;

    ResultAnimationEndListener(GameResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        fragment.videoLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        fragment.playVideoPromptAnimation();

        // Only when resultFlag is set does the end also report a playback action with code 3 and
        // start the play icon pulse.
        if (fragment.resultFlag) {
            fragment.reportClickEvent("GAME_RESULT_PAGE_PLAYBACK_ACTION", fragment.startInfo.getGameId(), 3);
            fragment.playPlayIconPulse();
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
