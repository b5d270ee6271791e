/*
 * After the animation ends, focuses the compose input and asks the input method manager to show
 * the soft keyboard.
 */
package com.kwai.sogame.subbus.chat;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.kwai.chat.components.clogic.base.AppContext;

class ComposeFocusKeyboardListener extends AnimatorListenerAdapter {
    final CleanComposeMessageFragment fragment;

    ComposeFocusKeyboardListener(CleanComposeMessageFragment f) {
        fragment = f;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        fragment.inputText.requestFocus();
        InputMethodManager imm = (InputMethodManager) AppContext.getContext()
            .getSystemService(Context.INPUT_METHOD_SERVICE);
        // If getSystemService returns null, only focus moves. The second argument of
        // toggleSoftInput is its hide flags.
        if (imm != null) {
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 1);
        }
    }
}
