/*
 * Animator listener that makes the same MessageToast.onOwnerActivityDestroyed call whether an
 * animation ends or is cancelled; start and repeat do nothing.
 */
package com.kwai.sogame.combus.ui;

import android.animation.Animator;

final class AnimationEndListener implements Animator.AnimatorListener{

    @Override
    public void onAnimationStart(Animator animation) {}

    @Override
    public void onAnimationEnd(Animator animation) {
        MessageToast.onOwnerActivityDestroyed();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        MessageToast.onOwnerActivityDestroyed();
    }

    @Override
    public void onAnimationRepeat(Animator animation) {}
}
