/*
 * Shows or hides the soft keyboard for a view through the application-context InputMethodManager,
 * and moves that view's focus to match.
 */
package com.kwai.sogame.combus.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.kwai.chat.components.clogic.data.GlobalData;

/**
 * 软键盘相关
 */
public class SoftKeyBoardUtils {

    public static void showSoftKeyBoard(View v) {
        InputMethodManager imm = (InputMethodManager) GlobalData.app().getSystemService(Context
                .INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Focus is requested after showSoftInput. If the manager is unavailable, neither call
            // happens.
            imm.showSoftInput(v, 0);
            v.requestFocus();
        }
    }

    public static void hideSoftKeyBoard(View v) {
        InputMethodManager imm = (InputMethodManager) GlobalData.app().getSystemService
                (Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Uses v's window token, so v should be attached to a window. Focus is then cleared
            // from v.
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            v.clearFocus();
        }
    }
}
