/*
 * Runs a CPU salient-subject model on camera frames and reports the first region it finds.
 * setModelPath must be called before construction, because the constructor hands the static path
 * list to the model config. Each setCameraData call runs the model with a rotation taken from the
 * sensor and the camera facing, then passes getTargetRect's result to the listener. After release,
 * both of those methods return early.
 */
package com.velbeno.plugin.magicemoji.filter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.kwai.kscnnrenderlib.KSRenderObj;
import com.kwai.kscnnrenderlib.YCNNModelInfo;
import com.velbeno.plugin.magicemoji.util.KSSensorRotate;

import java.util.LinkedList;

public class BodyDetector {

    public static final String TAG = "KSGestureFilter";
    /**
     * Shared by every instance and read only when a detector is constructed.
     */
    private static LinkedList<String> sSalientModelPaths = null;
    public static void setModelPath(LinkedList<String> modelPaths) { sSalientModelPaths = modelPaths; }

    private OnBodyDetectListener mOnBodyDetectListener;
    public interface OnBodyDetectListener {
        void onBodyDetected(@Nullable float[] rects);
    }

    private KSRenderObj mKSRenderLib;
    private KSSensorRotate mRotateSensor;        // camera and rotation
    private boolean mIsFrontCamera;              // current camera

    public BodyDetector(Context context) {
        mRotateSensor = new KSSensorRotate(context.getApplicationContext());

        YCNNModelInfo.YCNNModelConfig config = new YCNNModelInfo.YCNNModelConfig();
        config.salientEnable = true;
        config.salientModels = sSalientModelPaths;
        mKSRenderLib = KSRenderObj.createRender(config);
        mKSRenderLib.createCPUModel();
    }

    /**
     * Nulling the render object is what makes later setCameraData and getTargetRect calls do
     * nothing.
     */
    public void release() {
        if (mKSRenderLib != null) {
            mKSRenderLib.releaseCPU();
            mKSRenderLib.release();
            mKSRenderLib = null;
        }
        if (mRotateSensor != null) {
            mRotateSensor.release();
        }
    }

    public void setFrontCamera(boolean isFrontCamera) { mIsFrontCamera = isFrontCamera; }

    public void setOnBodyDetectListener(OnBodyDetectListener listener) {
        mOnBodyDetectListener = listener;
    }

    /**
     * @param data       Camera frame data
     * @param width      Camera frame width
     * @param height     Camera frame height
     */
    public void setCameraData(byte[] data, int width, int height, boolean lightOn) {
        if (mKSRenderLib == null) {
            return;
        }
        YCNNModelInfo.YCNNModelIn modelIn = new YCNNModelInfo.YCNNModelIn();
        modelIn.colorType = 3;
        int viewRotate = mRotateSensor.mViewRotate;

        // The rotation depends on camera facing. With a view rotation of 90, the front camera gets
        // 450 with a horizontal flip, and the back camera gets -90 with no flip.
        if (mIsFrontCamera) {
            modelIn.rotate = 540 - viewRotate;
            modelIn.flipHor = 1;
        } else {
            modelIn.rotate = viewRotate - 180;
            modelIn.flipHor = 0;
        }

        modelIn.frame_time = System.currentTimeMillis();
        modelIn.data_0 = data;
        modelIn.width = width;
        modelIn.height = height;

        modelIn.normOut = 1;
        modelIn.normFlipVer = 0;
        // The output normalisation uses its own offset, so a view rotation of 90 gives -180.
        modelIn.normRotate = viewRotate - 270;
        mKSRenderLib.runModelBuffer(modelIn); // update modelOut

        // The listener is notified synchronously on the calling thread, after the model has
        // updated its output.
        if (mOnBodyDetectListener != null) {
            mOnBodyDetectListener.onBodyDetected(getTargetRect());
        }
    }

    private int getMaskTexture(int textureID, int width, int height) {
        YCNNModelInfo.YCNNModelPostIn modelPostIn = new YCNNModelInfo.YCNNModelPostIn();
        modelPostIn.texID = textureID;
        modelPostIn.width = width;
        modelPostIn.height = height;
        // The post-processing rotation adds 90 whatever the camera facing.
        modelPostIn.rotate = mRotateSensor.mViewRotate + 90;
        modelPostIn.flipVer = 1;
        modelPostIn.frame_time = System.currentTimeMillis();

        int maskID = mKSRenderLib.runModelPostGL(modelPostIn);
        return maskID;
    }

    public float[] getTargetRect() {
        if (mKSRenderLib == null) {
            return null;
        }
        // Holds five values: left, top, width and height of the first salient region, then the
        // far-scene value. All five are zero when nothing is detected, and the method returns null
        // once released.
        float[] rects = new float[5];
        YCNNModelInfo.KSSalientOut out = new YCNNModelInfo.KSSalientOut();
        mKSRenderLib.getSalientOut(out);
        rects[0] = rects[1] = rects[2] = rects[3] = rects[4] = 0;
        if (out.salients != null && out.salients.size() > 0) {
            YCNNModelInfo.KSSalientInfo salient = out.salients.get(0);
            rects[0] = salient.left;
            rects[1] = salient.top;
            rects[2] = salient.width;
            rects[3] = salient.height;
            rects[4] = out.far_scene;
        }

        return rects;
    }

    @Deprecated
    public int drawMask(int textureId, int width, int height) {
        // returns the input texture unchanged
        return textureId;
    }
}
