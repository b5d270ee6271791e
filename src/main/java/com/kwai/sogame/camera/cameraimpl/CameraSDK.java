/*
 * Adapts a Daenerys camera engine to the ICamera interface. It caches what the engine reports
 * about the open camera (flash modes, zoom, facing, encoder type) in fields read on the main
 * thread, and fans out open, close and error events to registered ICameraListener objects. Engine
 * state changes arrive through CallbackWrapper, which must be linked with setCameraSDK. A
 * MagicFaceProcessor must be supplied through setMagicFace before the camera opens, because open
 * handling pushes camera parameters into it. After dispose, most calls return early or return
 * defaults, and main-thread tasks that were already posted check mDisposed and do nothing.
 */
package com.kwai.sogame.camera.cameraimpl;

import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.kwai.camerasdk.Daenerys;
import com.kwai.camerasdk.KSCameraSDKException;
import com.kwai.camerasdk.models.CameraApiVersion;
import com.kwai.camerasdk.models.CaptureImageMode;
import com.kwai.camerasdk.models.DisplayLayout;
import com.kwai.camerasdk.models.ErrorCode;
import com.kwai.camerasdk.models.PreviewStats;
import com.kwai.camerasdk.preprocess.AudioProcessor;
import com.kwai.camerasdk.stats.StatsListener;
import com.kwai.camerasdk.utils.Size;
import com.kwai.camerasdk.video.VideoFrame;
import com.kwai.camerasdk.videoCapture.CameraController;
import com.kwai.camerasdk.videoCapture.CapturePreviewListener;
import com.kwai.camerasdk.videoCapture.cameras.FlashController;
import com.kwai.camerasdk.videoCapture.cameras.ZoomController;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.sogame.camera.client.CameraSDKClient;
import com.kwai.sogame.camera.listener.ICameraListener;
import com.kwai.sogame.camera.magicface.IMagicFace;
import com.kwai.sogame.camera.magicface.MagicFaceProcessor;
import com.kwai.sogame.camera.recorder.VideoRecorder;
import com.kwai.sogame.camera.recorder.Recorder;

import java.util.LinkedList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.CameraParameters;

public class CameraSDK implements ICamera {
    private static final String TAG = "CameraSDK";
    private Daenerys mDaenerys;
    boolean mIsFrontCamera = true;
    /**
     * Set to true once by dispose and never cleared. Guarded methods then return false, 0, empty
     * arrays or OFF instead of touching the disposed engine.
     */
    boolean mDisposed;
    private AudioProcessor mAudioProcessor;
    final Handler mMainHandler;
    /**
     * Duplicates and nulls are kept out by addListener. Open and open-failure events are iterated
     * on the main thread, while close and face-model failures are iterated on whichever thread
     * calls switchCamera or setFaceppModelData.
     */
    final List<ICameraListener> mListeners = new LinkedList<>();
    /**
     * Defaults of 4 and 60 are used until updateCameraParameter stores the values the controller
     * reports. They are exposed through mCameraParameter.
     */
    float mFoucLength = 4f;
    float mHov = 60f;
    FlashController.FlashMode[] mSupportFlashModel;
    FlashController.FlashMode mCurrentFlashMode;

    boolean mIsZoomSupported;
    /**
     * The zoom fields are written only in onCameraOpen's posted task, except mZoom, which the zoom
     * listener also updates. The zoom getters below do not read them.
     */
    int mMaxZoomStep = Integer.MAX_VALUE;
    float mMaxZoom = 1f;
    float mZoom = 1f;
    int mZoomIndex = 0;

    /**
     * Stays "ffmpeg" until an open camera reports that it uses the hardware encoder, and then
     * becomes "hardware".
     */
    String mEncodeType = "ffmpeg";
    /**
     * Only two values are written within this class: IdleState on destroy or switch, and
     * PreviewState when open handling runs on the main thread.
     */
    CameraController.CameraState mCurrentState = CameraController.CameraState.IdleState;
    @NonNull
    private MagicFaceProcessor mMagicFace;

