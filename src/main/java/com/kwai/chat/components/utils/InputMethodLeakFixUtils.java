/*
 * Uses reflection to clear InputMethodManager's references to views that belong to a given
 * context, so those views are no longer held there. It only runs on API 15 through 23, reads three
 * private fields in turn, and nulls each one that holds a View whose context is the one passed in.
 */
package com.kwai.chat.components.utils;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.kwai.chat.components.mylogger.Logger;
import com.kwai.chat.components.mylogger.TraceFlagRegistry;

import java.lang.reflect.Field;

public class InputMethodLeakFixUtils {
    public static void fixInputMethodLeak(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            return;
        }

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            return;
        }

        if (context == null) {
            return;
        }

        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        } // 避免空指针异常

        // Fields are handled in order. A field holding a view from another context stops the loop,
        // while null or non-view values are skipped. A reflection failure on one field is logged
        // and the next field is tried.
        String[] arr = new String[] { "mCurRootView", "mServedView", "mNextServedView" };
        Field field;
        for (int i = 0; i < arr.length; i++) {
            String param = arr[i];
            try {
                field = imm.getClass().getDeclaredField(param);
                if (!field.isAccessible())
                    field.setAccessible(true); // 获取 mCurRootView,mServedView,mNextServedView 三个引用successful走进去
                Object obj_get = field.get(imm);
                if (obj_get != null && obj_get instanceof View) {
                    View v_get = (View) obj_get;
                    if (v_get.getContext() == context) { // 被InputMethodManager持有引用的context是想要的
                        field.set(imm, null); // 置空，破坏掉path to gc节点
                    } else {
                        break;
                    } // 不是想要的context，退出leakfix
                }
            } catch (Throwable t) {// 反射出错
                if (TraceFlagRegistry.isFileEnabled("log_control_utils")) {
                    Logger.logError("InputMethodManagerMemoryLeakFixUtils", " fixInputMethodManagerLeak fail ", t);
                }
            }
        }
    }
}
