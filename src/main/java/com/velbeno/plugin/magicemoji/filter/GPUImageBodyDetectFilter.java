/*
 * Passes each camera preview frame to a BodyDetector and exposes the rectangle it reports, without
 * changing what is drawn. The detector is only created in onInit, so frames that arrive earlier
 * are dropped and getRect returns null until then. Camera facing is kept here and sent with every
 * frame as well as pushed to the detector.
 */
package com.velbeno.plugin.magicemoji.filter;

import android.content.Context;

import com.velbeno.gifshow.magicemoji.OriginalFrameFilter;
import com.velbeno.gifshow.magicemoji.filter.morph.FaceFilter;
import com.velbeno.gifshow.magicemoji.model.FaceData;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class GPUImageBodyDetectFilter extends GPUImageFilter
        implements OriginalFrameFilter, FaceFilter {

    private Context mContext;
    private BodyDetector mBodyDetector;
    /**
     * Starts as front-facing; the detector receives this value with each frame until
     * setCameraFacing changes it.
     */
    private boolean mIsFrontCamera = true;

    public GPUImageBodyDetectFilter(Context context) {
        mContext = context;
    }

    @Override
    public void onInit() {
        super.onInit();
        initBodyDetector();
    }

    private void initBodyDetector() {
        mBodyDetector = new BodyDetector(mContext);
    }

    @Override
    public void onReceivePreviewFrame(byte[] frameData, int format, int width, int height, long timestamp) {
        if (mBodyDetector != null) {
            mBodyDetector.setCameraData(frameData, width, height, mIsFrontCamera);
        }
    }

    public float[] getRect() {
        // Returns null before onInit, otherwise whatever rectangle array the detector currently
        // holds.
        return mBodyDetector == null ? null : mBodyDetector.getTargetRect();
    }

    @Override
    public void setTextureSize(int width, int height) {

    }

    @Override
    public void setCameraRotation(int rotation) {

    }

    @Override
    public void setCameraFacing(boolean isFrontCamera) {
        // Stored even when no detector exists yet, so later frames carry the right facing.
        mIsFrontCamera = isFrontCamera;
        if (mBodyDetector != null) {
            mBodyDetector.setFrontCamera(mIsFrontCamera);
        }
    }

    @Override
    public void setFaces(FaceData[] data) {

    }

    @Override
    public void setRecordingState(boolean recording) {

    }
}
