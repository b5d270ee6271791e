package com.kwai.sogame.camera.client;

import android.app.Activity;

import com.kwai.camerasdk.Daenerys;
import com.kwai.camerasdk.DaenerysConfigBuilder;
import com.kwai.camerasdk.models.CameraApiVersion;
import com.kwai.camerasdk.models.DaenerysConfig;
import com.kwai.camerasdk.models.FaceDetectType;
import com.kwai.camerasdk.models.GLSyncTestResult;
import com.kwai.camerasdk.models.LensFacing;
import com.kwai.camerasdk.render.VideoSurfaceView;
import com.kwai.camerasdk.videoCapture.CameraControllerImpl;
import com.kwai.sogame.camera.controller.CameraControl;
import com.kwai.sogame.camera.controller.CameraControlImpl;
import com.kwai.sogame.camera.magicface.MagicFaceProcessor;

/**
 * Opens the camera for the recording screen: builds the SDK config, the SDK and the CameraControl
 * over it, and remembers whether the device has more than one camera.
 */
public class CameraSdkClient {
    private static volatile boolean sMultipleCameras;

    private CameraSdkClient() {
    }

    /**
     * Whether the last opened device reported more than one camera.
     */
    public static boolean isMultipleCameras() {
        return sMultipleCameras;
    }

    /**
     * Returns null when activity or surfaceView is null.
     */
    public static CameraControl open2(Activity activity, VideoSurfaceView surfaceView,
                                      int previewWidth, int previewHeight, boolean isFrontCamera,
                                      boolean previewSizeCanCrop, int frameRate, GLSyncTestResult testResult) {
        if (activity == null || surfaceView == null) {
            return null;
        }
        sMultipleCameras = CameraControllerImpl.getNumberOfCameras(activity) > 1;
        DaenerysConfig config = DaenerysConfigBuilder.defaultBuilder()
                .setCameraApiVersion(CameraApiVersion.kAndroidCameraAuto)
                .setUseLensFacing(isFrontCamera ? LensFacing.kFront : LensFacing.kBack)
                .setFaceDetectType(FaceDetectType.kYcnnFaceDetect)
                .setTargetFps(frameRate)
                .setEnableAdaptiveResolution(true)
                .setLockResolutionWhileRecording(true)
                .setResolutionPreviewWidth(previewWidth)
                .setResolutionPreviewHeight(previewHeight)
                .setResolutionMaxPreviewSize(Math.max(previewWidth, previewHeight))
                .setResolutionPreviewSizeCanCrop(previewSizeCanCrop)
                .setGlsyncTestResult(testResult)
                .build();
        // The callback is bound to the control once it exists; earlier state events are dropped.
        CameraControlImpl.CameraStateCallback callback = new CameraControlImpl.CameraStateCallback();
        Daenerys daenerys = new Daenerys(activity, config, callback);
        CameraControlImpl control = new CameraControlImpl(daenerys);
        control.setMagicFace(new MagicFaceProcessor(activity, daenerys));
        control.setFrontCamera(isFrontCamera);
        callback.setOwner(control);
        daenerys.setPreviewVideoSurfaceView(surfaceView);
        return control;
    }
}
