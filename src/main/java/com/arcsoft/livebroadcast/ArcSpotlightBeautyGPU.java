/*
 * Java binding for a native beauty-rendering engine. The static block loads the native library
 * when the class is first initialized. Each native method except nativeCreateEngine receives the
 * engine handle as its last argument. The handle is released through nativeDestroyEngine when the
 * object is finalized.
 */
package com.arcsoft.livebroadcast;

import android.content.Context;

public class ArcSpotlightBeautyGPU {

    /**
     * Starts at 0 and is passed as the trailing argument to every native method that takes a
     * handle, including the destroy call in finalize.
     */
    private long engineHandle = 0;
        /// <summary>
        /// Feature type definition
        /// </summary>
        public enum BeautyFeatureGPU {
            SkinSoften ,
            SkinBright ,
        }

    static {
        // Runs once when the class is initialized, so the native methods are linked before any
        // instance can call them; a failed load throws UnsatisfiedLinkError here.
        System.loadLibrary("ArcSoftSpotlight");
    }

    @Override
    protected void finalize() throws Throwable {
        // Runs on the finalizer thread at an unpredictable time after the object becomes
        // unreachable.
        nativeDestroyEngine(engineHandle);
        super.finalize();
    }

    // Native Code
    /**
     * @return The engine handle
     */
    private native long nativeCreateEngine();

    /**
     * Destroy the engine handle
     *
     * @param handle The engine handle
     */
    private native void nativeDestroyEngine(long handle);

    private native int nativeInitial(Context context, long handle);

    private native void nativeUninitial(long handle);

    private native void nativeSetFeatureLevel(int type, int value, long handle);

    private native int nativeRenderWithImageData(ImageData srcImg, boolean horizontalFlipOffscreen,
                                                 int rotationDegree, int[] faceRect, ImageData dstImgNv21, long handle);

    private native int nativeRenderWithTexture(int inputTextureID, int textureWidth, int textureHeight,
                                               boolean horizontalFlipImage, int rotationDegree, int[] faceRect, ImageData dstImgNv21, long handle);
}
