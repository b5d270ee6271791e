/*
 * Shows or hides the soft keyboard for a view through the InputMethodManager from the global
 * application context, then moves focus to match. If the service lookup returns null, the view is
 * left untouched.
 */
package com.kwai.sogame.combus.util;

import android.content.Context;

import com.kwai.chat.components.clogic.base.AppContext;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘辅助类
 */
public class KeyboardUtils {

    public static void showKeyboard(View view) {
        InputMethodManager manager = (InputMethodManager) AppContext.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            // Flags 0 make a plain, non-forced request, and focus is requested after asking for
            // the keyboard.
            manager.showSoftInput(view, 0);
            view.requestFocus();
        }
    }

    /**
     * 隐藏键盘
     */
    public static void hideKeyboard(View view) {
        InputMethodManager manager = (InputMethodManager) AppContext.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            // The view's window token identifies the window to hide the keyboard from. A detached
            // view has no token, so the view should be attached; focus is cleared afterwards.
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            view.clearFocus();
        }
    }
}
