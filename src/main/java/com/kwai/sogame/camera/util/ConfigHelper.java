/*
 * Persists hardware-encoder state in the "encode_config" SharedPreferences: a compatibility test
 * result, error and crash-report flags, a stored resolution, and per-process "wait stop" flags.
 * Most keys embed CameraSDKClient.getSDKVersion(), so a value written under one SDK version is not
 * read under another. The static initializer runs before any accessor and wipes the whole file
 * when the stored schema version is not 13. Every setter uses asynchronous apply; only the version
 * reset uses commit.
 */
package com.kwai.sogame.camera.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.kwai.chat.components.clogic.data.GlobalData;
import com.kwai.chat.components.utils.AndroidUtils;
import com.kwai.sogame.camera.client.CameraSDKClient;

/**
 * Description : Recorder需要保存的一些简要参数信息，以及判断是否崩溃的一些少量信息
 */
class ConfigHelper {
    private static final String TAG = "RecorderCompatibility";
    private static final String VERSION = "version";
    private static String sProcessName;
    /**
     * This key embeds the fixed schema number 13 instead of the SDK version, so it survives an SDK
     * change but is erased by the version reset.
     */
    private static final String ENCODE_COMPATIBILITY = "hardware_encode_compatibility:" + 13;
    private static final String ENCODE_ERROR_OCCUR = "hardware_encode_occur:" + CameraSDKClient.getSDKVersion();
    private static final String ENCODE_CRASH_REPORTED = "hardware_encode_crash_reported:" + CameraSDKClient.getSDKVersion();
    private static final String HARDWARE_ENCODE_RESOLUTION = "hardware_encode_resolution:" + CameraSDKClient.getSDKVersion();

    static {
        SharedPreferences preferences = getPreferences();
        // The default of 1 makes a file with no stored version count as changed, so a fresh file
        // is also stamped with 13.
        int version = preferences.getInt(VERSION, 1);
        if (version != 13) {
            // commit writes synchronously, so the cleared file and its new version are on disk
            // before the initializer goes on.
            preferences.edit().clear().putInt(VERSION, 13).commit();
            Log.v(TAG, "version " + "changed clear result" );
            // If HardwareEncodeCompatibilityTool is not yet initialized, this call runs its static
            // block, which then reads the just-cleared flags; getTestCacheFile returns null when
            // no external cache directory exists.
            if (HardwareEncodeCompatibilityTool.getTestCacheFile() != null) {
                HardwareEncodeCompatibilityTool.getTestCacheFile().delete();
            }
        }
    }

    /**
     * 获取测试结果的兼容性<br>
     */
    static Boolean getEncodeCompatibilityTestResult() {
        SharedPreferences preferences = getPreferences();
        // Returns three states: null when no test has stored a result, otherwise the stored true
        // or false.
        if (preferences.contains(ENCODE_COMPATIBILITY)) {
            return preferences.getBoolean(ENCODE_COMPATIBILITY, false);
        } else {
            return null;
        }
    }

    /**
     * 设置编码的兼容性测试结果<br>
     */
    static void setEncodeCompatibilityTestResult(boolean b) {
        getPreferences().edit().putBoolean(ENCODE_COMPATIBILITY, b).apply();
    }

    /**
     * 硬编码是否发生过异常<br>
     */
    static boolean isEncodeErrorOccur() {
        return getPreferences().getBoolean(ENCODE_ERROR_OCCUR, false);
    }

    /**
     * 硬编码异常发生时候，调用此方法<br>
     */
    static void setEncodeErrorOccur() {
        getPreferences().edit().putBoolean(ENCODE_ERROR_OCCUR, true).apply();
    }

    /**
     * 硬编码的崩溃是否已经上报<br>
     */
    static boolean isEncodeCrashReported() {
        return getPreferences().getBoolean(ENCODE_CRASH_REPORTED, false);
    }

    /**
     * 硬编码上报完崩溃之后，进行设置<br>
     */
    static void setEncodeCrashReported() {
        getPreferences().edit().putBoolean(ENCODE_CRASH_REPORTED, true).apply();
    }

    public static int getHardwareEncodeResolution() {
        SharedPreferences preferences = getPreferences();
        // Returns -1 when nothing is stored; HardwareEncodeCompatibilityTool maps only 540 and 480
        // to sizes.
        return preferences.getInt(HARDWARE_ENCODE_RESOLUTION, -1);
    }

    static void setHardwareEncodeResolution(int resolution) {
        getPreferences().edit().putInt(HARDWARE_ENCODE_RESOLUTION, resolution).apply();
    }

    /**
     * 硬编码是否尚未停止<br>
     */
    static boolean isWaitHardwareStop() {
        // The key joins process name, SDK version and a suffix, so each process keeps its own
        // flag; for example, process "p" with version "v" gives "pvwait_stop".
        String key = getProcessName(GlobalData.app()) + CameraSDKClient.getSDKVersion() + "wait_stop";
        return getPreferences().getBoolean(key, false);
    }

    /**
     * 设置硬编码是否尚未停止<br>
     */
    static void setWaitHardwareStop(boolean b) {
        String key = getProcessName(GlobalData.app()) + CameraSDKClient.getSDKVersion() + "wait_stop";
        getPreferences().edit().putBoolean(key, b).apply();
    }

    /**
     * 硬编码是否正在测试<br>
     */
    static boolean isWaitHardwareTestStop() {
        String key = getProcessName(GlobalData.app()) + CameraSDKClient.getSDKVersion() + "wait_test_stop";
        return getPreferences().getBoolean(key, false);
    }

    /**
     * 设置硬编码是否正在测试<br>
     */
    static void setWaitHardwareTestStop(boolean b) {
        String key = getProcessName(GlobalData.app()) + CameraSDKClient.getSDKVersion() + "wait_test_stop";
        getPreferences().edit().putBoolean(key, b).apply();
    }

    private static SharedPreferences getPreferences() {
        // MODE_MULTI_PROCESS makes this lookup reload the file if another process changed it,
        // which matters because the per-process flags are read across restarts.
        return GlobalData.app().getSharedPreferences("encode_config", Context.MODE_MULTI_PROCESS);
    }

    private static String getProcessName(Context context) {
        // The process name is cached after the first non-empty lookup; a null or empty result is
        // looked up again on the next call.
        if (!TextUtils.isEmpty(sProcessName)) {
            return sProcessName;
        }
        sProcessName = AndroidUtils.getProcessName(context, android.os.Process.myPid());
        return sProcessName;
    }
}
