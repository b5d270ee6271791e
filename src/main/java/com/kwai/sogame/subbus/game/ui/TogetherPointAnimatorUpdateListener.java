/*
 * Animator callback for TogetherPoinTextureView: while the view's state is 3, each frame is drawn
 * with the play time and animated float. Once the value equals 3 or the state is anything else,
 * the frame is cleared and the view's animator is cancelled.
 */
package com.kwai.sogame.subbus.game.ui;

import android.animation.ValueAnimator;

class TogetherPointAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final TogetherPoinTextureView view;

    TogetherPointAnimatorUpdateListener(TogetherPoinTextureView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (view.state == 3) {
            view.drawFrame(animation.getCurrentPlayTime(), (float) animation.getAnimatedValue());
        }
        // The cast means the animator must produce Float values, and the exact comparison matches
        // only when the value lands on 3.0.
        if ((float) animation.getAnimatedValue() == 3 || view.state != 3) {
            view.clearFrame();
            view.animator.cancel();
        }
    }
}
