package com.velbeno.plugin.magicemoji.mmuAnimoji;

/**
 * The avatar (animoji) network of the native mmu library: a model handle is made from the model
 * and script files, fed with frames and face boxes, and freed with cleanAvatarDnnModel.
 */
public class JniAvatarDnn {
    static {
        System.loadLibrary("mmu_lib");
    }

    public static native long initAvatarDnnModel(String modelPath, String scriptPath);

    public static native void cleanAvatarDnnModel(long ptr);

    public static native long calcAvatarParameterBatch(long ptr,
                                                       byte[] pixels, int imgWidth, int imgHeight, int channels,
                                                       byte format, byte rotation, byte mirror, double timepoint,
                                                       int faceCount, int[] left, int[] top, int[] right, int[] bottom,
                                                       int[] trackIds, float[] landmarks);

    public static native long calcAvatarParameter(long ptr,
                                                  byte[] frameData, int originX, int originY, int dataType,
                                                  int cropMode, int channelCount, int flags, double timestampSeconds,
                                                  int bottom, int right, int top, int left, float[] pointOffsets);
}
