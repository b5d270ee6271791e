package com.kwai.sogame.subbus.chat.view;

import android.animation.ValueAnimator;

/**
 * Passes each frame's value to the ripple listener.
 */
class RippleAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final RippleBackgroundView rippleView;

    RippleAnimatorUpdateListener(RippleBackgroundView paramRippleBackgroundView) {
        this.rippleView = paramRippleBackgroundView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator paramValueAnimator) {
        if (this.rippleView.listener != null) {
            // Casts to Float, so the animator must produce float values.
            this.rippleView.listener.onUpdate(((Float) paramValueAnimator.getAnimatedValue()).floatValue());
        }
    }
}
