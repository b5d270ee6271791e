/*
 * When the animation it is attached to ends, this moves focus to the compose fragment's input
 * field without showing the keyboard.
 */
package com.kwai.sogame.subbus.chat;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class ComposeFocusAnimatorListener extends AnimatorListenerAdapter {
    final CleanComposeMessageFragment fragment;

    ComposeFocusAnimatorListener(CleanComposeMessageFragment f) {
        fragment = f;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        fragment.inputText.requestFocus();
    }
}
