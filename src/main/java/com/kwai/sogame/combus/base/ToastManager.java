package com.kwai.sogame.combus.base;

import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.kwai.chat.components.clogic.base.AppContext;

import java.util.HashSet;

/**
 * Toasts owned by a page: a page (keyed by its hashCode) may show a toast only while it is
 * resumed, and the toast it showed is cancelled when it goes away, so a page switch never leaves
 * the last page's message on screen. The callers name the same calls in several forms; each form
 * below is a short or a long toast of a text or a string resource.
 */
public class ToastManager {

    private static volatile ToastManager sInstance;

    private final HashSet<Integer> resumedCodes = new HashSet<>();
    /** -1 when no page owns the current toast. */
    private int currentCode = -1;
    /** One Toast reused for every page, so a new message replaces the visible one. */
    private Toast toast;

    public static ToastManager getInstance() {
        if (sInstance == null) {
            synchronized (ToastManager.class) {
                if (sInstance == null) {
                    sInstance = new ToastManager();
                }
            }
        }
        return sInstance;
    }

    private ToastManager() {
    }

    public synchronized void registerId(int code) {
        resumedCodes.add(code);
    }

    public synchronized void unregisterId(int code) {
        resumedCodes.remove(code);
    }

    public void onActivityResumed(int code) {
        registerId(code);
    }

    public void onActivityPaused(int code) {
        unregisterId(code);
    }

    public void onActivityDestroyed(int code) {
        cancelToast(code);
    }

    /**
     * Only the page that showed the current toast can cancel it.
     */
    public synchronized void cancelToast(int code) {
        if (currentCode == code && toast != null) {
            toast.cancel();
            currentCode = -1;
        }
    }

    public void show(int code, int resId) {
        showResource(code, resId, Toast.LENGTH_SHORT);
    }

    public void show(int code, CharSequence text) {
        showText(code, text, Toast.LENGTH_SHORT);
    }

    public void showToast(int code, int resId) {
        show(code, resId);
    }

    public void showResource(int code, int resId) {
        show(code, resId);
    }

    public void showText(int code, CharSequence text) {
        show(code, text);
    }

    public void showTip(int code, int resId) {
        show(code, resId);
    }

    public void showTip(int code, CharSequence text) {
        show(code, text);
    }

    public void showPersistentTip(int code, int resId) {
        showResource(code, resId, Toast.LENGTH_LONG);
    }

    public void showPersistentTip(int code, CharSequence text) {
        showText(code, text, Toast.LENGTH_LONG);
    }

    public void setTitleRes(int code, int resId) {
        show(code, resId);
    }

    public void setTitleText(int code, CharSequence text) {
        show(code, text);
    }

    public void setTitleColorRes(int code, int resId) {
        showPersistentTip(code, resId);
    }

    public void setTitleHint(int code, CharSequence text) {
        showPersistentTip(code, text);
    }

    private void showResource(final int code, final int resId, final int duration) {
        runOnMain(() -> showNow(code, AppContext.getContext().getString(resId), duration));
    }

    private void showText(final int code, final CharSequence text, final int duration) {
        runOnMain(() -> showNow(code, text, duration));
    }

    private void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            AppContext.getMainHandler().post(runnable);
        }
    }

    /**
     * Empty text, or a page that is not resumed, shows nothing.
     */
    private synchronized void showNow(int code, CharSequence text, int duration) {
        if (TextUtils.isEmpty(text) || !resumedCodes.contains(code)) {
            return;
        }
        currentCode = code;
        if (toast == null) {
            toast = Toast.makeText(AppContext.getContext(), text, duration);
        } else {
            toast.setText(text);
            toast.setDuration(duration);
        }
        toast.show();
    }
}
