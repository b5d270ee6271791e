/*
 * Exit-animation listener for the magic-face panel. When the animation ends it calls onDismissed
 * on the fragment's listener and clears that listener so the callback fires at most once.
 */
package com.kwai.sogame.combus.videoprocess.ui;

import android.view.animation.Animation;

class MagicFaceHideListener implements Animation.AnimationListener {
    final MagicFaceFragment fragment;

    MagicFaceHideListener(MagicFaceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (fragment.listener != null) {
            fragment.listener.onDismissed();
            fragment.listener = null;
        }
        // Unhooks this listener so the animation no longer holds a reference to it or to the
        // fragment.
        animation.setAnimationListener(null);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
