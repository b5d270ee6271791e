/*
 * Public entry to the encode test state. Its static block runs on first use of the class: a
 * leftover wait-stop flag marks the crash as reported if that was not yet done, and a leftover
 * wait-test-stop flag, left when a test thread never cleared it, stores compatibility as false.
 */
package com.kwai.sogame.camera.util;

import com.kwai.chat.components.clogic.base.AppContext;

import java.io.File;

public final class HardwareEncodeHelper {

    static {
        if (HardwareEncodeConfig.isWaitStop() && !HardwareEncodeConfig.isCrashReported()) {
            //服务启动前异常 且nocrash异常没统计过
            HardwareEncodeConfig.markCrashReported();
        }
        if (HardwareEncodeConfig.isWaitTestStop()) {
            HardwareEncodeConfig.setCompatibility(false);
        }
    }

    public static Boolean getCompatibility() {
        return HardwareEncodeConfig.getCompatibility();
    }

    public static void markWaitingStop() {
        HardwareEncodeConfig.setWaitStop(true);
    }


    /**
     * Maps the stored width to a size: 540 gives 544 by 960, 480 gives 480 by 800, and any other
     * value, including the -1 default, gives null.
     */
    public static int[] getTestResolution() {
        int resolution = HardwareEncodeConfig.getResolution();
        if (resolution == 540) {
            return new int[]{544, 960};
        } else
        if (resolution == 480) {
            return new int[]{480, 800};
        } else {
            return null;
        }
    }

    public static void clearWaitStop() {
        HardwareEncodeConfig.setWaitStop(false);
    }

    public static void onUncaughtCrash(Throwable throwable) {
        HardwareEncodeConfig.markOccurred();
    }

    static File getTestFile() {
        File dir = AppContext.getContext().getExternalCacheDir();
        return dir == null ? null : new File(dir, "encode.mp4");
    }
}
