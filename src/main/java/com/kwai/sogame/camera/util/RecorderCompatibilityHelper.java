/*
 * Wraps the RecorderCompatibility state used by the camera recorder. It covers a waiting-stop flag
 * that callers set and clear, a three-state compatibility verdict, a resolution-to-size lookup for
 * encoding, and an external cache file for encoding. The static block runs once, on first use of
 * the class, and acts on any flags already set at that moment.
 */
package com.kwai.sogame.camera.util;

import java.io.File;

import app.core.AppContext;

public final class RecorderCompatibilityHelper {
    static final String TAG = "RecorderCompatibility";

    static {
        // A waiting-stop flag still set at class load is marked as a crash only once, because the
        // crash-reported check blocks repeat marks.
        if (RecorderCompatibility.isWaitingStop() && !RecorderCompatibility.isCrashReported()) {
            RecorderCompatibility.markCrashReported();
        }

        // A test stop still pending at class load turns the verdict to false.
        if (RecorderCompatibility.isWaitingTestStop()) {
            RecorderCompatibility.setCompatibility(false);
        }
    }

    /**
     * @return true - 兼容性好，false - 兼容性差，null - 还没确定
     */
    public static Boolean getCompatibility() {
        return RecorderCompatibility.getCompatibility();
    }

    public static void markWaitingStop() {
        RecorderCompatibility.setWaitingStop(true);
    }

    public static int[] getEncodeSize() {
        int resolution = RecorderCompatibility.getResolution();
        // A resolution of 540 gives {544, 960} and 480 gives {480, 800}; any other value returns
        // null, so callers must handle null.
        if (resolution == 540) {
            return new int[]{544, 960};
        } else if (resolution == 480) {
            return new int[]{480, 800};
        } else {
            return null;
        }
    }

    public static void clearWaitingStop() {
        RecorderCompatibility.setWaitingStop(false);
    }

    public static void onEncodeError(Throwable t) {
        RecorderCompatibility.markHardwareEncodeOccurred();
    }

    static File getCacheFile() {
        // When no external cache directory is available, no file is returned.
        if (AppContext.getContext().getExternalCacheDir() == null) {
            return null;
        }
        return new File(AppContext.getContext().getExternalCacheDir(), "encode.mp4");
    }

}
