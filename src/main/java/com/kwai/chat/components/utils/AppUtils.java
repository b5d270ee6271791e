/*
 * Static Android helpers that mostly rename or negate the install, foreground, navigation bar,
 * receiver and service calls inherited from SystemUtils. Some helpers take a Context from the
 * caller. Others, such as isAppBackground, isNetworkAvailable, showToast and the fallback in
 * getAppDir, use AppContext.getContext(), so that context must be set before they are called. The
 * rest build on Android framework classes directly: toasts, alert dialogs, the clipboard, date
 * formatting, storage folders and native libraries.
 */
package com.kwai.chat.components.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.view.WindowManager;
import android.widget.Toast;

import com.kwai.chat.components.clogic.base.AppContext;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * App-level helpers: install and foreground state, screen sizes, receivers, toasts and the app's
 * folder. The system queries are those of {@link SystemUtils}.
 */
public class AppUtils extends SystemUtils {

    public static boolean isAppInstalled(String packageName, Context context) {
        return isPackageInstalled(packageName, context);
    }

    public static boolean isInstalled(String packageName, Context context) {
        return isPackageInstalled(packageName, context);
    }

    public static boolean isAppOnForeground(String packageName, Context context) {
        return isAppForeground(packageName, context);
    }

    public static boolean isAppInForeground(String packageName, Context context) {
        return isAppForeground(packageName, context);
    }

    /**
     * isBackground, isAppExiting and getPackageDigest return the negation of isAppForeground, so
     * all three give the same answer for the same package and context.
     */
    public static boolean isBackground(String packageName, Context context) {
        return !isAppForeground(packageName, context);
    }

    public static boolean isAppBackground() {
        // Checks the app's own package name, taken from the shared AppContext rather than from the
        // caller.
        Context context = AppContext.getContext();
        return !isAppForeground(context.getPackageName(), context);
    }

    public static boolean isAppExiting(String packageName, Context context) {
        return !isAppForeground(packageName, context);
    }

    public static boolean checkPackageState(String packageName, Context context) {
        return isAppForeground(packageName, context);
    }

    public static boolean getPackageDigest(String packageName, Context context) {
        return !isAppForeground(packageName, context);
    }

    public static boolean isActivityForeground(Context context, String className) {
        return isTopActivity(context, className);
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Height of the area below the visible content that the keyboard has to clear: the
     * navigation bar when the device shows one.
     */
    public static int getKeyboardOffset(Context context) {
        // Returns 0 when hasNavigationBar reports none, so callers can always add the result
        // without checking first.
        return hasNavigationBar(context) ? getNavigationBarHeight(context) : 0;
    }

    public static boolean isFullScreen(Activity activity) {
        // Masks the window flags with FLAG_FULLSCREEN; any other flags set on the window do not
        // change the result.
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }

    /** Android 8 limits implicit broadcasts, so from there on an explicit service call is used. */
    public static boolean preferBroadcast() {
        // For example, API 25 gives true, while API 26, which is O, and every later level give
        // false.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.O;
    }

    public static Intent registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        return registerReceiverSafely(context, receiver, filter);
    }

    public static void unregisterReceiver(Context context, BroadcastReceiver receiver) {
        unregisterReceiverSafely(context, receiver);
    }

    public static void startService(Context context, Intent intent) {
        startServiceSafely(context, intent);
    }

    public static boolean isMainThread() {
        // A thread without a Looper gets null from myLooper, so only the main thread makes this
        // true.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static boolean isNetworkAvailable() {
        return NetworkUtils.isNetworkAvailable(AppContext.getContext());
    }

    public static String formatSlashDate(long timeMillis) {
        // Builds a new SimpleDateFormat on every call, so no formatter instance is shared between
        // threads. The pattern gives a four-digit year, then the month and the day, separated by
        // slashes, in the default locale.
        return new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(timeMillis));
    }

    public static void showToast(int resId) {
        showToast(AppContext.getContext().getText(resId));
    }

    public static void showToast(CharSequence text) {
        Toast.makeText(AppContext.getContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void showAlertDialog(Activity activity, Object title, String message) {
        // Returns silently when there is no activity or it is finishing, because a dialog shown on
        // a closing window cannot be attached.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null);
        // An Integer title is used as a string resource id. A CharSequence is used as it is, and
        // any other non-null object goes through toString. A null title leaves the dialog without
        // one.
        if (title instanceof Integer) {
            builder.setTitle((Integer) title);
        } else if (title != null) {
            builder.setTitle(title instanceof CharSequence ? (CharSequence) title : title.toString());
        }
        builder.show();
    }

    public static void copyToClipboard(String text, Context context) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // getSystemService may return null, and in that case the copy is skipped without an error.
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText(null, text));
        }
    }

    /** The app's own folder on the external storage, made when missing. */
    public static File getAppDir(String dirName) {
        File root = Environment.getExternalStorageDirectory();
        // Falls back to the app's internal files directory when external storage is absent or not
        // writable.
        if (root == null || !root.canWrite()) {
            root = AppContext.getContext().getFilesDir();
        }
        File dir = new File(root, dirName);
        if (!dir.exists()) {
            // mkdirs also creates any missing parent folders.
            dir.mkdirs();
        }
        return dir;
    }

    public static void loadNativeLibrary(String libName) {
        // The runtime maps the name to the platform file name, lib<name>.so on Android, and throws
        // UnsatisfiedLinkError when the library cannot be found.
        System.loadLibrary(libName);
    }
}
