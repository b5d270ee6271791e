/*
 * Wraps one Daenerys SDK instance behind CameraControl. CameraStateCallback forwards SDK state
 * changes to onStateChanged. The Opening to Preview transition reads camera parameters, passes
 * them to the magic-face processor, enables auto focus and a zoom listener, then posts
 * CameraOpenTask to the main handler, which stores the values and calls onStart on listeners. Open
 * failures and zoom changes reach listeners or fields through similar posted runnables. The
 * disposed flag is the shared guard: after dispose many calls return early, and posted open and
 * open-failure tasks drop their work.
 */
package com.kwai.sogame.camera.controller;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.kwai.camerasdk.Daenerys;
import com.kwai.camerasdk.KSCameraSDKException;
import com.kwai.camerasdk.models.CaptureImageMode;
import com.kwai.camerasdk.models.DisplayLayout;
import com.kwai.camerasdk.models.ErrorCode;
import com.kwai.camerasdk.preprocess.AudioProcessor;
import com.kwai.camerasdk.videoCapture.CameraController;
import com.kwai.camerasdk.videoCapture.CapturePreviewListener;
import com.kwai.camerasdk.videoCapture.cameras.FlashController;
import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.camera.client.CameraSdkClient;
import com.kwai.sogame.camera.listener.CameraEventListener;
import com.kwai.sogame.camera.magicface.IMagicFace;
import com.kwai.sogame.camera.magicface.MagicFaceProcessor;
import com.kwai.sogame.camera.recorder.Recorder;
import com.kwai.sogame.camera.recorder.VideoRecorder;

import java.util.LinkedList;
import java.util.List;

/**
 * 相机回调通过 mainHandler 转到主线程，状态字段在主线程更新
 */
public class CameraControlImpl implements CameraControl {

    /**
     * Stays null until setMagicFace supplies one; pause2, resume2, dispose and
     * initCameraParameters check for null before using it.
     */
    @NonNull
    private MagicFaceProcessor magicFace;
    @NonNull
    private Recorder recorder; // 录制逻辑

    /**
     * Every camera, recorder and face-detector call goes through this instance; dispose releases
     * it, and the guarded methods stop touching it after that.
     */
    private Daenerys daenerys;

    /**
     * Starts true and is overwritten with the camera's real facing by CameraOpenTask after each
     * open; switchCamera2 does not change it.
     */
    boolean frontCamera = true;
    /**
     * These capability fields keep their defaults until CameraOpenTask copies the values read in
     * onCameraOpened.
     */
    boolean zoomSupported;
    FlashController.FlashMode[] supportedFlashModes;
    FlashController.FlashMode flashMode;
    /**
     * Bound to the main looper, so posted tasks update fields and call listeners on the main
     * thread whatever thread the SDK calls back on.
     */
    final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Listeners are notified in insertion order; addListener keeps the list free of null and
     * duplicates.
     */
    final List<CameraEventListener> listeners = new LinkedList<>();
    /**
     * These defaults equal the fallback values initCameraParameters uses when the camera reports
     * zero, and viewAngleProvider reads them.
     */
    float focalLength = 4.0f;
    float horizontalViewAngle = 60.0f;
    /**
     * Integer.MAX_VALUE until the first open replaces it with the camera's reported step count.
     */
    int maxZoomSteps = Integer.MAX_VALUE;
    float maxZoom = 1.0f;
    float zoom = 1.0f;
    int zoomIndex = 0;
    /**
     * Becomes "hardware" when the camera config asks for the hardware encoder at open, otherwise
     * "ffmpeg".
     */
    String encoderType = "ffmpeg";
    /**
     * Idle at start, after destroy and during a camera switch; CameraOpenTask sets Preview.
     * isPreviewing reads it, so it decides whether a delayed open failure is reported.
     */
    CameraController.CameraState cameraState = CameraController.CameraState.IdleState;
    /**
     * Set once by dispose and never cleared, so a disposed controller is not reused.
     */
    boolean disposed;
    /**
     * Released and cleared by dispose when non-null.
     */
    private AudioProcessor audioProcessor;

