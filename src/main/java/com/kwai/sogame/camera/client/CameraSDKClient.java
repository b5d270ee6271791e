/*
 * Builds configured cameras and loads Facepp model data for them. open assembles the Daenerys
 * config, wires the callback wrapper, Daenerys and CameraSDK together, then calls
 * initDaenerysFaceppModel, which reads the model on a background task and posts the result to the
 * main thread. On the main thread, onLoadFaceData hands the data to the most recently registered
 * camera, or deletes the model file when that camera rejects it. All state is static and shared by
 * every camera opened.
 */
package com.kwai.sogame.camera.client;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.kwai.camerasdk.Daenerys;
import com.kwai.camerasdk.DaenerysConfigBuilder;
import com.kwai.camerasdk.models.CameraApiVersion;
import com.kwai.camerasdk.models.DaenerysConfig;
import com.kwai.camerasdk.models.FaceDetectType;
import com.kwai.camerasdk.models.GLSyncTestResult;
import com.kwai.camerasdk.models.LensFacing;
import com.kwai.camerasdk.render.VideoSurfaceView;
import com.kwai.camerasdk.videoCapture.CameraControllerImpl;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.sogame.camera.cameraimpl.CameraSDK;
import com.kwai.sogame.camera.cameraimpl.ICamera;
import com.kwai.sogame.camera.magicface.MagicFaceProcessor;
import com.velbeno.plugin.magicemoji.facedetect.FaceppFaceDetect;

import java.io.File;
import java.lang.ref.WeakReference;

public class CameraSDKClient {

    private static final String TAG = "CameraSDKClient";
    /**
     * Once true it stays true; false is re-checked on each switchCameraEnabled call.
     */
    private static boolean sIsSwitchCameraEnable;
    private static File sFaceppModelFile;
    /**
     * Set while a background model read runs, so overlapping requests start no second read;
     * cleared on the main thread.
     */
    private static boolean sIsReadingFaceppModel;
    /**
     * Weak so a pending read does not keep a released camera alive; the empty initial reference
     * makes get() return null before any registration.
     */
    private static WeakReference<ICamera>
            sWaitingForInitDaenerys = new WeakReference<>(null);

    /**
     * A null activity returns false without touching the cache. With 2 cameras the flag becomes
     * true and later calls skip the query; with 1 camera every call queries again.
     */
    public static boolean switchCameraEnabled(Activity activity) {
        if (activity == null) {
            return false;
        }
        if (!sIsSwitchCameraEnable) {
            sIsSwitchCameraEnable =
                    CameraControllerImpl.getNumberOfCameras(activity) > 1;
        }
        return sIsSwitchCameraEnable;
    }

    public static boolean defaultCameraFacingFront(Activity activity) {
        if (activity == null) {
            return false;
        }
        return switchCameraEnabled(activity);
    }

    /**
     * Reads only the cache, so it stays false until a switchCameraEnabled call with a non-null
     * activity sees more than one camera.
     */
    public static boolean getSwitchCameraEnableValue() {
        return sIsSwitchCameraEnable;
    }

