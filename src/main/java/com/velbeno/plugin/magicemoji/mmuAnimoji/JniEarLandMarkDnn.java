/*
 * Declares the JNI entry points in mmu_lib for a landmark DNN model: initMmuLandmarksDnnModel
 * returns a native handle from a model path, calcMmuLandmarksParameter takes that handle with one
 * frame plus per-face points and pose and returns floats, and cleanMmuLandmarksDnnModel frees the
 * handle.
 */
package com.velbeno.plugin.magicemoji.mmuAnimoji;

public class JniEarLandMarkDnn {
    static {
        // Loading the library in the static initializer links the native methods before any of
        // them can be called.
        System.loadLibrary("mmu_lib");
    }

    public static native long initMmuLandmarksDnnModel(String modelPath);
    public static native void cleanMmuLandmarksDnnModel(long ptr);
    public static native float[] calcMmuLandmarksParameter(long ptr,
                                                           byte[] pixels,
                                                           int imgWidth, int imgHeight, int span, byte channels, byte isStatic, byte shouldInvertPixels, byte shouldInvertX,
                                                           int faceCount, int[][] facePoints, float[][] facePose);
}
