package com.velbeno.plugin.magicemoji.mmuFaceProperty;

/**
 * The face property networks of the native mmu library (age, beauty, smile, glasses, gender): one
 * value per face given by its box, track id and landmarks.
 */
public class JniFaceProperty {
    static {
        System.loadLibrary("mmu_lib");
    }

    public static native long initModel(String modelDir);

    public static native void cleanModel(long ptr);

    public static native float[] calcAge(long ptr, byte[] pixels, int imgWidth, int imgHeight, int channels,
                                         byte format, byte rotation, byte mirror, double timepoint,
                                         int faceCount, int[] left, int[] top, int[] right, int[] bottom,
                                         int[] trackIds, float[] landmarks);

    public static native float[] calcBeauty(long ptr, byte[] pixels, int imgWidth, int imgHeight, int channels,
                                            byte format, byte rotation, byte mirror, double timepoint,
                                            int faceCount, int[] left, int[] top, int[] right, int[] bottom,
                                            int[] trackIds, float[] landmarks);

    public static native float[] calcSmile(long ptr, byte[] pixels, int imgWidth, int imgHeight, int channels,
                                           byte format, byte rotation, byte mirror, double timepoint,
                                           int faceCount, int[] left, int[] top, int[] right, int[] bottom,
                                           int[] trackIds, float[] landmarks);

    public static native boolean[] calcGlass(long ptr, byte[] pixels, int imgWidth, int imgHeight, int channels,
                                             byte format, byte rotation, byte mirror, double timepoint,
                                             int faceCount, int[] left, int[] top, int[] right, int[] bottom,
                                             int[] trackIds, float[] landmarks);

    public static native boolean[] calcGender(long ptr, byte[] pixels, int imgWidth, int imgHeight, int channels,
                                              byte format, byte rotation, byte mirror, double timepoint,
                                              int faceCount, int[] left, int[] top, int[] right, int[] bottom,
                                              int[] trackIds, float[] landmarks);
}
