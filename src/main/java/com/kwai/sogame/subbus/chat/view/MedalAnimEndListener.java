/*
 * Animation listener that chains the next step: when an animation ends, it cancels the layout's
 * uplevelAnim and starts a fade-out for the stored row and column, passing the callback on to it.
 */
package com.kwai.sogame.subbus.chat.view;

import android.view.animation.Animation;

class MedalAnimEndListener implements Animation.AnimationListener {

    final ComposeMedalAnimLayout layout;
    final int row;
    final int column;
    final ViewActionCallback callback;

    MedalAnimEndListener(ComposeMedalAnimLayout layout, int row, int column, ViewActionCallback callback) {
        this.layout = layout;
        this.row = row;
        this.column = column;
        this.callback = callback;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        layout.uplevelAnim.cancelAnimation();
        layout.fadeOut(row, column, callback);
        // Fill-after is switched off only after the fade-out has been started.
        animation.setFillAfter(false);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
