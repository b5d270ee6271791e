package com.kwai.sogame.subbus.game.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * When the front win animation of the result page ends, its view is stopped and hidden, as the new
 * result page does with its own.
 */
class WinFrontAnimationListener extends AnimatorListenerAdapter {
    final GameResultFragment fragment;

    WinFrontAnimationListener(GameResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (fragment.winFrontAnimation != null) {
            fragment.winFrontAnimation.clearAnimation();
            fragment.winFrontAnimation.setVisibility(View.GONE);
        }
    }
}
