/*
 * Animator listener that finishes a two-view flip on the multi-player result screen. When the
 * animation ends, the first view is shown, the second is removed from layout, and the first view
 * gets a follow-up animation through ViewAnimUtils. Only the end callback has any effect.
 */
package com.kwai.sogame.subbus.game.ui;

import android.animation.Animator;
import android.view.View;

import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.util.ViewAnimUtils;

class GameMultiResultFlipListener implements Animator.AnimatorListener {

    GameMultiResultFragment fragment;
    SogameDraweeView firstView;
    SogameDraweeView secondView;

    GameMultiResultFlipListener(GameMultiResultFragment fragment,
                                SogameDraweeView firstView,
                                SogameDraweeView secondView) {
        this.fragment = fragment;
        this.firstView = firstView;
        this.secondView = secondView;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // If either view passed to the constructor is null, the end callback does nothing.
        if (firstView == null || secondView == null) {
            return;
        }
        firstView.setVisibility(View.VISIBLE);
        // GONE also frees the second view's layout space. The single-game flip listener uses
        // INVISIBLE instead.
        secondView.setVisibility(View.GONE);
        ViewAnimUtils.animateView(firstView, 0, 1, firstView, 0, 1);
    }

    /**
     * Left empty. On Android, cancel() is followed by onAnimationEnd, so a cancelled flip still
     * ends with the first view shown.
     */
    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
