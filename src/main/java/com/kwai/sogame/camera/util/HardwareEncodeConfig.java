/*
 * Keeps encode test results and crash flags in the shared preferences file encode_config, opened
 * with MODE_MULTI_PROCESS. The static block clears the whole file and deletes the test file
 * whenever the stored version is not 13, so all values below start empty after that. The wait
 * flags are keyed by process name plus SDK version, giving each process its own pair, while the
 * other keys are shared by all processes.
 */
package com.kwai.sogame.camera.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.utils.SystemUtils;
import com.kwai.sogame.camera.client.CameraSDKClient;

/**
 * Preference store for encode test state. Keys carrying CameraSDKClient.getSDKVersion() start empty
 * when the SDK version changes; the compatibility key is fixed to 13.
 */
class HardwareEncodeConfig {

    private static final String occurredKey = "hardware_encode_occur:" + CameraSDKClient.getSDKVersion();
    private static final String crashReportedKey = "hardware_encode_crash_reported:" + CameraSDKClient.getSDKVersion();
    private static final String resolutionKey = "hardware_encode_resolution:" + CameraSDKClient.getSDKVersion();

    static {
        SharedPreferences prefs = prefs();
        // The default 1 makes a fresh file count as changed, so it is cleared and stamped 13;
        // commit writes the stamp synchronously, while every other write here uses apply.
        if (prefs.getInt("version", 1) != 13) {
            prefs.edit()
                    .clear()
                    .putInt("version", 13)
                    .commit();
            Log.v("RecorderCompatibility", "version changed clear result");
            if (HardwareEncodeHelper.getTestFile() != null) {
                HardwareEncodeHelper.getTestFile().delete();
            }
        }
    }

    /**
     * Returns null when no result is stored yet, so callers can tell untested from false; the
     * false default is never returned for a missing key.
     */
    static Boolean getCompatibility() {
        SharedPreferences prefs = prefs();
        Boolean result = null;
        if (prefs.contains("hardware_encode_compatibility:13")) {
            result = prefs.getBoolean("hardware_encode_compatibility:13", false);
        }
        return result;
    }

    static void setCompatibility(boolean compatibility) {
        prefs().edit()
                .putBoolean("hardware_encode_compatibility:13", compatibility)
                .apply();
    }

    /**
     * 异常发生
     */
    static void markOccurred() {
        prefs().edit()
                .putBoolean(occurredKey, true)
                .apply();
    }

    static boolean isCrashReported() {
        return prefs().getBoolean(crashReportedKey, false);
    }

    static void markCrashReported() {
        prefs().edit()
                .putBoolean(crashReportedKey, true)
                .apply();
    }

    /**
     * -1 means no success has stored a resolution; onSuccess stores 480 or 540.
     */
    public static int getResolution() {
        return prefs().getInt(resolutionKey, -1);
    }

    static void setResolution(int resolution) {
        prefs().edit()
                .putInt(resolutionKey, resolution)
                .apply();
    }

    /**
     * Cached process name, looked up again on each call while it is null or empty.
     */
    private static String processName;

    static boolean isWaitStop() {
        String key = getProcessKey(AppContext.getContext()) + CameraSDKClient.getSDKVersion() + "wait_stop";
        return prefs().getBoolean(key, false);
    }

    static void setWaitStop(boolean waiting) {
        String key = getProcessKey(AppContext.getContext()) + CameraSDKClient.getSDKVersion() + "wait_stop";
        prefs().edit().putBoolean(key, waiting).apply();
    }

    static boolean isWaitTestStop() {
        String key = getProcessKey(AppContext.getContext()) + CameraSDKClient.getSDKVersion() + "wait_test_stop";
        return prefs().getBoolean(key, false);
    }

    static void setWaitTestStop(boolean waiting) {
        String key = getProcessKey(AppContext.getContext()) + CameraSDKClient.getSDKVersion() + "wait_test_stop";
        prefs().edit().putBoolean(key, waiting).apply();
    }

    /**
     * Fetches the SharedPreferences object on each call rather than holding one.
     */
    private static SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences("encode_config", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
    }

    private static String getProcessKey(Context context) {
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }
        processName = SystemUtils.getProcessName(context, android.os.Process.myPid());
        return processName;
    }
}
