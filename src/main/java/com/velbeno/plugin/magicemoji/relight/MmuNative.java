/*
 * JNI bindings to the "mmu_lib" native library, loaded when the class loads. initCPU and initGPU
 * create the two contexts as long handles. setFaces turns a frame and its faces into a face
 * handle, render draws with the GPU handle and that face handle, setImage uploads images the GPU
 * side names, and cleanCPU and cleanGPU free the handles.
 */
package com.velbeno.plugin.magicemoji.relight;

import java.nio.ByteBuffer;

public class MmuNative {

    static {
        System.loadLibrary("mmu_lib");
    }

    public static native long initCPU(String modelPath, String erdPath);

    public static native long initGPU(String modelPath, String erdPath);

    /**
     * Face boxes and track ids come as parallel arrays with count entries each, and landmarks as
     * one flat x,y array.
     */
    public static native long setFaces(long cpuHandle, byte[] pixels, int width, int height,
                                       int stride, byte format, byte rotation, byte mirror,
                                       double timestamp, int count, int[] points_lefts, int[] points_tops,
                                       int[] points_rights, int[] points_bottoms, int[] trackIds, float[] landmarks);

    public static native int render(long gpuHandle, long faceHandle, int orgTex, int targetTex,
                                    int width, int height, int dir, int relightmode);

    public static native void cleanCPU(long handle);

    public static native void cleanGPU(long handle);

    public static native void setImage(long gpuHandle, String imageName, int width, int height, int channel, ByteBuffer data);

    public static native String[] getExternalImages(long gpuHandle);
}
