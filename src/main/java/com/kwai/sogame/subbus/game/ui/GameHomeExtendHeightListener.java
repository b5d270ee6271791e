/*
 * Drives a GameHomeExtendView's height from a running ValueAnimator: each frame passes the
 * animated int to applyHeight, and the animation is cancelled as soon as the layout height already
 * equals targetHeight.
 */
package com.kwai.sogame.subbus.game.ui;

import android.animation.ValueAnimator;

class GameHomeExtendHeightListener implements ValueAnimator.AnimatorUpdateListener {

    final GameHomeExtendView view;
    final int targetHeight;

    GameHomeExtendHeightListener(GameHomeExtendView view, int targetHeight) {
        this.view = view;
        this.targetHeight = targetHeight;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (view.getLayoutParams().height == targetHeight) {
            animation.cancel();
            return;
        }

        // The cast to int means the animator must produce Integer values.
        int vValue = (int) animation.getAnimatedValue();
        view.applyHeight(vValue);
    }
}
