/*
 * Passes the ripple animation's start and end events to the ripple view's listener.
 */
package com.kwai.sogame.subbus.chat.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class RippleAnimatorListener extends AnimatorListenerAdapter {
    final RippleBackgroundView rippleView;

    RippleAnimatorListener(RippleBackgroundView rippleView) {
        this.rippleView = rippleView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The listener is read at each callback, so setting or clearing it mid-animation takes
        // effect at the next event; a null listener turns both calls into no-ops.
        super.onAnimationEnd(animation);
        if (this.rippleView.listener != null) {
            this.rippleView.listener.onEnd();
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        if (this.rippleView.listener != null) {
            this.rippleView.listener.onStart();
        }
    }
}
