/*
 * One-shot layout listener: once the view tree has been laid out, it focuses the phone field and
 * asks the input method to show the soft keyboard.
 */
package com.kwai.sogame.combus.login;

import android.content.Context;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

class InputPhoneFocusListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final InputPhoneFragment fragment;

    InputPhoneFocusListener(InputPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        fragment.phoneInput.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) fragment.phoneInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager != null) {
            inputManager.showSoftInput(fragment.phoneInput, InputMethodManager.SHOW_IMPLICIT);
        }
        // Removes itself, so focus and keyboard are requested only on the first layout pass and
        // not on every later one.
        fragment.phoneInput.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
