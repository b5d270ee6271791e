/*
 * Shared helpers: hardware vendor checks on Build.HARDWARE, plain serializable geometry and point
 * holders, and integer color-format codes.
 */
package com.kwai.kscnnrenderlib;

import android.os.Build;

import java.io.Serializable;

public class YCNNComm {

    public static boolean isHardWareVendorQualcomm() {
        // matches requires the whole string to fit the pattern, so only exactly "qcom" returns
        // true.
        return Build.HARDWARE.matches("qcom");
    }

    public static boolean isHardWareVendorMediaTek() {
        // True for "mt" followed only by digits, such as "mt6765" or plain "mt"; "mt6765v" fails.
        return Build.HARDWARE.matches("mt[0-9]*");
    }

    public static class KSVec2f implements Serializable {
        public float x = 0.0f;
        public float y = 0.0f;
    }

    public static class KSRectf implements Serializable {
        public float left = 0.0f;
        public float top = 0.0f;
        public float width = 0.0f;
        public float height = 0.0f;
    }

    public static class KSPtInfo implements Serializable {
        public float xPos = 0.0f;
        public float yPos = 0.0f;
        public float zPos = 0.0f;
        public int valid = 0;
    }

    public static class KSRect implements Serializable {
        public int left = 0;
        public int top = 0;
        public int width = 0;
        public int height = 0;
    }

    /**
     * Codes 0 to 6, one per pixel layout.
     */
    public static final int KSY_COLOR_BGRA = 0,
            KSY_COLOR_RGBA = 1,
            KSY_COLOR_NV12 = 2,
            KSY_COLOR_NV21 = 3,
            KSY_COLOR_YUV420P = 4,
            KSY_COLOR_Y = 5,
            KSY_COLOR_YUVA444 = 6;

}
