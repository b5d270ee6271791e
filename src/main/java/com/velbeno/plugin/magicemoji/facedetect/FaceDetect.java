package com.velbeno.plugin.magicemoji.facedetect;

import com.velbeno.gifshow.magicemoji.facedetect.FaceDetectCallback;

/**
 * Face detect interface.
 */
public interface FaceDetect {

    int MAX_FACE_COUNT = 4;
    /**
     * Same landmark count as EarDetector.FACE_POINT_COUNT.
     */
    int FACE_POINT_COUNT = 101;

    /**
     * 设置是否禁止人脸检测
     *
     * @param detect true 不做人脸检测，false 做人脸检测
     */
    void setDisableFaceDetect(boolean detect);

    /**
     * Sets disable ear detect.
     *
     * @param detect the detect
     */
    void setDisableEarDetect(boolean detect);

    /**
     * 人脸识别的检测帧率设置
     *
     * @param detectNum 间隔几帧进行检测
     */
    void setDetectInterval(int detectNum);

    /**
     * 设置数据格式选项
     */
    void setInputDataFormat(int format, int width, int height);

    void setMinFace(int minFace);

    void setTrackDataFilePath(String dataFile);

    /**
     * Sets mode.
     *
     * @param modeName the mode name
     */
    void setMode(String modeName);

    /**
     * Sets camera facing.
     *
     * @param isFrontCamera the is front camera
     */
    void setCameraFacing(boolean isFrontCamera);

    /**
     * Sets camera rotation.
     *
     * @param cameraRotation the camera rotation
     */
    void setCameraRotation(int cameraRotation);

    /**
     * Detects faces in the given frame data.
     */
    void detect(byte[] data, int width, int height);

    /**
     * Sets callback.
     *
     * @param faceDetectCallback the face detect callback
     */
    void setCallback(FaceDetectCallback faceDetectCallback);

    /**
     * Resume.
     */
    void resume();

    /**
     * Pause.
     */
    void pause();

    /**
     * Sets on model check failed listener.
     *
     * @param listener the listener
     */
    void setOnModelCheckFailedListener(FaceDetect.OnModelCheckFailedListener listener);

    /**
     * Destroy.
     */
    void destroy();

    /**
     * Called with an error message when a model check fails. Registered through
     * setOnModelCheckFailedListener.
     */
    interface OnModelCheckFailedListener {
        void onModelCheckFailed(String error);
    }

    /**
     * Set face beautify level
     */
    void setFaceBeautify(int type, int beautifyLevel);

    /**
     * 设置允许存在的最多人脸数
     * @param max
     */
    void setMaxFaceCount(int max);
}
