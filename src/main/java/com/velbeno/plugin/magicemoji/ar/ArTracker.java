/*
 * Wraps a native AR tracker from the "ar" library, reached through a long handle. The handle is
 * built on the first processFrame call from that frame's size and the constructor's values, and
 * later frames reuse it. handleTouch forwards touch input only once a handle exists. release frees
 * the handle and resets it to zero, so the next processFrame builds a fresh one.
 */
package com.velbeno.plugin.magicemoji.ar;

public class ArTracker {

    static {
        System.loadLibrary("ar");
    }

    /**
     * not thread-safe, created lazily in processFrame
     */
    private long nativeHandle = 0;
    private String modelPath;
    private float intrinsicFx;
    private float intrinsicFy;
    private float intrinsicCx;
    private boolean mirrorX;
    private boolean mirrorY;
    /**
     * Holds the constructor's radialDetection flag and is sent as the last argument of ntCreate.
     */
    private boolean useDepth;

    public ArTracker(String modelPath,
                     float intrinsicFx, float intrinsicFy, float intrinsicCx,
                     boolean mirrorX, boolean mirrorY, boolean radialDetection) {
        this.modelPath = modelPath;
        this.intrinsicFx = intrinsicFx;
        this.intrinsicFy = intrinsicFy;
        this.intrinsicCx = intrinsicCx;
        this.mirrorX = mirrorX;
        this.mirrorY = mirrorY;
        this.useDepth = radialDetection;
    }

    /**
     * The intrinsicCx argument reaches ntCreate as frameCx, apart from the field of the same name,
     * and only counts on the call that creates the handle; width and height are fixed at that
     * point too.
     */
    public final float[] processFrame(float[] dstHW, byte[] bgr, int height, int width,
                                      float intrinsicCx) {
        if (nativeHandle == 0) {
            nativeHandle = ntCreate(modelPath, width, height, intrinsicCx,
                    this.intrinsicFx, this.intrinsicFy, this.intrinsicCx,
                    this.mirrorX, this.mirrorY, this.useDepth);
        }
        return ntProcessFrame(nativeHandle, dstHW, bgr, height, width);
    }

    public final void handleTouch(int action, float[] xy) {
        // Touches that arrive before the first frame are dropped.
        if (nativeHandle != 0) {
            ntHandleTouch(nativeHandle, action, xy);
        }
    }

    public void release() {
        if (nativeHandle != 0) {
            ntDestroy(nativeHandle);
            nativeHandle = 0;
        }
    }

    private native long ntCreate(String modelPath, int width, int height, float frameCx,
                                 float intrinsicFx, float intrinsicFy, float intrinsicCx,
                                 boolean mirrorX, boolean mirrorY, boolean radialDetection);

    private native void ntDestroy(long nativeHandle);

    private native float[] ntProcessFrame(long nativeHandle, float[] dstHW, byte[] bgr,
                                          int height, int width);

    private native void ntHandleTouch(long nativeHandle, int type, float[] transformMatrix);
}
