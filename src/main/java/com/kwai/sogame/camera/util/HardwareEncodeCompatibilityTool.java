/*
 * Wraps ConfigHelper as the public entry point for tracking hardware encoding across app runs.
 * Callers mark encoding start and stop, record an error, and read the compatibility test result or
 * a preset resolution. The static block runs once at class load: a wait-stop flag still set means
 * the previous encoding never reached setHardwareEncodeStopState, so the crash-reported flag is
 * set. A pending test flag turns the compatibility result to false.
 */
package com.kwai.sogame.camera.util;

import com.kwai.chat.components.clogic.data.GlobalData;

import java.io.File;

/**
 * Description : 硬编码对某些机型存在兼容性问题，记录硬编码的状态.
 */

public final class HardwareEncodeCompatibilityTool {
    static final String TAG = "RecorderCompatibility";

    static {
        if (ConfigHelper.isWaitHardwareStop() && !ConfigHelper.isEncodeCrashReported()) {
            ConfigHelper.setEncodeCrashReported();
        }
        if (ConfigHelper.isWaitHardwareTestStop()){
            ConfigHelper.setEncodeCompatibilityTestResult(false);
        }
    }

    /**
     * 用于测试时获取测试结果<br>
     */
    public static Boolean getEncodeCompatibilityTestResult() {
        return ConfigHelper.getEncodeCompatibilityTestResult();
    }

    /**
     * 硬编码开始时调用该接口<br>
     */
    public static void setHardwareEncodeStartState() {
        ConfigHelper.setWaitHardwareStop(true);
    }

    /**
     * 获取硬编码分辨率，未设置时返回null<br>
     */
    public static int[] getHardwareEncodeResolution() {
        int hardwareEncodeResolution = ConfigHelper.getHardwareEncodeResolution();
        // Maps a stored 540 to 544x960 and 480 to 480x800; any other value, including the unset
        // -1, gives null.
        if (hardwareEncodeResolution == 540) {
            return new int[]{544, 960};
        } else if (hardwareEncodeResolution == 480) {
            return new int[]{480, 800};
        } else {
            return null;
        }
    }

    /**
     * 硬编码完成后，调用该接口<br>
     */
    public static void setHardwareEncodeStopState() {
        ConfigHelper.setWaitHardwareStop(false);
    }

    /**
     * 若录制发生异常，调用该接口<br>
     *
     * @param throwable
     */
    public static void handleHardwareEncodeRecordingException(Throwable throwable) {
        // Only the persistent error flag is set; the throwable is not stored or logged.
        ConfigHelper.setEncodeErrorOccur();
    }

    static File getTestCacheFile() {
        // getExternalCacheDir returns null when external storage is unavailable, so the test file
        // then has no location.
        if (GlobalData.app().getExternalCacheDir() == null) {
            return null;
        }
        File dir = GlobalData.app().getExternalCacheDir();
        return new File(dir, "encode.mp4");
    }
}
