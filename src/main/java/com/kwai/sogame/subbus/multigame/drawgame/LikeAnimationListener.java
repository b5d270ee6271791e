package com.kwai.sogame.subbus.multigame.drawgame;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Hides the like animation of the result dialog once it has played.
 */
class LikeAnimationListener extends AnimatorListenerAdapter {

    final DrawResultDialog dialog;

    LikeAnimationListener(DrawResultDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        dialog.likeAnimation.setVisibility(View.GONE);
    }
}
