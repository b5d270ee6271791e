/*
 * Public entry point to the stored encoder test results, backed by EncodeConfig. Loading the class
 * checks flags this process left in an earlier run, and a leftover test-waiting flag records the
 * device as incompatible.
 */
package com.kwai.sogame.camera.util;

import android.util.Log;

import com.kwai.chat.components.clogic.base.AppContext;

import java.io.File;

/**
 * 拍摄相关的兼容性检测
 */
public final class RecorderCompatibility {

    static {
        //编码器crash
        if (EncodeConfig.isWaitingStop()) {
            // The crash is marked reported only once while the stop flag stays set.
            if (!com.kwai.sogame.camera.util.EncodeConfig.isCrashReported()) {
                com.kwai.sogame.camera.util.EncodeConfig.markCrashReported();
            }
        }
        // TestThread clears this flag after the check, so a set flag means that thread never
        // reached that point.
        if (com.kwai.sogame.camera.util.EncodeConfig.isWaitingTestStop()) {
            EncodeConfig.setCompatibility(false);
        }
    }

    public static Boolean getCompatibility() {
        return com.kwai.sogame.camera.util.EncodeConfig.getCompatibility();
    }

    public static void markWaitingStop() {
        com.kwai.sogame.camera.util.EncodeConfig.setWaitingStop(true);
    }

    public static int[] getTestResolution(){
        int resolution = com.kwai.sogame.camera.util.EncodeConfig.getResolution();
        // Maps the stored width to a size: 540 gives 544x960, 480 gives 480x800, and -1 (never
        // succeeded) gives null.
        if (resolution ==540){
            return new int[]{544,960};
        } else if(resolution == 480){
            return new int[]{480,800};
        }else {
            return null;
        }
    }

    public static void clearWaitingStop() {
        com.kwai.sogame.camera.util.EncodeConfig.setWaitingStop(false);
    }

    public static void markEncodeFailed(Throwable t) {
        com.kwai.sogame.camera.util.EncodeConfig.markOccur();
    }

    static File getTestCacheFile() {
        // Returns null when external storage has no cache directory.
        if (AppContext.getContext().getExternalCacheDir() == null) {
            return null;
        }
        try {
            return new File(AppContext.getContext().getExternalCacheDir(), "encode.mp4");
        }catch (Exception e){
            Log.d("RecorderCompatibility", "getTestCacheFile :" + e.getMessage());
            return null;
        }

    }

}
