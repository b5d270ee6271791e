/*
 * Forwards the end of a gift Lottie animation to the view's one-shot animatorListener.
 */
package com.kwai.sogame.subbus.chat.view;

import android.animation.Animator;

class ComposeGiftLottieAnimatorListener implements Animator.AnimatorListener {
    final ComposeGiftLottieLoadListener parent;

    ComposeGiftLottieAnimatorListener(ComposeGiftLottieLoadListener parent) {
        this.parent = parent;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // A cancel is treated as an end, so the caller's listener still fires.
        onAnimationEnd(animation);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (this.parent.composeGiftLottieView.animatorListener != null) {
            this.parent.composeGiftLottieView.animatorListener.onAnimationEnd(animation);
            // Clearing the field makes the callback fire at most once, even when both cancel and
            // end arrive.
            this.parent.composeGiftLottieView.animatorListener = null;
        }
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }
}
