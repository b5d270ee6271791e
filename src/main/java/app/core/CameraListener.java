/*
 * Callbacks that a camera session sends to its registered listeners on open, open failure, switch
 * and face model failure.
 */
package app.core;

import com.kwai.camerasdk.models.ErrorCode;

/*
 * CameraSDK 操作类的回调
 */

public interface CameraListener {
    /**
     * 当打开相机成功回调
     */
    void onCameraOpened();

    void onOpenCameraFailed(ErrorCode code, Throwable err);

    /**
     * 相机切换中
     */
    void onCameraSwitching();

    /**
     * 人脸数据读取失败或者为空回调
     */
    void onFaceDataFailed();
}
