package com.kwai.sogame.subbus.chat.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Passes the animator's start and end to the ripple view's listener. The listener is looked up at
 * each event.
 */
class RippleAnimatorListener extends AnimatorListenerAdapter {
    final RippleBackgroundView rippleView;

    RippleAnimatorListener(RippleBackgroundView paramRippleBackgroundView) {
        this.rippleView = paramRippleBackgroundView;
    }

    @Override
    public void onAnimationEnd(Animator paramAnimator) {
        super.onAnimationEnd(paramAnimator);
        if (this.rippleView.listener != null) {
            this.rippleView.listener.onEnd();
        }
    }

    @Override
    public void onAnimationStart(Animator paramAnimator) {
        super.onAnimationStart(paramAnimator);
        if (this.rippleView.listener != null) {
            this.rippleView.listener.onStart();
        }
    }
}
