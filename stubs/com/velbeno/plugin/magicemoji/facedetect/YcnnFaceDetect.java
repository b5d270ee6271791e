// Stand-in for the YCNN landmark face detector, whose engine is a native library that is not
// rebuilt here. It keeps its settings and state and reports every frame as showing no face
// (faces null, as the detectors of this package do), so the player runs its no-face path.
package com.velbeno.plugin.magicemoji.facedetect;

import android.content.Context;

import com.velbeno.gifshow.magicemoji.facedetect.FaceDetectCallback;

public class YcnnFaceDetect implements FaceDetect {

    private final Context mContext;
    private FaceDetectCallback mCallback;
    private OnModelCheckFailedListener mModelCheckFailedListener;
    private boolean mDisableFaceDetect;
    private boolean mDisableEarDetect;
    private int mDetectInterval;
    private int mFormat;
    private int mWidth;
    private int mHeight;
    private int mMinFace;
    private String mTrackDataFile;
    private String mMode;
    private boolean mFrontCamera;
    private int mCameraRotation;
    private int mBeautifyType;
    private int mBeautifyLevel;
    private int mMaxFaceCount = MAX_FACE_COUNT;
    private boolean mRunning;

    public YcnnFaceDetect(Context context) {
        mContext = context;
    }

    @Override
    public void setDisableFaceDetect(boolean disable) {
        mDisableFaceDetect = disable;
    }

    @Override
    public void setDisableEarDetect(boolean disable) {
        mDisableEarDetect = disable;
    }

    @Override
    public void setDetectInterval(int detectNum) {
        mDetectInterval = detectNum;
    }

    @Override
    public void setInputDataFormat(int format, int width, int height) {
        mFormat = format;
        mWidth = width;
        mHeight = height;
    }

    @Override
    public void setMinFace(int minFace) {
        mMinFace = minFace;
    }

    @Override
    public void setTrackDataFilePath(String dataFile) {
        mTrackDataFile = dataFile;
    }

    @Override
    public void setMode(String modeName) {
        mMode = modeName;
    }

    @Override
    public void setCameraFacing(boolean isFrontCamera) {
        mFrontCamera = isFrontCamera;
    }

    @Override
    public void setCameraRotation(int cameraRotation) {
        mCameraRotation = cameraRotation;
    }

    /**
     * Reports the frame to the callback while running and detection is on.
     */
    @Override
    public void detect(byte[] data, int width, int height) {
        FaceDetectCallback callback = mCallback;
        if (!mRunning || mDisableFaceDetect || callback == null) {
            return;
        }
        callback.onFacePoints(data, null);
    }

    @Override
    public void setCallback(FaceDetectCallback faceDetectCallback) {
        mCallback = faceDetectCallback;
    }

    @Override
    public void resume() {
        mRunning = true;
    }

    @Override
    public void pause() {
        mRunning = false;
    }

    @Override
    public void setOnModelCheckFailedListener(OnModelCheckFailedListener listener) {
        mModelCheckFailedListener = listener;
    }

    @Override
    public void destroy() {
        mRunning = false;
        mCallback = null;
    }

    @Override
    public void setFaceBeautify(int type, int beautifyLevel) {
        mBeautifyType = type;
        mBeautifyLevel = beautifyLevel;
    }

    @Override
    public void setMaxFaceCount(int max) {
        mMaxFaceCount = max;
    }
}