    /**
     * Reads the live fields on every call, so the single instance handed to the magic face picks
     * up later updateCameraParameter results without being replaced.
     */
    private final CameraParameters mCameraParameter = new CameraParameters() {
        @Override
        public float getFocalLength() {
            return mFoucLength;
        }

        @Override
        public float getHorizontalViewAngle() {
            return mHov;
        }

        public int getPreviewFormat() {
            return ImageFormat.NV21;
        }
    };
    private Recorder mRecorder;

    /**
     * The Recorder shares the same engine and is disposed together with it. The magic face
     * processor is not created here.
     */
    public CameraSDK(Daenerys daenerys) {
        this.mDaenerys = daenerys;
        mMainHandler = new Handler(Looper.getMainLooper());
        mDisposed = false;
        mRecorder = new Recorder(mDaenerys);
    }

    /**
     * Forwards engine state callbacks to the CameraSDK set through setCameraSDK. Any callbacks
     * that arrive before that call, or while sdk is null, are dropped.
     */
    public static class CallbackWrapper implements CameraController.StateCallback {
        private CameraSDK sdk;

        public void setCameraSDK(CameraSDK cameraSDK) {
            this.sdk = cameraSDK;
        }

        @Override
        public void onStateChange(CameraController.CameraState fromState, CameraController.CameraState toState) {
            if (sdk != null) {
                sdk.onStateChange(fromState, toState);
                MyLog.d(TAG, "onStateChange" + "," + "oldState:" + toState + "," + "newState:" + fromState);
            }
        }

        @Override
        public void onOpenCameraFailed(ErrorCode errorCode, Exception err) {
            if (sdk != null) {
                sdk.notifyOpenCameraFailed(errorCode, err);
            }
        }
    }

    /**
     * Only the PreviewState-to-OpeningState pair is acted on. Camera parameters are refreshed
     * first, then the open state is read and published. This runs on the thread that delivers the
     * callback, so it needs mMagicFace to be set already.
     */
    void onStateChange(CameraController.CameraState oldState, CameraController.CameraState newState) {
        if (oldState == CameraController.CameraState.PreviewState && newState == CameraController.CameraState.OpeningState) {
            updateCameraParameter();
            onCameraOpen();
        }
    }

