/*
 * Java entry points into the native kscnnrenderlib library; each instance method hands a render
 * object, typed as Object, to native code that reads and updates it. The library is loaded once,
 * when the class is first initialized.
 */
package com.kwai.kscnnrenderlib;

import android.util.Log;

public class KSJNILib {
    public static String TAG = "KSJNILib";

    static {
        // A failed load is only logged, so the class still initializes, and the first native call
        // then throws UnsatisfiedLinkError.
        try {
            System.loadLibrary("kscnnrenderlib");
        } catch (Throwable e) {
            Log.e(TAG, "System.loadLibrary(kscnnrenderlib) error");
        }
    }

    public native boolean supportHiAi();

    public native int supportOpenCLType();

    public native boolean renderInit(Object objRender, Object context);

    public native boolean renderPause(Object objRender);

    public native boolean renderResume(Object objRender);

    public native boolean renderDestroy(Object objRender);

    /**
     * Hands one raw camera frame, in the given color layout and with flip and rotation, to native
     * code for the render object.
     */
    public native void androidCameraData(Object objRender, byte[] data, int width, int height, int colorType, boolean flip, int rotate);

    public native int renderCNN(Object objRender, int cols, int rows, int maskCols, int maskRows);

    // Model-based render objects (KSRenderObj): create, run and release the CPU model and the GL
    // post-processing model, and copy the latest outputs into the object's fields.
    public native boolean createModel(Object objRender);

    public native boolean createModelPost(Object objRender);

    public native void releaseModel(Object objRender);

    public native void releaseModelPost(Object objRender);

    public native void releaseObj(Object objRender);

    public native int renderModel(Object objRender, byte[] data);

    public native void updateModelOut(Object objRender);

    public native int renderModelPost(Object objRender);

    public native void devFun(Object objRender, int type);
}
