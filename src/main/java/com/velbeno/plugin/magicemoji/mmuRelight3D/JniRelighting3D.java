/*
 * Declares mmu_lib JNI entry points for 3D relighting. initCPU and initGPU each return a native
 * handle built from an asset root and a version, and the two clean calls free a handle.
 * getExternalImages lists image ids, and setImage supplies the pixels for an id as a ByteBuffer
 * with size and profile. setFaces turns one frame's face data into a long face value, which render
 * takes with the handle to draw into dstTex at w by h.
 */
package com.velbeno.plugin.magicemoji.mmuRelight3D;

import java.nio.ByteBuffer;

public class JniRelighting3D {
    static {
        System.loadLibrary("mmu_lib");
    }

    public static native long initCPU(String assetRootDir, String version);
    public static native long initGPU(String assetRootDir, String version);
    public static native void cleanGPU(long ptr);
    public static native void cleanCPU(long ptr);
    public static native String[] getExternalImages(long ptr);
    public static native void setImage(long ptr, String id, int w, int h, int profile, ByteBuffer pixels);
    /**
     * The returned long is the value that render expects as its face argument.
     */
    public static native long setFaces(long ptr,
                                       byte[] pixels,
                                       int imgWidth, int imgHeight, int span, byte channels, byte isStatic, byte shouldInvertPixels,
                                       double curTime,
                                       int faceCount, int[] facePoints, int[] facePose, int[] extraPoints, int[] earPoints, int[] extraIrisPoints,
                                       float[] extraMeta);
    public static native int render(long ptr, long face, int dstTex, int w, int h, int cameraType, int calPreview, int timestamp);
}
