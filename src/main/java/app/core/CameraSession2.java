/*
 * Wraps one SDK instance and turns its camera-thread callbacks into main-thread state and listener
 * events. StateForwarder receives SDK state changes. An Opening to Preview transition reads camera
 * parameters, then posts flash, zoom, lens and encoder values to the main looper; there
 * cameraState becomes Preview and listeners get onCameraOpened. Open failures are posted after 500
 * ms and dropped if the camera became active meanwhile. dispose releases the audio processor,
 * magic face, recorder and SDK and clears listeners; most methods become no-ops after it.
 * switchCamera2 resets the state to Idle and clears flash data until the next open.
 */
package app.core;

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
import com.kwai.camerasdk.videoCapture.CameraController.CameraState;
import com.kwai.camerasdk.videoCapture.CapturePreviewListener;
import com.kwai.camerasdk.videoCapture.cameras.FlashController.FlashMode;
import com.kwai.camerasdk.videoCapture.cameras.ZoomController;
import com.kwai.chat.components.mylogger.Logger;
import com.kwai.sogame.camera.recorder.VideoRecorder;
import com.kwai.sogame.camera.recorder.Recorder;

import java.util.LinkedList;
import java.util.List;

/**
 * 负责相机操作
 */
public class CameraSession2 implements CameraInterface2 {
    private static final String TAG = "CameraSDK";
    /**
     * Camera-thread callbacks post their state changes and listener notifications through this
     * main-looper handler.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Every notify method iterates this in registration order; addListener refuses duplicates.
     */
    private final List<CameraListener> listeners = new LinkedList<>();

    /**
     * Set once through setMagicFace; later calls are ignored.
     */
    @NonNull
    private MagicFaceProcessor magicFace;
    private Recorder recorder;

    /**
     * Handed to magicFace on each open; its getters read focalLength and horizontalViewAngle at
     * call time, so new values show through without a new object.
     */
    private final FrameFormat magicFaceParams;
    /**
     * These defaults, 4 and 60, match the fallbacks initCameraParams uses when the camera reports
     * zero.
     */
    private float focalLength = 4f;
    private float horizontalViewAngle = 60f;

    /**
     * Filled from the controller on each open and emptied by switchCamera2; while still null
     * before the first open, the getters return an empty array or OFF.
     */
    private FlashMode[] supportedFlashModes;
    private FlashMode flashMode;
    private boolean frontCamera = true;
    private AudioProcessor audioProcessor;

    /**
     * Set once by dispose; most methods check it and then do nothing or return a default.
     */
    private boolean disposed;
    private Daenerys sdk;
    /**
     * Zoom values are copied from the controller on each open; zoom is also updated by the SDK
     * zoom listener, always on the main thread.
     */
    private boolean zoomSupported;
    private int maxZoomSteps = Integer.MAX_VALUE;
    private float maxZoom = 1;
    private float zoom = 1;
    private int zoomIndex = 0;

    /**
     * Reported by getEncoderName until an open sets it to hardware or ffmpeg from the config.
     */
    private String encoderName = "ffmpeg";

    /**
     * Becomes Preview only in the posted part of onCameraOpened and is reset to Idle by
     * switchCamera2 and onDestroy2; isCameraActive and the delayed failure notice read it.
     */
    private CameraState cameraState = CameraState.IdleState;

    /**
     * The recorder is built from the same SDK here and released by dispose.
     */
    public CameraSession2(Daenerys sdk) {
        this.sdk = sdk;
        // getRatioX returns the focal length and getRatioY the horizontal view angle, both read
        // from the fields at call time.
        magicFaceParams
                = new FrameFormat() {
            public float getRatioX() {
                return focalLength;
            }

            public float getRatioY() {
                return horizontalViewAngle;
            }

            /**
             * 固定 1 + 16
             */
            public int getPixelCount() {
                return 17;
            }
        };

        // init
        disposed = false;
        recorder = new Recorder(sdk);
    }

    @Override
    public void setSmoothLevel(float level) {

    }

    @Override
    public void setRenderMode(int mode) {

    }

    @Override
    public void onVideoFrame(VideoFrame videoFrame) {

    }

    /**
     * Holds only the owner; each callback does nothing until setOwner has run.
     */
    public static class StateForwarder implements CameraController.StateCallback {
        private CameraSession2 owner;

        public void setOwner(CameraSession2 owner) {
            this.owner = owner;
        }

