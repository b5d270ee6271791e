/*
 * Loads the ffmpeg and ksvideorendersdkjni native libraries through LibraryLoader when the class
 * initializes, then exposes native SDK init and watermark calls.
 */
package com.kwai.ksvideorendersdk;

@Deprecated
public class KSVideoEditorSDKLib {
    private static boolean initialized;

    static {
        LibraryLoader.loadLibrary("ffmpeg");
        LibraryLoader.loadLibrary("ksvideorendersdkjni");
    }

    /**
     * Each new instance runs native init again with an empty id.
     */
    public KSVideoEditorSDKLib() {
        KSJNISDKInit("");
    }

    public static void init(String _sid) {
        initialized = true;
        KSJNISDKInit(_sid);

    }

    public native boolean addWatermark(Object param);

    private static native void KSJNISDKInit(String _sid);
}
