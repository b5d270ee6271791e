// Stand-in for the landmark face detector, whose engine is a native library (the KSModelLandmark
// models) that is not rebuilt here. It keeps its settings and state and reports every frame as
// showing no face, so the callers run their no-face path.
package com.velbeno.plugin.magicemoji.facedetect;

import android.content.Context;

import com.velbeno.gifshow.magicemoji.listener.FaceDetectListener;
import com.velbeno.gifshow.magicemoji.model.FaceModel;

import java.util.ArrayList;
import java.util.List;

public class DefaultFaceDetector implements FaceDetector {

    private static final List<String> sModelPaths = new ArrayList<>();

    private final Context mContext;
    private FaceDetectListener mListener;
    private int mMaxFaces = 1;
    private boolean mTrackingEnabled;
    private String mMode;
    private int mWidth;
    private int mHeight;
    private int mImageFormat;
    private boolean mStarted;

    public DefaultFaceDetector(Context context) {
        mContext = context;
    }

    /**
     * The model files, for every detector made afterwards.
     */
    public static void setModelPaths(List<String> modelPaths) {
        synchronized (sModelPaths) {
            sModelPaths.clear();
            if (modelPaths != null) {
                sModelPaths.addAll(modelPaths);
            }
        }
    }

    public void setMaxFaces(int maxFaces) {
        mMaxFaces = maxFaces;
    }

    public void setTrackingEnabled(boolean trackingEnabled) {
        mTrackingEnabled = trackingEnabled;
    }

    public void setMode(String mode) {
        mMode = mode;
    }

    public void setListener(FaceDetectListener listener) {
        mListener = listener;
    }

    @Override
    public void configure(int width, int height, int imageFormat) {
        mWidth = width;
        mHeight = height;
        mImageFormat = imageFormat;
    }

    @Override
    public void onStart() {
        mStarted = true;
    }

    @Override
    public void onPause() {
        mStarted = false;
    }

    @Override
    public void onStop() {
        mStarted = false;
        mListener = null;
    }

    /**
     * Frames are ignored while paused.
     */
    @Override
    public void onData(byte[] data, int width, int height) {
        FaceDetectListener listener = mListener;
        if (!mStarted || listener == null) {
            return;
        }
        listener.onFacesDetected(data, new FaceModel[0]);
    }
}
