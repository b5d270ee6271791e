/*
 * Fades the fragment's toast view from fully opaque to transparent over 500 ms; only its alpha
 * changes, and the view stays in place.
 */
package com.kwai.sogame.combus.login;

import android.animation.ObjectAnimator;

class InputPhoneFadeRunnable implements Runnable {
    final InputPhoneFragment fragment;

    InputPhoneFadeRunnable(InputPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(fragment.toastView, "alpha", 1f, 0f);
        animator.setDuration(500L);
        animator.start();
    }
}