    /**
     * Starts undisposed, with the recorder bound to the same SDK instance; the magic face and the
     * state callback's owner are attached separately.
     */
    public CameraControlImpl(Daenerys daenerys) {
        this.daenerys = daenerys;
        this.disposed = false;
        recorder = new Recorder(daenerys);
    }

    /**
     * Acts only on Opening to Preview; other transitions, such as Preview to Recording, are
     * ignored. Parameters are read before onCameraOpened, so the magic face is configured before
     * listeners hear onStart.
     */
    void onStateChanged(CameraController.CameraState newState,
                                 CameraController.CameraState oldState) {
        if (newState == CameraController.CameraState.PreviewState
                && oldState == CameraController.CameraState.OpeningState) {
            // 从打开中进入预览，说明摄像头已打开
            initCameraParameters();
            onCameraOpened();
        }
    }

    /**
     * Static, so it reaches the controller only through setOwner; until an owner is set, state
     * changes and failures are dropped without logging.
     */
    public static class CameraStateCallback implements CameraController.StateCallback {

        private CameraControlImpl owner ;

        public void setOwner(CameraControlImpl owner) {
            this.owner = owner;
        }

        @Override
        public void onStateChange(final CameraController.CameraState newState,
                                  final CameraController.CameraState oldState) {
            if (null != owner) {
                owner.onStateChanged(newState, oldState);
                Logger.info("CameraSDK", "onStateChange,oldState:" + oldState
                        + ",newState:" + newState);
            }
        }

        @Override
        public void onOpenCameraFailed(ErrorCode errorCode, Exception err) {
            if (null != owner) {
                owner.notifyOpenCameraFailed2(errorCode, err);
            }
        }
    }

    /**
     * OpenFailedNotifier checks the disposed and previewing state again when it finally runs.
     */
    private void notifyOpenCameraFailed2(ErrorCode errorCode, Throwable err) {
        Logger.info("CameraSDK", "notifyOpenCameraFailed() called with: errorCode = [" + errorCode + "], err = [" + err + "]");
        // 延迟半秒在主线程通知
        mainHandler.postDelayed(new OpenFailedNotifier(this, errorCode, err), 500);
    }

    /**
     * Meters a single region with weight 1000, after switching AF/AE to tap mode; auto mode is
     * turned on again only at the next open. Returns false only when disposed.
     */
    public boolean setFocusArea(@NonNull Rect rect, int previewWidth, int previewHeight) {
        if (disposed) {
            return false;
        }

        Rect[] RECTS = new Rect[1];
        RECTS[0] = rect;
        int[] WEIGHTS = new int[1];
        WEIGHTS[0] = 1000;
        daenerys.getCameraController().setAFAETapMode();
        daenerys.getCameraController().setAFAEMeteringRegions(RECTS,
                WEIGHTS, previewWidth, previewHeight, DisplayLayout.FIX_WIDTH_HEIGHT);
        return true;
    }

    @NonNull
    @Override
    public IMagicFace getMagicFace() {
        return magicFace;
    }

    /**
     * Stopping the preview is skipped after dispose, but the stats holder and the magic face are
     * paused on every call.
     */
    public void pause2() {
        Logger.info("CameraSDK", "onPause() called");

        stopPreview2();
        daenerys.getStatsHolder().pause();
        if (null != magicFace) {
            magicFace.pause();
        }
    }

    public void resume2() {
        Logger.info("CameraSDK", "onResume() called");

        resumePreview2();
        daenerys.getStatsHolder().resume();
        if (null != magicFace) {
            magicFace.resume();
        }
    }

    /**
     * Resets the state to Idle before disposing, so isPreviewing is false afterwards; a second
     * call only logs inside dispose.
     */
    public void destroy() {
        Logger.info("CameraSDK", "onDestroy() called");

        cameraState = CameraController.CameraState.IdleState;
        dispose();
    }

    public void resumePreview2() {
        if (disposed) {
            return;
        }
        daenerys.getCameraController().resumePreview();
    }

    public void stopPreview2() {
        if (disposed) {
            return;
        }
        daenerys.getCameraController().stopPreview();
    }

