package com.kwai.sogame.combus.util;

import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.utils.NetworkUtils;
import com.kwai.sogame.R;

/**
 * App-wide toasts, shown on the main thread whichever thread asks. One Toast is reused, so a new
 * message replaces the one on screen.
 */
public class ToastUtils {

    private static Toast toast;

    public static void show(int resId) {
        showToast(resId);
    }

    public static void show(CharSequence text) {
        showToast(text);
    }

    public static void showText(CharSequence text) {
        showToast(text);
    }

    public static void showToastRes(int resId) {
        showToast(resId);
    }

    public static void showToast(int resId) {
        showToast(AppContext.getContext().getString(resId));
    }

    public static void showToast(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showLongToast(int resId) {
        show(AppContext.getContext().getString(resId), Toast.LENGTH_LONG);
    }

    public static void showLongToast(CharSequence text) {
        show(text, Toast.LENGTH_LONG);
    }

    /**
     * True when a network is connected; otherwise tells the user and returns false.
     */
    public static boolean checkNetworkAvailable() {
        if (NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
            return true;
        }
        showToast(R.string.network_unavailable_tip);
        return false;
    }

    private static void show(final CharSequence text, final int duration) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showNow(text, duration);
        } else {
            AppContext.getMainHandler().post(() -> showNow(text, duration));
        }
    }

    private static void showNow(CharSequence text, int duration) {
        if (toast == null) {
            toast = Toast.makeText(AppContext.getContext(), text, duration);
        } else {
            toast.setText(text);
            toast.setDuration(duration);
        }
        toast.show();
    }
}
