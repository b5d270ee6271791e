/*
 * Hides the soft keyboard for the window holding the view, using the application context's input
 * method manager.
 */
package com.kwai.sogame.combus.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.kwai.chat.components.clogic.base.AppContext;

public class KeyboardUtil {

    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) AppContext.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            // Focus is cleared only when the input method manager was available.
            view.clearFocus();
        }
    }
}
