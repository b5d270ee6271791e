/*
 * Provides toasts that can be requested from any thread, storage and network checks that report
 * failures with a short toast, and cache and files directory lookup with an internal fallback. It
 * also covers process killing and log zipping. Toast calls made off the global UI handler's looper
 * are posted to that handler as small Runnable objects, so each toast is created on that looper.
 */
package com.kwai.chat.components.appbiz.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.kwai.chat.components.appbiz.R;
import com.kwai.chat.components.clogic.data.GlobalData;
import com.kwai.chat.components.utils.FileUtils;
import com.kwai.chat.components.utils.NetworkUtils;
import com.kwai.chat.components.utils.SDcardUtils;
import com.kwai.chat.components.utils.ZipUtils;

import java.io.File;

public class AppBizUtils {
    private static final String TAG = "AppBizUtils";

    public static void showToastShort(final CharSequence sequence) {
        // Null or empty text is dropped before the thread check. The resource id overloads have no
        // such check.
        if (TextUtils.isEmpty(sequence)) {
            return;
        }
        // Comparing loopers tells whether the caller already runs on the UI handler's thread. If
        // so, the toast is shown at once; otherwise the text is captured in a runnable and shown
        // when the handler runs it.
        if (Looper.myLooper() == GlobalData.getGlobalUIHandler().getLooper()) {
            Toast toast = Toast.makeText(GlobalData.app(), sequence, Toast.LENGTH_SHORT);
            toast.setText(sequence);
            toast.show();
        } else {
            GlobalData.getGlobalUIHandler().post(new ToastShortTextRunnable(sequence));
        }
    }

    public static void showToastShort(final int resid) {
        if (Looper.myLooper() == GlobalData.getGlobalUIHandler().getLooper()) {
            Toast toast = Toast.makeText(GlobalData.app(), resid, Toast.LENGTH_SHORT);
            toast.setText(resid);
            toast.show();
        } else {
            GlobalData.getGlobalUIHandler().post(new ToastShortResIdRunnable(resid));
        }
    }

    public static void showToastLong(final CharSequence sequence) {
        if (TextUtils.isEmpty(sequence)) {
            return;
        }
        if (Looper.myLooper() == GlobalData.getGlobalUIHandler().getLooper()) {
            Toast toast = Toast.makeText(GlobalData.app(), sequence, Toast.LENGTH_LONG);
            toast.setText(sequence);
            toast.show();
        } else {
            GlobalData.getGlobalUIHandler().post(new ToastLongTextRunnable(sequence));
        }
    }

    public static void showToastLong(final int resid) {
        if (Looper.myLooper() == GlobalData.getGlobalUIHandler().getLooper()) {
            Toast toast = Toast.makeText(GlobalData.app(), resid, Toast.LENGTH_LONG);
            toast.setText(resid);
            toast.show();
        } else {
            GlobalData.getGlobalUIHandler().post(new ToastLongResIdRunnable(resid));
        }
    }

    /**
     * The checks run in the order unmounted, busy, full. Only the first failing one shows its
     * toast and returns false.
     */
    public static boolean checkSDcardAvailableAndShowToast() {
        if (SDcardUtils.isSDCardUnavailable()) {
            showToastShort(R.string.sdcard_unmounted);
            return false;
        }
        if (SDcardUtils.isSDCardBusy()) {
            showToastShort(R.string.sdcard_is_busy);
            return false;
        }

        if (SDcardUtils.isSDCardFull()) {
            showToastShort(R.string.sdcard_is_full);
            return false;
        }
        return true;
    }

    public static boolean checkHasNetworkAndShowToast() {
        boolean hasNetwork = NetworkUtils.hasNetwork(GlobalData.app());
        if (!hasNetwork) {
            showToastShort(GlobalData.app().getResources().getString(R.string.network_unavailable));
        }
        return hasNetwork;
    }

    public static File getAppCacheDir(boolean externalOnly) {
        File file = GlobalData.app().getExternalCacheDir();
        // The external cache dir can be null, for example when external storage is unavailable.
        // With externalOnly false the internal cache dir is used instead; with true the null is
        // returned as is.
        if (file == null && !externalOnly) {
            file = GlobalData.app().getCacheDir();
        }
        return file;
    }

    public static String getAppCacheDirPath(boolean externalOnly) {
        return getAppCacheDir(externalOnly).getAbsolutePath();
    }

    public static File getAppFilesDir(boolean externalOnly) {
        File file = GlobalData.app().getExternalFilesDir(null);
        // Same fallback rule as getAppCacheDir, applied to the files dir with a null type.
        if (file == null && !externalOnly) {
            file = GlobalData.app().getFilesDir();
        }
        return file;
    }

    public static String getAppFilesDirPath(boolean externalOnly) {
        return getAppFilesDir(externalOnly).getAbsolutePath();
    }

    /**
     * 外部存储根目录下可见的目录
     */
    public static File getAppSdcardDir(String dirName) {
        // The directory sits directly under the external storage root, for example root/logs for
        // dirName logs. FileUtils.ensureDirectory produces the returned File.
        return FileUtils.ensureDirectory(new File(Environment.getExternalStorageDirectory().getAbsolutePath(), dirName));
    }

    public static void killAllProcessExcludeCurrentProcess() {
        ActivityManager am = (ActivityManager) GlobalData.app().getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo proc : am.getRunningAppProcesses()) {
            // Matching is by name prefix, so secondary processes named package:suffix are
            // included, while the calling process is skipped by pid.
            if (proc.pid != android.os.Process.myPid() && proc.processName.startsWith(GlobalData.app().getPackageName())) {
                android.os.Process.killProcess(proc.pid);
            }
        }
    }

    public static void killCurrentProcess() {
        // 这是自杀行为
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public static void killAllProcess() {
        // Other processes are killed first because killing the current process ends this call.
        killAllProcessExcludeCurrentProcess();
        killCurrentProcess();
    }

    public static String zipLogs(File logsFile, File outputDir) {
        if (null != outputDir) {
            final String zipName = "log.zip";
            File zipFile = new File(outputDir, zipName);
            // Any existing log.zip in outputDir is deleted so the new archive replaces it.
            if (zipFile.exists()) {
                zipFile.delete();
            }
            if (ZipUtils.zipFile(logsFile, zipFile)) {
                return zipFile.getAbsolutePath();
            }
        }
        // An empty string signals a null outputDir or a failed zip.
        return "";
    }

}
