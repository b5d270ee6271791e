/*
 * Forwards each animated value of the ripple animation to the ripple view's listener.
 */
package com.kwai.sogame.subbus.chat.view;

import android.animation.ValueAnimator;

class RippleAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final RippleBackgroundView rippleView;

    RippleAnimatorUpdateListener(RippleBackgroundView rippleView) {
        this.rippleView = rippleView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (this.rippleView.listener != null) {
            // The cast requires a float animator, such as one built with ValueAnimator.ofFloat.
            this.rippleView.listener.onUpdate(((Float) animation.getAnimatedValue()).floatValue());
        }
    }
}
