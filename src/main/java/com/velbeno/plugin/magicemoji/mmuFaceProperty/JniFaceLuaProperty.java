/*
 * Declares mmu_lib JNI entry points for a face-property model. initModel builds it from a model
 * directory, version, path array and feature type, and returns a handle. calc runs the model on
 * one frame with flattened face, pose, extra, ear and iris point arrays and returns an array of
 * raw HashMaps. cleanModel frees the handle.
 */
package com.velbeno.plugin.magicemoji.mmuFaceProperty;

import java.util.HashMap;

public class JniFaceLuaProperty {
    static {
        // Loading a library already loaded by the same class loader is a no-op, so each wrapper
        // can load mmu_lib on its own.
        System.loadLibrary("mmu_lib");
    }

    public static native long initModel(String modelDir, String version, String[] dlibPathArr, int featureType);
    public static native void cleanModel(long ptr);
    public static native HashMap[] calc(long ptr,
                                              byte[] pixels,
                                              int imgWidth, int imgHeight, int span, byte channels, byte isStatic, byte shouldInvertPixels,
                                              double curTime,
                                              int faceCount, int[] facePoints, int[] facePose, int[] extraPoints, int[] earPoints, int[] extraIrisPoints,
                                              float[] extraMeta);
}