    /**
     * Ignored after dispose or on a single-camera device. The new camera's facing and flash values
     * arrive through the next Opening to Preview transition, not from bFront.
     */
    public void switchCamera2(boolean bFront) {
        Logger.info("CameraSDK", "switchCamera() called with: useFrontCamera = [" + bFront + "]");
        if (disposed) {
            return;
        }
        if (!CameraSdkClient.isMultipleCameras()) {
            // 单相机  返回不处理
            return;
        }
        // 重置状态
        cameraState = CameraController.CameraState.IdleState;
        supportedFlashModes = new FlashController.FlashMode[0];
        flashMode = FlashController.FlashMode.FLASH_MODE_OFF;
        // 通知外界
        notifySwitchingCamera();
        // 操作摄像头
        daenerys.getCameraController().switchCamera(bFront);
    }

    /**
     * A null or already registered listener is logged and skipped, so each listener hears each
     * event once.
     */
    public void addListener(@NonNull CameraEventListener cel) {
        if (null == cel) {
            Logger.error("CameraSDK", "addListener: wrong arg null");
            return;
        }
        if (listeners.contains(cel)) {
            Logger.error("CameraSDK", "addListener: already in " + cel);
            return;
        }
        listeners.add(cel);

        Logger.info("CameraSDK", "addListener: now has listener=" + listeners.size());
    }

    /**
     * Returns null for a null argument, an empty list or an unregistered listener; otherwise it
     * returns the removed instance.
     */
    @Nullable
    public CameraEventListener removeListener(@NonNull CameraEventListener cel) {
        if (null == cel) {
            Logger.error("CameraSDK", "removeListener: wrong arg null");
            return null;
        }
        if (listeners.isEmpty()) {
            return null;
        }
        int index = listeners.indexOf(cel);
        if (-1 == index) {
            Logger.error("CameraSDK", "removeListener: did not find this listener " + cel);
            return null;
        }
        CameraEventListener removed = listeners.remove(index);
        Logger.info("CameraSDK", "removeListener: now has listener=" + listeners.size());
        return removed;
    }

    private void clearListeners() {
        Logger.info("CameraSDK", "cleanListener() called");
        listeners.clear();
    }

    /**
     * Releases the audio processor, magic face and recorder, marks the controller disposed, then
     * releases the SDK and clears listeners. A second call logs and returns.
     */
    public void dispose() {
        if (disposed) {
            Logger.warn("CameraSDK", "dispose: call multi-time !!");
            return;
        }
        if (audioProcessor != null) {
            audioProcessor.release();
            audioProcessor = null;
        }
        if (null != magicFace) {
            magicFace.dispose();
        }

        recorder.dispose();
        disposed = true;
        daenerys.dispose();
        clearListeners();
    }

    @Override
    public boolean isFrontCamera() {
        return frontCamera;
    }

    @Override
    public boolean isPreviewing() {
        // 预览、录制、拍照状态都算在预览中
        return cameraState == CameraController.CameraState.PreviewState
                || cameraState == CameraController.CameraState.RecordingState
                || cameraState == CameraController.CameraState.CapturingState;
    }

    /**
     * Asks the SDK recorder for the next frame with the given size limits and layout; returns
     * false after dispose, otherwise the SDK's result.
     */
    @Override
    public boolean capturePreview2(@NonNull final CapturePreviewListener listener,
                                   int maxWidth, int maxHeight,
                                   DisplayLayout displayLayout) {
        if (disposed) {
            return false;
        }
        return daenerys.getMediaRecorder().capturePreview(listener
                , maxWidth, maxHeight, displayLayout, CaptureImageMode.kCaptureNextFrame);
    }

    @NonNull
    @Override
    public VideoRecorder getRecorder() {
        return recorder;
    }

    public void setFrontCamera(boolean frontCamera) {
        this.frontCamera = frontCamera;
    }

    /**
     * Only the first non-null processor is stored; later calls, and a null call while none is set,
     * only log a warning.
     */
    public void setMagicFace(@Nullable MagicFaceProcessor magicFace) {
        if (null != this.magicFace || magicFace == this.magicFace) {
            Logger.warn("CameraSDK", "setMagicFace: has been seted!!");
            return;
        }
        this.magicFace = magicFace;
    }