    public static ICamera open(Activity activity, VideoSurfaceView surfaceView,
                               int previewWidth, int previewHeight, boolean isFrontCamera,
                               boolean previewSizeCanCrop, boolean encodeEnabled, GLSyncTestResult testResult) {
        if (activity == null || surfaceView == null) {
            return null;
        }
        MyLog.d(TAG, "open() called with: activity = [" + activity + "], surfaceView = ["
                + surfaceView + "], previewWidth = [" + previewWidth + "], previewHeight = ["
                + previewHeight + "], frontFacing = [" + isFrontCamera + "], previewCanCrop = ["
                + previewSizeCanCrop + "]");

        final LensFacing lensFacing = isFrontCamera ? LensFacing.kFront :
                LensFacing.kBack;
        DaenerysConfig config = DaenerysConfigBuilder.defaultBuilder()
                .setCameraApiVersion(CameraApiVersion.kAndroidCameraAuto)
                .setUseLensFacing(lensFacing)
                .setFaceDetectType(FaceDetectType.kYcnnFaceDetect)
                .setUseHardwareEncoder(encodeEnabled)
                .setEnableAdaptiveResolution(true)
                .setLockResolutionWhileRecording(true)
                .setResolutionPreviewWidth(previewWidth)
                .setResolutionPreviewHeight(previewHeight)
                .setResolutionMaxPreviewSize(Math.max(previewWidth, previewHeight))
                .setResolutionPreviewSizeCanCrop(previewSizeCanCrop)
                .setGlsyncTestResult(testResult)
                .build();
        // 有模型文件时创建 FaceppFaceDetect
        if (sFaceppModelFile != null) {
            new FaceppFaceDetect(activity.getApplicationContext(), sFaceppModelFile.getAbsolutePath());
        }
        // Daenerys takes the wrapper at construction, yet the wrapper can only reference the
        // CameraSDK built around that Daenerys, so setCameraSDK below completes the link
        // afterwards.
        CameraSDK.CallbackWrapper callbackWrapper = new CameraSDK.CallbackWrapper();
        final Daenerys daenerys = new Daenerys(activity, config, callbackWrapper);

        CameraSDK cameraSDK = new CameraSDK(daenerys);
        initDaenerysFaceppModel(cameraSDK);
        cameraSDK.setMagicFace(new MagicFaceProcessor(activity, daenerys));

        callbackWrapper.setCameraSDK(cameraSDK);
        // 设置是否为前置摄像头
        cameraSDK.setIsFrontCamera(isFrontCamera);
        daenerys.setPreviewVideoSurfaceView(surfaceView);

        switchCameraEnabled(activity);
        return cameraSDK;
    }

    // 设置 faceppFaceDetect 数据模型文件，应在 open(...) 之前调用
    public static void setupFaceppModelFile(File faceppModelFile) {
        MyLog.d(TAG, "setupFaceppModelFile()   [" + faceppModelFile + "]");
        sFaceppModelFile = faceppModelFile;
    }

    /**
     * The reference is replaced before the in-flight check, so if several cameras ask during one
     * read, its single result goes to the last one registered.
     */
    public static void initDaenerysFaceppModel(ICamera cameraClient) {
        if (cameraClient == null) {
            return;
        }
        MyLog.d(TAG, "initDaenerysFaceppModel: camerasdk=" + cameraClient);
        sWaitingForInitDaenerys = new WeakReference<>(cameraClient);
        if (sIsReadingFaceppModel) {
            MyLog.d(TAG, "initDaenerysFaceppModel: already has a task to read data. return directly");
            return;
        }
        sIsReadingFaceppModel = true;
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                final byte[] bytes = readFaceppModelFile();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        onLoadFaceData(bytes);
                    }
                });
            }
        });
    }

    /**
     * Runs on the main thread. Clearing the flag first lets the next request start a fresh read.
     * Null bytes are passed on unchanged, and a false result from setFaceppModelData deletes the
     * model file.
     */
    static void onLoadFaceData(final byte[] bytes) {
        sIsReadingFaceppModel = false;
        ICamera cameraClient = sWaitingForInitDaenerys.get();
        if (cameraClient == null) {
            MyLog.d(TAG, "onLoadFaceData: camera sdk has been released");
        } else if (!cameraClient.setFaceppModelData(bytes)) {
            deleteFaceModelFile();
        }
    }

    /**
     * Only a model path that is a directory yields data, namely its absolute path as
     * default-charset bytes; anything else yields null.
     */
    static byte[] readFaceppModelFile() {
        if (sFaceppModelFile != null && sFaceppModelFile.isDirectory()) {
            MyLog.d(TAG, "readFaceppModelFile: start reading data " + sFaceppModelFile.getAbsolutePath());
            return sFaceppModelFile.getAbsolutePath().getBytes();
        }
        return null;
    }

    /**
     * Does nothing when no model file is set or it is gone; a failed delete, as for a non-empty
     * directory, is only logged.
     */
    static void deleteFaceModelFile() {
        if (sFaceppModelFile == null) {
            return;
        }
        if (!sFaceppModelFile.exists()) {
            return;
        }
        if (sFaceppModelFile.delete()) {
            MyLog.d(TAG, "deleteFaceModelFile: " + sFaceppModelFile);
        } else {
            MyLog.e(TAG, "deleteFaceModelFile: failed " + sFaceppModelFile);
        }
    }

    public static String getSDKVersion() {
        return "1.0.0";
    }
}