    /**
     * The error is delivered 500 ms later on the main thread. If the camera has reached an open
     * state by then, or the SDK has been disposed, no listener hears about it. A quick failure
     * followed by a successful open therefore reports nothing.
     */
    private void notifyOpenCameraFailed(final ErrorCode errorCode, final Throwable err) {
        MyLog.d(TAG, "notifyOpenCameraFailed() called with: errorCode = [" + errorCode + "], err = [" + err + "]");
        mMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mDisposed) {
                    MyLog.w(TAG, "run: notifyOpenCameraFailed from camera thread ignore");
                    return;
                }
                MyLog.e(TAG, "notifyOpenCameraFailed: mCurrentState=" + mCurrentState);
                if (isCameraOpen()) {
                    return;
                }
                for (ICameraListener listener : mListeners) {
                    listener.onCameraError(errorCode, err);
                }
            }
        }, 500);
    }

    @Override
    public CameraApiVersion getCameraVersion() {
        return null;
    }

    @Override
    public void setFrameResolutionLocked(boolean locked) {

    }

    @Override
    public void setDuetVideoFrame(VideoFrame videoFrame) {

    }

    @Override
    public void setDefaultDuetLayout() {

    }

    @Override
    public void setStatsListener(StatsListener statsListener) {
        if (mDisposed) {
            return;
        }
        mDaenerys.getStatsHolder().setListener(statsListener);
    }

    @Override
    public boolean setFocus(@NonNull Rect rect, int width, int height) {
        if (mDisposed) {
            return false;
        }
        // A single metering region with weight 1000 covers the tapped rect. width and height give
        // the frame the rect is measured in.
        final Rect[] rects = new Rect[]{rect};
        final int[] weights = new int[]{1000};
        // Tap mode is selected before the regions are set, so the regions apply to tap focus
        // rather than the continuous mode that onCameraOpen enables.
        mDaenerys.getCameraController().setAFAETapMode();
        mDaenerys.getCameraController().setAFAEMeteringRegions(rects, weights, width, height, DisplayLayout.FIX_WIDTH_HEIGHT);
        return true;
    }

    @Override
    @NonNull
    public IMagicFace getMagicFaceProcessor() {
        return mMagicFace;
    }

    /**
     * The preview is stopped before stats and magic face are paused. onResume does the same steps
     * in the same order to restart them.
     */
    @Override
    public void onPause() {
        MyLog.d(TAG, "onPause() called");
        stopPreview();
        mDaenerys.getStatsHolder().pause();
        if (mMagicFace != null) {
            mMagicFace.pause();
        }
    }

    @Override
    public void onResume() {
        MyLog.d(TAG, "onResume() called");
        resumePreview();
        mDaenerys.getStatsHolder().resume();
        if (mMagicFace != null) {
            mMagicFace.resume();
        }
    }

    /**
     * The state is reset before dispose so that isCameraOpen reports false from here on, even if a
     * posted open task was still pending.
     */
    @Override
    public void onDestroy() {
        MyLog.d(TAG, "onDestroy() called");
        mCurrentState = CameraController.CameraState.IdleState;
        dispose();
    }

    @Override
    public void resumePreview() {
        if (mDisposed) {
            return;
        }
        mDaenerys.getCameraController().resumePreview();
    }


    @Override
    public void stopPreview() {
        if (mDisposed) {
            return;
        }
        mDaenerys.getCameraController().stopPreview();
    }

    @Override
    public int getCameraOrientation() {
        if (mDisposed) {
            return 0;
        }
        return mDaenerys.getCameraController().getCameraOrientation();
    }

    /**
     * The switch is skipped when CameraSDKClient disables camera switching. Otherwise the open
     * state and flash info are cleared and listeners get onCameraClose before the controller
     * switches. The open state returns only when the new camera drives onCameraOpen again.
     */
    @Override
    public void switchCamera(boolean isFrontCamera) {
        MyLog.d(TAG, "switchCamera() called with: useFrontCamera = [" + isFrontCamera + "]");
        if (mDisposed) {
            return;
        }
        if (!CameraSDKClient.getSwitchCameraEnableValue()) {
            return;
        }
        mCurrentState = CameraController.CameraState.IdleState;
        // An empty array, so supportFlash stays false until the next open publishes the real
        // modes.
        mSupportFlashModel = new FlashController.FlashMode[0];
        mCurrentFlashMode = FlashController.FlashMode.FLASH_MODE_OFF;
        notifyCameraClosed();
        mDaenerys.getCameraController().switchCamera(isFrontCamera);
    }

    @Override
    public void addListener(@NonNull ICameraListener listener) {
        if (listener == null) {
            MyLog.e(TAG, "addListener: wrong arg null");
            return;
        }
        // Membership is checked with equals, so an equal listener counts as already added and is
        // rejected.
        if (mListeners.contains(listener)) {
            MyLog.e(TAG, "addListener: already in " + listener);
            return;
        }
        mListeners.add(listener);
        MyLog.d(TAG, "addListener: now has listener=" + mListeners.size());
    }

    /**
     * Returns the removed instance, or null when the argument is null, the list is empty or the
     * listener is not found.
     */
    @Override
    @Nullable
    public ICameraListener removeListener(@NonNull ICameraListener listener) {
        if (listener == null) {
            MyLog.e(TAG, "removeListener: wrong arg null");
            return null;
        }
        if (mListeners.isEmpty()) {
            return null;
        }

        int idx = mListeners.indexOf(listener);
        if (idx == -1) {
            MyLog.e(TAG, "removeListener: did not find this listener " + listener);
            return null;
        }
        ICameraListener removed = mListeners.remove(idx);
        MyLog.d(TAG, "removeListener: now has listener=" + mListeners.size());
        return removed;
    }

    private void cleanListener() {
        MyLog.d(TAG, "cleanListener() called");
        mListeners.clear();
    }

    /**
     * A second call only logs. Order: the audio processor is released, magic face and recorder are
     * disposed, the flag is set, the engine is disposed, and listeners are cleared last. Runnables
     * already queued on the main thread see the flag and return.
     */
    @Override
    public void dispose() {
        if (mDisposed) {
            MyLog.w(TAG, "dispose: call multi-time !!");
            return;
        }
        if (mAudioProcessor != null) {
            mAudioProcessor.release();
            mAudioProcessor = null;
        }
        mMagicFace.dispose();
        mRecorder.dispose();
        mDisposed = true;
        mDaenerys.dispose();
        cleanListener();
    }


    @Override
    public boolean isFrontCamera() {
        return mIsFrontCamera;
    }

    @Override
    @NonNull
    public FlashController.FlashMode[] getSupportedFlashModes() {
        // Returns a new empty array rather than null when disposed or before any open, so callers
        // can always iterate.
        if (mDisposed || mSupportFlashModel == null) {
            return new FlashController.FlashMode[0];
        }
        return mSupportFlashModel;
    }

    @Override
    public void setFlashMode(@NonNull FlashController.FlashMode flashMode) {
        if (mDisposed) {
            return;
        }
        MyLog.d(TAG, "setFlashMode() called with: flashMode = [" + flashMode + "]");
        // Cached before the controller call, so getFlashMode returns the requested mode even if
        // the hardware has not applied it yet.
        mCurrentFlashMode = flashMode;
        mDaenerys.getCameraController().setFlashMode(flashMode);
    }

    @Override
    @NonNull
    public FlashController.FlashMode getFlashMode() {
        if (mDisposed || mCurrentFlashMode == null) {
            return FlashController.FlashMode.FLASH_MODE_OFF;
        }
        return mCurrentFlashMode;
    }

    @Override
    public float getMaxZoom() {
        return 0;
    }

    @Override
    public int getMaxZoomSteps() {
        return 0;
    }

    @Override
    public Size getPreviewSize() {
        return null;
    }

    @Nullable
    @Override
    public PreviewStats getPreviewStats() {
        return null;
    }

    @Override
    public float getZoom() {
        return 0;
    }

    @Override
    public int getZoomStep() {
        return 0;
    }

    /**
     * Preview, recording and capturing all count as open. Idle, opening and any other state count
     * as closed.
     */
    @Override
    public boolean isCameraOpen() {
        return mCurrentState == CameraController.CameraState.PreviewState ||
                mCurrentState == CameraController.CameraState.RecordingState ||
                mCurrentState == CameraController.CameraState.CapturingState;
    }

    @Override
    public boolean isZoomSupported() {
        return false;
    }

    /**
     * True only when the camera is open and TORCH is among the published modes. For example, modes
     * {OFF, ON} give false, and so does any call right after switchCamera.
     */
    public boolean supportFlash() {
        if (!isCameraOpen()) {
            return false;
        }
        for (FlashController.FlashMode f : getSupportedFlashModes()) {
            if (f == FlashController.FlashMode.FLASH_MODE_TORCH) {
                return true;
            }
        }
        return false;
    }

    /**
     * true maps to TORCH and false to OFF. When supportFlash is false the request is only logged
     * and the flash mode is left unchanged.
     */
    @Override
    public void setFlashEnable(boolean open) {
        if (supportFlash()) {
            MyLog.d(TAG, "setFlashEnable() called with: open = [" + open + "]");
            setFlashMode(open ? FlashController.FlashMode.FLASH_MODE_TORCH : FlashController.FlashMode.FLASH_MODE_OFF);
        } else {
            MyLog.d(TAG, "setFlashEnable: open=" + open + " failed");
        }
    }

    @Override
    public boolean flashIsOpen() {
        return getFlashMode() == FlashController.FlashMode.FLASH_MODE_TORCH;
    }

    @Override
    public boolean capturePreview(@NonNull CapturePreviewListener listener, int targetWidth, int targetHeight, DisplayLayout layout) {
        if (mDisposed) {
            return false;
        }
        // kCaptureNextFrame means the listener receives the next frame processed after this call.
        return mDaenerys.getMediaRecorder().capturePreview(listener, targetWidth, targetHeight, layout, CaptureImageMode.kCaptureNextFrame);
    }

    @Override
    public void setOnZoomListener(@NonNull ZoomController.OnZoomListener zoomListener) {

    }

    /**
     * Detaches the previous processor from the engine before attaching the new one. Passing null
     * only detaches. Passing the current processor removes it and then adds it again.
     */
    @Override
    public void setAudioProcessor(@Nullable AudioProcessor processor) {
        MyLog.d(TAG, "setAudioProcessor() called with: processor = [" + processor + "]");
        if (mDisposed) {
            return;
        }
        if (mAudioProcessor != null) {
            mDaenerys.removeExternalAudioProcessor(mAudioProcessor);
            MyLog.d(TAG, "setAudioProcessor: remove audio processor");
        }
        if (processor != null) {
            mDaenerys.addExternalAudioProcessor(processor);
        }
        mAudioProcessor = processor;
    }

    @Override
    @NonNull
    public String getEncodeType() {
        return mEncodeType;
    }

    @Override
    public boolean isHardwareEncode() {
        if (mDisposed) {
            return false;
        }
        return mDaenerys.getCameraController().getConfig().getUseHardwareEncoder();
    }

    @Override
    @NonNull
    public VideoRecorder getRecorder() {
        return mRecorder;
    }

    public void setIsFrontCamera(boolean isFrontCamera) {
        mIsFrontCamera = isFrontCamera;
    }

    /**
     * The result is false only when initFaceDetector rejects the data as invalid. A disposed SDK
     * or null data still returns true, and null data also notifies listeners of the failure on the
     * calling thread.
     */
    @Override
    public boolean setFaceppModelData(byte[] data) {
        if (mDisposed) {
            return true;
        }
        MyLog.d(TAG, "setFaceppModelData: " + data);
        if (data == null) {
            notifyFaceppDataFailed();
            return true;
        }
        try {
            mDaenerys.initFaceDetector(data);
            MyLog.d(TAG, "setFaceppModelData: done");
            return true;
        } catch (KSCameraSDKException.InvalidDataException e) {
            notifyFaceppDataFailed();
            return false;
        }
    }

    private void notifyFaceppDataFailed() {
        MyLog.d(TAG, "notifyFaceppDataFailed: ");
        for (ICameraListener listener : mListeners) {
            listener.onInitFaceppDataFailed();
        }
    }

    @Override
    public void setZoom(float zoom) {

    }

    @Override
    public void setZoom(int zoomStep) {

    }

    @Override
    public void zoomIn(float factor) {

    }

    @Override
    public void zoomOut(float factor) {

    }

    private void notifyCameraClosed() {
        for (ICameraListener listener : mListeners) {
            listener.onCameraClose();
        }
    }

    /**
     * If either reported value is 0, both are replaced with the defaults. For example, focal 3.5
     * with angle 0 becomes focal 4.0 and angle 60. The shared mCameraParameter is then handed to
     * the magic face.
     */
    private void updateCameraParameter() {
        float focalLength = mDaenerys.getCameraController().getFocalLength();
        float hor = mDaenerys.getCameraController().getHorizontalViewAngle();
        MyLog.d(TAG, "getHorizontalViewAngle=" + hor + " getFocalLength=" + focalLength);
        if (focalLength == 0 || hor == 0) {
            hor = 60;
            focalLength = 4.0f;
            MyLog.w(TAG, "initCameraParameterForMagicFace:  use arbitrary value");
        }
        mHov = hor;
        mFoucLength = focalLength;
        mMagicFace.setCameraParameters(mCameraParameter);
    }

    /**
     * Only the first non-null processor is kept. Later calls, including calls with a different
     * processor, are logged and ignored.
     */
    public void setMagicFace(@Nullable MagicFaceProcessor magicFaceProcessor) {
        if (mMagicFace == null && magicFaceProcessor != mMagicFace) {
            mMagicFace = magicFaceProcessor;
        } else {
            MyLog.w(TAG, "setMagicFace: has been seted!!");
        }
    }

    private void setAFAEAutoMode(boolean autoAFAEMode) {
        if (mDisposed) {
            return;
        }

        mDaenerys.getCameraController().setAFAEAutoMode(autoAFAEMode);
    }

    /**
     * Registered again on every open. Zoom values from the camera thread are posted to the main
     * thread before they are stored in mZoom.
     */
    private void setUpZoomListener() {
        mDaenerys.getCameraController().setOnZoomListener(new ZoomController.OnZoomListener() {
            @Override
            public void onZoom(final float value, float original) {
                MyLog.d(TAG, "onZoom() called with: value = [" + value + "], original = [" + original + "]");
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mZoom = value;
                    }
                });
            }
        });
    }

    /**
     * Every controller value is read on the calling thread into locals. Then one main-thread task
     * publishes them all and tells listeners. Because the fields are written before the listeners
     * run, listeners that query this object see the new camera's values.
     */
    private void onCameraOpen() {
        final CameraController cameraController = mDaenerys.getCameraController();
        final FlashController.FlashMode[] supportedFlashModes = cameraController.getSupportedFlashModes();
        final FlashController.FlashMode currentFlashMode = cameraController.getFlashMode();
        final boolean isFrontCamera = cameraController.isFrontCamera();
        final boolean isZoomSupported = cameraController.isZoomSupported();
        final int maxZoomSteps = cameraController.getMaxZoomSteps();
        final float currentZoom = cameraController.getZoom();
        final float maxZoom = cameraController.getMaxZoom();
        MyLog.d(TAG, "onCameraOpen: supportZoom = " + isZoomSupported + " zoomStep=" + maxZoomSteps + " zoom=" + currentZoom + " maxZoom=" + maxZoom);
        // 默认 AFAE 模式使用连续
        setAFAEAutoMode(true);
        setUpZoomListener();
        final boolean useHardwareEncode = cameraController.getConfig().getUseHardwareEncoder();
        MyLog.d(TAG, "onCameraOpen: supportFlash=" + supportedFlashModes + " mode=" + currentFlashMode + " isFront=" + isFrontCamera);
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mDisposed) {
                    MyLog.w(TAG, "run: onCameraOpen from camera thread ignore");
                    return;
                }
                mEncodeType = useHardwareEncode ? "hardware" : "ffmpeg";
                mCurrentState = CameraController.CameraState.PreviewState;
                mIsFrontCamera = isFrontCamera;
                mSupportFlashModel = supportedFlashModes;
                mCurrentFlashMode = currentFlashMode;
                mZoom = currentZoom;
                mMaxZoom = maxZoom;
                mIsZoomSupported = isZoomSupported;
                mMaxZoomStep = maxZoomSteps;
                // The zoom index goes back to 0 for the newly opened camera, while mZoom takes the
                // controller's current zoom.
                mZoomIndex = 0;
                for (ICameraListener listener : mListeners) {
                    listener.onCameraOpen();
                }
            }
        });
    }


}