    /**
     * Returns true when disposed, when data is null (after onRelease to listeners) or when the
     * detector accepts the data. It returns false only when the SDK throws InvalidDataException,
     * again after onRelease.
     */
    @Override
    public boolean setFaceModelData(byte[] data) {
        if (disposed) {
            return true;
        }
        Logger.info("CameraSDK", "setFaceppModelData: " + data);
        if (null == data) {
            notifyFaceModelFailed();
            return true;
        } else {
            try {
                // 初始化人脸检测
                daenerys.initFaceDetector(data);
                Logger.info("CameraSDK", "setFaceppModelData: done");
                return true;
            } catch (KSCameraSDKException.InvalidDataException e) {
                notifyFaceModelFailed();
            }
        }
        return false;
    }

    /**
     * Reports a face model failure by calling onRelease on each listener.
     */
    private void notifyFaceModelFailed() {
        Logger.info("CameraSDK", "notifyFaceppDataFailed: ");
        for (CameraEventListener listener : listeners) {
            listener.onRelease();
        }
    }

    /**
     * Sends onStop to listeners before the camera switch begins.
     */
    private void notifySwitchingCamera() {
        for(CameraEventListener listener : listeners) {
            listener.onStop();
        }
    }

    /**
     * If either value is zero, both are replaced. Example: focal length 3.5 with view angle 0
     * gives 60 degrees and 4. Without a magic face, the values are only stored.
     */
    private void initCameraParameters() {
        float focus = daenerys.getCameraController().getFocalLength();
        float vualve = daenerys.getCameraController().getHorizontalViewAngle();
        Logger.info("CameraSDK", "getHorizontalViewAngle=" + vualve + " getFocalLength=" + focus);
        if (focus == 0 || vualve == 0) {
            // 假值！
            vualve = 60.0f;
            focus = 4;
            Logger.warn("CameraSDK", "initCameraParameterForMagicFace:  use arbitrary value");
        }
        // Written before setCameraParameters, because viewAngleProvider reads these fields back.
        horizontalViewAngle = vualve;
        focalLength = focus;
        // 初始化实时表情的部分跟相机相关的变量
        if (null != magicFace) {
            magicFace.setCameraParameters(viewAngleProvider);
        }
    }

    /**
     * Turns automatic focus and exposure on or off; does nothing after dispose.
     */
    private void setAutoFocusAutoMode(boolean bAuto) {
        if (disposed) {
            return;
        }
        daenerys.getCameraController().setAFAEAutoMode(bAuto);
    }

    /**
     * A new ZoomForwarder is registered on each open, so zoom changes keep reaching the zoom field
     * on the main thread.
     */
    private void registerZoomListener() {
        daenerys.getCameraController().setOnZoomListener(new ZoomForwarder(this));
    }

    /**
     * Reads the camera's capabilities on the calling thread and turns auto focus/exposure back on.
     * It then hands the snapshot to CameraOpenTask, which writes the fields on the main thread.
     */
    private void onCameraOpened() {
        // 这里获取需要的相机信息
        CameraController camera = daenerys.getCameraController();
        FlashController.FlashMode[] flashModes = camera.getSupportedFlashModes();
        FlashController.FlashMode curFlashMode = camera.getFlashMode();
        boolean isFrontCamera = camera.isFrontCamera();
        boolean supportZoom = camera.isZoomSupported();
        int zoomStep = camera.getMaxZoomSteps();
        float zoom = camera.getZoom();
        float maxZoom = camera.getMaxZoom();


        Logger.info("CameraSDK", "onCameraOpen: supportZoom = " + supportZoom + " zoomStep=" + zoomStep
                + " zoom=" + zoom + " maxZoom=" + maxZoom);
        setAutoFocusAutoMode(true);
        registerZoomListener();

        final boolean useHardwareEncoder = camera.getConfig().getUseHardwareEncoder();
        Logger.info("CameraSDK", "onCameraOpen: supportFlash=" + flashModes + " mode=" + curFlashMode
                + " isFront=" + isFrontCamera);
        // 事件转到主线程
        mainHandler.post(new CameraOpenTask(this, useHardwareEncoder, isFrontCamera,
                flashModes, curFlashMode, zoom, maxZoom, supportZoom, zoomStep));

    }

    /**
     * 魔法表情使用
     */
    private final jp.co.cyberagent.android.gpuimage.CameraParameters viewAngleProvider = new ViewAngleProvider(this);



}
