package com.kwai.sogame.combus.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.SystemClock;
import android.text.format.DateUtils;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.utils.NetworkUtils;
import com.kwai.sogame.application.ProcessType;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.net.ResultInfo;

import java.util.List;

/**
 * Small app-wide helpers: toasts, network and login state, tap throttling, process control.
 */
public class SoGameUtils {

    /** Two throttled actions must be at least this far apart. */
    private static final long ACTION_INTERVAL_MS = 500;
    private static long lastActionTime = 0;

    public static void showToast(int resId) {
        ToastUtils.showToast(resId);
    }

    public static void showToast(CharSequence text) {
        ToastUtils.showToast(text);
    }

    public static void showToastRes(int resId) {
        ToastUtils.showToast(resId);
    }

    /**
     * Shows the server's error message of a result; nothing for a null result.
     */
    public static void showToast(ResultInfo result) {
        if (result != null) {
            ToastUtils.showToast(result.errorMsg);
        }
    }

    public static boolean isNetworkAvailable() {
        return NetworkUtils.isNetworkAvailable(AppContext.getContext());
    }

    public static boolean isLoggedIn() {
        return AccountManager.getInstance().isLoggedIn();
    }

    /**
     * False for a tap that comes too soon after the last allowed one.
     */
    public static synchronized boolean isActionAllowed() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastActionTime < ACTION_INTERVAL_MS) {
            return false;
        }
        lastActionTime = now;
        return true;
    }

    public static Typeface getGameTypeface(Context context) {
        return TypefaceUtils.getGameYuanTypeface(context);
    }

    /**
     * "5 minutes ago" and the like, for the last time a user was online.
     */
    public static CharSequence getOnlineTimeText(Context context, long lastOnlineTime) {
        return DateUtils.getRelativeTimeSpanString(lastOnlineTime, System.currentTimeMillis(),
                DateUtils.MINUTE_IN_MILLIS);
    }

    /**
     * The same colour, fully opaque.
     */
    public static int stripAlpha(int color) {
        return color | 0xFF000000;
    }

    /**
     * Tells the media scanner about a saved image so that the gallery shows it.
     */
    public static void refreshGallery(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(new java.io.File(path)));
        context.sendBroadcast(intent);
    }

    /**
     * Starts the app again from its launcher screen, in a new task, and ends this process.
     */
    public static void restartApp() {
        Context context = AppContext.getContext();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Ends the app's game (playstation) processes.
     */
    public static void killPlaystationProcesses() {
        ActivityManager am = (ActivityManager) AppContext.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return;
        }
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (ProcessType.isPlaystationProcessName(info.processName)) {
                android.os.Process.killProcess(info.pid);
            }
        }
    }
}
