/*
 * Keeps hardware-encode test state in one SharedPreferences file opened in multi-process mode, so
 * the test process and the app share the same values. Loading the class resets the file when its
 * stored version differs, and deletes the test cache file. Compatibility, resolution, occurrence
 * and crash-reported entries are shared by all processes, while the two waiting flags are keyed by
 * process name.
 */
package com.kwai.sogame.camera.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.utils.SystemUtils;
import com.kwai.sogame.camera.prefs.CameraPrefs;

class EncodeConfig {
    /**
     * The key suffix comes from CameraPrefs, so these entries are kept apart for each suffix
     * value.
     */
    private static final String occurKey = "hardware_encode_occur:"+CameraPrefs.getKeySuffix();
    private static final String crashReportedKey = "hardware_encode_crash_reported:"+CameraPrefs.getKeySuffix();
    private static final String resolutionKey = "hardware_encode_resolution:"+CameraPrefs.getKeySuffix();
    private static String cachedProcessName;

    static {
        SharedPreferences prefs = getPrefs();
        // clear stored results when the config version changes
        if (prefs.getInt("version", 1) != 13) {
            prefs.edit().clear().putInt("version", 13).commit();
            Log.v("RecorderCompatibility", "version changed clear result");
            if(RecorderCompatibility.getTestCacheFile()!=null)
                RecorderCompatibility.getTestCacheFile().delete();
        }
    }

    /**
     * Returns null when no test result was ever written, so callers can tell "untested" apart from
     * a stored false.
     */
    static Boolean getCompatibility() {
        SharedPreferences prefs = getPrefs();
        if (prefs.contains("hardware_encode_compatibility:13")) {
            return prefs.getBoolean("hardware_encode_compatibility:13", false);
        } else {
            return null;
        }
    }

    static void setCompatibility(boolean success) {
        getPrefs().edit().putBoolean("hardware_encode_compatibility:13", success).apply();
    }

    static void markOccur() {
        getPrefs().edit().putBoolean(occurKey, true).apply();
    }

    static boolean isCrashReported() {
        return getPrefs().getBoolean(crashReportedKey, false);
    }

    static void markCrashReported() {
        getPrefs().edit().putBoolean(crashReportedKey, true).apply();
    }

    /**
     * Returns -1 until a successful test stores its width, which is 540 or 480.
     */
    public static int getResolution() {
        return getPrefs().getInt(resolutionKey, -1);
    }

    static void setResolution(int resolution) {
        getPrefs().edit().putInt(resolutionKey, resolution).apply();
    }

    static boolean isWaitingStop() {
        // The key is process name + suffix + "wait_stop", so each process keeps its own flag.
        String key = getProcessName(AppContext.getContext())+ CameraPrefs.getKeySuffix() + "wait_stop";
        return getPrefs().getBoolean(key,false);
    }

    static void setWaitingStop(boolean flag) {
        String key = getProcessName(AppContext.getContext())+ CameraPrefs.getKeySuffix() + "wait_stop";
        getPrefs().edit().putBoolean(key, flag).apply();
    }

    static boolean isWaitingTestStop() {
        String key = getProcessName(AppContext.getContext())+ CameraPrefs.getKeySuffix() + "wait_test_stop";
        return getPrefs().getBoolean(key,false);
    }

    static void setWaitingTestStop (boolean flag) {
        String key = getProcessName(AppContext.getContext())+ CameraPrefs.getKeySuffix() + "wait_test_stop";
        getPrefs().edit().putBoolean(key, flag).apply();
    }

    private static SharedPreferences getPrefs() {
        // Multi-process mode makes Android reload the file when another process has changed it.
        return AppContext.getContext().getSharedPreferences("encode_config", Context.MODE_MULTI_PROCESS);
    }

    private static String getProcessName(Context context) {
        // A null or empty name is not cached, so the lookup runs again on the next call.
        if (!TextUtils.isEmpty(cachedProcessName)) {
            return cachedProcessName;
        }
        cachedProcessName = SystemUtils.getProcessName(context, Process.myPid());
        return cachedProcessName;
    }
}