        /**
         * Forwards to the owner, which posts its main-thread updates itself.
         */
        @Override public void onStateChange(CameraState newState, CameraState oldState) {
            if (owner != null) {
                owner.onCameraStateChange(newState, oldState);
                Logger.info(TAG, "onStateChange,oldState:" + oldState + ",newState:"+newState);
            }
        }

        /**
         * The Exception reaches the owner as a Throwable for the delayed failure notice.
         */
        @Override public void onOpenCameraFailed(ErrorCode errorCode, Exception err) {
            if (owner != null) {
                owner.notifyOpenCameraFailed2(errorCode, err);
            }
        }
    }

    /**
     * Only the Opening to Preview transition counts as an open; a switch reopens through Opening.
     * Preview to Preview, a settings update, does not re-read camera parameters or notify listeners.
     */
    void onCameraStateChange(CameraState newState, CameraState oldState) {
        // Parameters are read before onCameraOpened, so magicFace has its frame format before
        // listeners hear of the open.
        if (newState == CameraState.PreviewState && oldState == CameraState.OpeningState) {
            initCameraParams();
            onCameraOpened();
        }
    }

    /**
     * 打开相机失败回调
     */
    private void notifyOpenCameraFailed2(final ErrorCode errorCode, final Throwable err) {
        Logger.info(TAG, "notifyOpenCameraFailed() called with: errorCode = [" + errorCode + "], err =" +
                " [" + err + "]");
        // The 500 ms delay gives a later success time to reach an active state first; if the
        // camera is active by then, or the session is disposed, listeners are not told.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (disposed) {
                    Logger.warn(TAG, "run: notifyOpenCameraFailed from camera thread ignore");
                    return;
                }
                Logger.error(TAG, "notifyOpenCameraFailed: mCurrentState=" + cameraState);
                if (isCameraActive()) {
                    // 已经可用了
                    return;
                }
                for (CameraListener listener : listeners) {
                    listener.onOpenCameraFailed(errorCode, err);
                }
            }
        }, 500);
    }

    @Override
    public void setAudioProcessor2(@Nullable AudioProcessor audioProcessor) {
        Logger.info(TAG, "setAudioProcessor() called with: processor = [" + audioProcessor + "]");
        if (disposed) {
            return;
        }
        // Replacing detaches the old processor from the SDK before attaching the new one, and
        // passing null only detaches. The old processor is not released here, unlike in dispose.
        if (this.audioProcessor != null) {
            sdk.removeExternalAudioProcessor(this.audioProcessor);
            Logger.info(TAG, "setAudioProcessor: remove audio processor");
        }
        if (audioProcessor != null) {
            sdk.addExternalAudioProcessor(audioProcessor);
        }
        this.audioProcessor = audioProcessor;
    }

    @Override
    public void setStatsListener(StatsListener listener) {
        if (disposed) {
            return;
        }
        sdk.getStatsHolder().setListener(listener);
    }

    /**
     * 动态改变对焦区域
     */
    @Override
    public boolean setFocusArea(@NonNull Rect rect, int width, int height) {
        if (disposed) {
            return false;
        }
        // A single region covers the tap rect with weight 1000. Tap mode is set before the
        // regions, and the method returns true whenever the session is not disposed.
        Rect[] rects = {rect};
        int[] weight = {1000};
        sdk.getCameraController().setAFAETapMode();
        sdk.getCameraController().setAFAEMeteringRegions(rects, weight, width, height,
                DisplayLayout.FIX_WIDTH_HEIGHT);
        return true;
    }

    @NonNull @Override
    public CameraListener2 getMagicFace() {
        return magicFace;
    }

    /**
     * 对应 onPause
     */
    @Override
    public void onPause2() {
        // Preview stops first, then stats and magic face pause; onResume2 resumes them in the same
        // order.
        Logger.info(TAG, "onPause() called");
        stopPreview2();
        sdk.getStatsHolder().pause();
        if (magicFace != null) {
            magicFace.pause();
        }
    }

    /**
     * 对应onResume
     */
    @Override
    public void onResume2() {
        Logger.info(TAG, "onResume() called");
        resumePreview2();
        sdk.getStatsHolder().resume();
        if (magicFace != null) {
            magicFace.resume();
        }
    }

    /**
     * 对应onDestroy
     */
    @Override
    public void onDestroy2() {
        Logger.info(TAG, "onDestroy() called");
        // The state is reset before dispose, so isCameraActive reads false afterwards even though
        // dispose does not touch cameraState.
        cameraState = CameraState.IdleState;
        dispose();
    }

    /**
     * 预览恢复
     */
    @Override
    public void resumePreview2() {
        if (disposed) {
            return;
        }
        sdk.getCameraController().resumePreview();
    }

    /**
     * 预览暂停
     */
    @Override
    public void stopPreview2() {
        if (disposed) {
            return;
        }
        sdk.getCameraController().stopPreview();
    }

    @Override
    public int getCameraOrientation2() {
        if (disposed) {
            return 0;
        }
        return sdk.getCameraController().getCameraOrientation();
    }

    /**
     * 切换相机摄像头
     */
    @Override
    public void switchCamera2(boolean front) {
        Logger.info(TAG, "switchCamera() called with: useFrontCamera = [" + front + "]");
        if (disposed) {
            return;
        }
        // Reads the static cache without querying; if no detect call has found two cameras, the
        // switch is skipped without notice.
        if (!CameraClient.getCachedMultipleCameras()) {
            // 可用判断
            return;
        }

        // The Idle state and cleared flash data keep isTorchSupported false until the next Opening
        // to Preview transition refills them.
        cameraState = CameraState.IdleState;
        supportedFlashModes = new FlashMode[0];
        flashMode = FlashMode.FLASH_MODE_OFF;

        // Listeners get onCameraSwitching synchronously, before the controller is asked to switch.
        notifyCameraSwitch();
        sdk.getCameraController().switchCamera(front);
    }

    /**
     * 添加listener , 不允许重复添加 , NonNull
     */
    @Override
    public void addListener(@NonNull CameraListener listener) {
        // The null check stays despite the annotation because callers can still pass null at run
        // time.
        if (listener == null) {
            Logger.error(TAG, "addListener: wrong arg " + null);
            return;
        }
        if (listeners.contains(listener)) {
            Logger.error(TAG, "addListener: already in " + listener);
            return;
        }
        listeners.add(listener);
        Logger.info(TAG, "addListener: now has listener=" + listeners.size());
    }

    /**
     * 移除listener
     */
    @Nullable @Override
    public CameraListener removeListener(@NonNull CameraListener listener) {
        if (listener == null) {
            Logger.error(TAG, "removeListener: wrong arg " + null);
            return null;
        }
        // 列表为空
        if (listeners.isEmpty()) {
            return null;
        }
        // 没有找到相同的listener
        int index = listeners.indexOf(listener);
        if (index == -1) {
            Logger.error(TAG, "removeListener: did not find this listener " + listener);
            return null;
        }
        // Removes by the index found with equals and returns the stored instance.
        CameraListener r = listeners.remove(index);
        Logger.info(TAG, "removeListener: now has listener=" + listeners.size());
        return r;
    }

    /**
     * 清除全部listener
     */
    private void clearListeners() {
        Logger.info(TAG, "cleanListener() called");
        listeners.clear();
    }

    @Override
    public void dispose() {
        // A second call only logs. The flag is set before sdk.dispose, so runnables posted earlier
        // that check disposed skip their work; listeners are cleared last.
        if (disposed) {
            Logger.warn(TAG, "dispose: call multi-time !!");
            return;
        }
        // 清除audio
        if (audioProcessor != null) {
            audioProcessor.release();
            audioProcessor = null;
        }
        if (magicFace != null) {
            magicFace.dispose();
        }
        recorder.dispose();

        disposed = true;
        sdk.dispose();

        clearListeners();
    }

    @Override
    public boolean isFrontCamera() {
        return frontCamera;
    }

    @Override
    @NonNull
    public FlashMode[] getSupportedFlashModes() {
        if (disposed) {
            return new FlashMode[0];
        }
        // Null before the first open; an empty array is returned so callers can always iterate.
        if (supportedFlashModes == null) {
            return new FlashMode[0];
        }
        return supportedFlashModes;
    }

    /**
     * 读取相机焦距与水平视角, 交给MagicFace
     */
    private void initCameraParams() {
        // A zero in either reading replaces both with the defaults, e.g. focal length 3.9 with
        // angle 0 becomes 4 and 60.
        float focalLengthCopy = sdk.getCameraController().getFocalLength();
        float horizontalViewAngle = sdk.getCameraController().getHorizontalViewAngle();
        Logger.info(TAG, "getHorizontalViewAngle=" + horizontalViewAngle + " getFocalLength=" +
                focalLengthCopy);

        if (focalLengthCopy == 0 || horizontalViewAngle == 0) {
            // 缺省值
            horizontalViewAngle = 60.0f;
            focalLengthCopy = 4.0f;
            Logger.warn(TAG, "initCameraParameterForMagicFace:  use arbitrary value");
        }

        this.horizontalViewAngle = horizontalViewAngle;
        this.focalLength = focalLengthCopy;
        // The same magicFaceParams object is set on every open; its getters now return the new
        // values.
        if (magicFace != null) {
            magicFace.setFrameFormat(magicFaceParams);
        }
    }

    @Override
    public void setFlashMode2(@NonNull FlashMode mode) {
        if (disposed) {
            return;
        }
        Logger.info(TAG, "setFlashMode() called with: flashMode = [" + mode + "]");
        // The cached value is what getFlashMode and isTorchOn report until the next open refreshes
        // it from the controller.
        flashMode = mode;
        sdk.getCameraController().setFlashMode(mode);
    }

    @NonNull @Override
    public FlashMode getFlashMode() {
        if (disposed) {
            return FlashMode.FLASH_MODE_OFF;
        }
        if (flashMode == null) {
            return FlashMode.FLASH_MODE_OFF;
        }
        return flashMode;
    }

    @Override
    public void setExposure(float compensation) {

    }

    @Override
    public void setZoomListener(@NonNull ZoomController.OnZoomListener listener) {}

    @Override
    public void setSharpness(float value) {

    }

    /**
     * Called only from onCameraOpened, with true.
     */
    private void setAutoFocusAE(boolean open) {
        if (disposed) {
            return;
        }
        sdk.getCameraController().setAFAEAutoMode(open);
    }

    /**
     * The new value is posted, so zoom changes only on the main thread; lastZoom is only logged.
     */
    private void registerZoomListener() {
        sdk.getCameraController().setOnZoomListener(new ZoomController.OnZoomListener() {
            @Override
            public void onZoom(final float newZoom, final float lastZoom) {
                Logger.info(TAG, "onZoom() called with: value = [" + newZoom + "], original = [" +
                        lastZoom + "]");
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        zoom = newZoom;
                    }
                });
            }
        });
    }

    @Override
    public Size getPreviewSize() {
        return null;
    }

    @Override
    public CameraApiVersion getApiVersion() {
        return null;
    }

    @Override
    public boolean isFaceDetectEnabled() {
        return false;
    }

    @Override
    public int getFps() {
        return 0;
    }

    @Override
    public float getMaxZoomValue() {
        return 0;
    }

    @Override
    public float getZoomValue() {
        return 0;
    }

    @Override
    public int getZoomStep() {
        return 0;
    }

    /**
     * 相机是否已经打开
     */
    @Override
    public boolean isCameraActive() {
        // Preview, Recording and Capturing count as active; Idle and Opening do not.
        return cameraState == CameraState.PreviewState ||
                cameraState == CameraState.RecordingState ||
                cameraState == CameraState.CapturingState;
    }

    @Nullable @Override
    public PreviewStats getPreviewStats() {
        return null;
    }

    @Override
    public boolean isTorchSupported() {
        // Uses the flash modes cached at the last open rather than querying the controller, so it
        // reads false during a switch.
        if (!isCameraActive()) {
            return false;
        }
        FlashMode[] modes = getSupportedFlashModes();
        for (FlashMode m : modes) {
            if (m == FlashMode.FLASH_MODE_TORCH) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isTorchOn() {
        // Compares the cached mode; before an open or after dispose, getFlashMode returns OFF, so
        // this is false.
        return getFlashMode() == FlashMode.FLASH_MODE_TORCH;
    }

    /**
     * @param open 是否开启
     */
    @Override
    public void setFlashEnable2(boolean open) {
        // Without torch support the request is only logged; otherwise true maps to TORCH and false
        // to OFF through setFlashMode2.
        if (!isTorchSupported()) {
            Logger.info(TAG, "setFlashEnable: open=" + open + " failed");
            return;
        }
        Logger.info(TAG, "setFlashEnable() called with: open = [" + open + "]");
        setFlashMode2(open ? FlashMode.FLASH_MODE_TORCH : FlashMode.FLASH_MODE_OFF);
    }

    /**
     * The controller is queried on the calling thread. Results are captured in finals and applied
     * together in one main-thread runnable, so main-thread readers see them change at once.
     */
    private void onCameraOpened() {
        final CameraController cameraController = sdk.getCameraController();
        final FlashMode[] supportedFlashModes = cameraController.getSupportedFlashModes();
        final FlashMode flashMode = cameraController.getFlashMode();
        final boolean isFrontCamera = cameraController.isFrontCamera();

        final boolean zoomSupported = cameraController.isZoomSupported();
        final int maxZoomSteps = cameraController.getMaxZoomSteps();
        final float zoom = cameraController.getZoom();
        final float maxZoom = cameraController.getMaxZoom();
        Logger.info(TAG, "onCameraOpen: supportZoom = " + zoomSupported + " zoomStep=" + maxZoomSteps +
                " zoom=" + zoom + " maxZoom=" + maxZoom);

        // Auto focus and exposure are switched on, and the zoom listener registered, on every
        // open, including after a switch.
        setAutoFocusAE(true);
        registerZoomListener();

        final boolean hardwareEncoder = cameraController.getConfig().getUseHardwareEncoder();
        Logger.info(TAG,
                "onCameraOpen: supportFlash=" + supportedFlashModes + " mode=" + flashMode + " " +
                        "isFront=" + isFrontCamera);

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (disposed) {
                    Logger.warn(TAG, "run: onCameraOpen from camera thread ignore");
                    return;
                }
                encoderName = hardwareEncoder ? "hardware" : "ffmpeg";
                // This is the only place cameraState becomes Preview; a delayed failure notice
                // finds the camera active only after this runs.
                cameraState = CameraState.PreviewState;
                frontCamera = isFrontCamera;
                CameraSession2.this.supportedFlashModes = supportedFlashModes;
                CameraSession2.this.flashMode = flashMode;

                CameraSession2.this.zoom = zoom;
                CameraSession2.this.maxZoom = maxZoom;
                CameraSession2.this.zoomSupported = zoomSupported;
                CameraSession2.this.maxZoomSteps = maxZoomSteps;
                // The zoom index resets to 0 on every open.
                CameraSession2.this.zoomIndex = 0;

                for (CameraListener listener : listeners) {
                    listener.onCameraOpened();
                }
            }
        });
    }

    @NonNull @Override
    public String getEncoderName() {
        return encoderName;
    }

    @Override
    public boolean isHardwareEncoder() {
        if (disposed) {
            return false;
        }
        // Reads the live config rather than encoderName, so it answers correctly before the first
        // open.
        return sdk.getCameraController().getConfig().getUseHardwareEncoder();
    }

    @Override
    @NonNull
    public VideoRecorder getRecorder() {
        return recorder;
    }

    @Override
    public void release() {

    }

    @Override
    public boolean capturePreview2(@NonNull CapturePreviewListener listener, int width, int height,
                                   DisplayLayout layout) {
        if (disposed) {
            return false;
        }
        // Captures the next frame within width by height with the given layout; returns the SDK's
        // result.
        return sdk.getMediaRecorder().capturePreview(listener, width, height, layout, CaptureImageMode.kCaptureNextFrame);
    }

    /**
     * @return 返回是否成功load
     */
    @Override
    public boolean loadFaceModel(byte[] data) {
        // Returning true when disposed keeps CameraClient from deleting the model file for a
        // session that is gone; null data likewise returns true after telling listeners.
        if (disposed) {
            return true;
        }
        Logger.info(TAG, "setFaceppModelData: " + data);
        if (data == null) {
            notifyFaceDataFailed();
            return true;
        }

        // load data
        try {
            sdk.initFaceDetector(data);
            Logger.info(TAG, "setFaceppModelData: done");
            return true;
        } catch (KSCameraSDKException.InvalidDataException e) {
            // Only invalid data returns false, which makes CameraClient.onFaceDataLoaded delete
            // the model file.
            notifyFaceDataFailed();
            return false;
        }
    }

    /**
     * 读取FacePlusPlus 模型数据失败回调
     */
    private void notifyFaceDataFailed() {
        // Runs on the main thread, since loadFaceModel is called from the runnable CameraClient
        // posts to the main looper.
        Logger.info(TAG, "notifyFaceppDataFailed: ");
        for (CameraListener listener : listeners) {
            listener.onFaceDataFailed();
        }
    }

    @Override
    public void setMirrored(boolean mirror) {

    }

    private void notifyCameraSwitch() {
        for (CameraListener listener : listeners) {
            listener.onCameraSwitching();
        }
    }

    /**
     * Seeds the flag before the first open; onCameraOpened overwrites it with the controller's
     * value.
     */
    public void setFrontCamera(boolean front) {
        this.frontCamera = front;
    }

    /**
     * Accepts only the first non-null processor; any later call, or a null while none is set, logs
     * a warning and is ignored.
     */
    public void setMagicFace(@Nullable MagicFaceProcessor magicFace) {
        if (this.magicFace != null || magicFace == this.magicFace) {
            Logger.warn(TAG, "setMagicFace: has been seted!!");
            return;
        }
        this.magicFace = magicFace;
    }
}
