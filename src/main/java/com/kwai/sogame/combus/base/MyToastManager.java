/*
 * Shows toasts through one shared Toast object, and only for activities registered as resumed.
 * Callers identify an activity by its hash code; the lifecycle callbacks add that code on resume
 * and remove it on pause. showToast drops a request whose text is empty or whose code is not in
 * the set. Otherwise it records that code as the toast's owner and reuses the Toast. cancelToast
 * cancels only when the given code owns the current toast. The public show methods run showToast
 * on the global UI handler's thread, posting to it when called from any other thread.
 */
package com.kwai.sogame.combus.base;

import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.kwai.chat.components.clogic.data.GlobalData;

import java.util.HashSet;

/**
 * 用于窗口状态改变时清理上一个窗口的Toast。
 * 目的是优化用户体验：窗口切换时提示信息一直显示非当前窗口的无意义信息。
 */

public class MyToastManager {
    /**
     * Hash codes of resumed activities; adding a code already present leaves the set unchanged.
     */
    private HashSet<Integer> mActivityUniqueCodeSet = new HashSet<>();
    /**
     * -1 means no activity owns the current toast.
     */
    private int mCurrentUniqueCode = -1;

    private static volatile MyToastManager sInstance = null;
    /**
     * Created on first show with the application context, then reused: setText and setDuration
     * replace the previous message instead of stacking a new toast.
     */
    private android.widget.Toast mToast;

    public static MyToastManager getInstance() {
        if (sInstance == null) {
            synchronized (MyToastManager.class) {
                if (sInstance == null) {
                    sInstance = new MyToastManager();
                }
            }
        }

        return sInstance;
    }

    protected void addActivityUniqueCode(int activityUniqueCode) {
        mActivityUniqueCodeSet.add(activityUniqueCode);
    }

    protected void removeActivityUniqueCode(int activityUniqueCode) {
        mActivityUniqueCodeSet.remove(activityUniqueCode);
    }

    protected void cancelToast(int activityUniqueCode) {
        // Needs both a matching owner and an existing toast. The owner is reset to -1, so a second
        // cancel for the same code does nothing.
        if (mCurrentUniqueCode == activityUniqueCode
                && null != mToast) {
            mToast.cancel();
            mCurrentUniqueCode = -1;
        }
    }

    private final void showToast(int activityUniqueCode, final CharSequence charSequence, final int duration) {
        // Null or empty text, or an activity that is not resumed, returns without changing the
        // owner or showing anything.
        if (TextUtils.isEmpty(charSequence) || !mActivityUniqueCodeSet.contains(activityUniqueCode)) {
            return;
        } else {
            mCurrentUniqueCode = activityUniqueCode;
        }
        if (null == mToast) {
            mToast = android.widget.Toast.makeText(GlobalData.app(), charSequence, duration);
            mToast.setText(charSequence);
        } else {
            mToast.setText(charSequence);
            mToast.setDuration(duration);
        }
        mToast.show();
    }

    public final void showToastShort(final int activityUniqueCode, final int txtRes) {
        // Compares the calling thread's looper with the UI handler's. From other threads, the work
        // is posted, and a resource id is resolved to text only when the posted code runs.
        if (Looper.myLooper() == GlobalData.getGlobalUIHandler().getLooper()) {
            showToast(activityUniqueCode, GlobalData.app().getString(txtRes), android.widget.Toast.LENGTH_SHORT);
        } else {
            GlobalData.getGlobalUIHandler().post(
                    () -> showToast(activityUniqueCode, GlobalData.app().getString(txtRes), android.widget.Toast.LENGTH_SHORT)
            );
        }
    }

    public final void showToastShort(final int activityUniqueCode, final CharSequence charSequence) {
        if (Looper.myLooper() == GlobalData.getGlobalUIHandler().getLooper()) {
            showToast(activityUniqueCode, charSequence, android.widget.Toast.LENGTH_SHORT);
        } else {
            GlobalData.getGlobalUIHandler().post(
                    () -> showToast(activityUniqueCode, charSequence, Toast.LENGTH_SHORT)
            );
        }
    }

    public final void showToastLong(final int activityUniqueCode, final int txtRes) {
        if (Looper.myLooper() == GlobalData.getGlobalUIHandler().getLooper()) {
            showToast(activityUniqueCode, GlobalData.app().getString(txtRes), android.widget.Toast.LENGTH_LONG);
        } else {
            GlobalData.getGlobalUIHandler().post(
                    () -> showToast(activityUniqueCode, GlobalData.app().getString(txtRes), android.widget.Toast.LENGTH_LONG)
            );
        }
    }

    public final void showToastLong(final int activityUniqueCode, final CharSequence charSequence) {
        if (Looper.myLooper() == GlobalData.getGlobalUIHandler().getLooper()) {
            showToast(activityUniqueCode, charSequence, android.widget.Toast.LENGTH_LONG);
        } else {
            GlobalData.getGlobalUIHandler().post(
                    () -> showToast(activityUniqueCode, charSequence, android.widget.Toast.LENGTH_LONG)
            );
        }
    }
}
