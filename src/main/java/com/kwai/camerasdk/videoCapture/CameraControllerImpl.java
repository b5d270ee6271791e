/*
 * Drives an Android camera by opening, switching and closing camera sessions and forwarding their
 * frames and settings, with all session work run on one handler thread. Public calls post
 * runnables to cameraThreadHandler, which check CameraStateHolder and currentSession before acting
 * and then report the change through stateHolder. Opening goes through CameraSessionFactory, and
 * SessionCreateListener receives the result: it installs currentSession, copies sizes and angles
 * in reset, and carries out any close requested while the open was in progress
 * (waitForCloseSession). Frames reach frameObserver through dataListener only if they come from
 * currentSession. A native controller handle is created in the constructor and released in
 * dispose.
 */
package com.kwai.camerasdk.videoCapture;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.IntRange;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import com.kwai.camerasdk.Daenerys;
import com.kwai.camerasdk.KSCameraSDKException;
import com.kwai.camerasdk.annotations.CalledFromNative;
import com.kwai.camerasdk.annotations.CameraThread;
import com.kwai.camerasdk.mediarecorder.RecordingStatesListener;
import com.kwai.camerasdk.models.CameraApiVersion;
import com.kwai.camerasdk.models.CameraMode;
import com.kwai.camerasdk.models.DaenerysCaptureStabilizationMode;
import com.kwai.camerasdk.models.DaenerysConfig;
import com.kwai.camerasdk.models.DisplayLayout;
import com.kwai.camerasdk.models.ErrorCode;
import com.kwai.camerasdk.models.LensFacing;
import com.kwai.camerasdk.stats.StatsHolder;
import com.kwai.camerasdk.utils.SensorUtils;
import com.kwai.camerasdk.utils.Size;
import com.kwai.camerasdk.video.VideoFrame;
import com.kwai.camerasdk.video.VideoFrameObserver;
import com.kwai.camerasdk.videoCapture.cameras.AFAEController;
import com.kwai.camerasdk.videoCapture.cameras.CameraResolutionRequest;
import com.kwai.camerasdk.videoCapture.cameras.CameraUtils;
import com.kwai.camerasdk.videoCapture.cameras.FlashController;
import com.kwai.camerasdk.videoCapture.cameras.ZoomController;
import com.kwai.camerasdk.videoCapture.cameras.camera1.Camera1Session;
import com.kwai.camerasdk.videoCapture.cameras.camera2.Camera2Session;

import java.lang.ref.WeakReference;

/**
 * CameraControllerImpl
 * 实现 CameraController 接口
 * 封装 {@link CameraSession}
 * 状态更新 {@link CameraStateHolder}
 */
@Keep
public class CameraControllerImpl implements RecordingStatesListener, CameraController {
  private static final String TAG = "CameraControllerImpl";
  /**
   * Passed as the last argument of every CameraSessionConfig built in openCameraSession.
   */
  private static final boolean SYNC_OPEN_CLOSE_CAMERA = false;
  private static final String[] VIDEO_PERMISSIONS = {
      "android.permission.CAMERA", "android.permission.RECORD_AUDIO"};

  private final Activity activity;
  /**
   * Session-changing work is posted to this handler's thread. The getters below read fields
   * directly from the calling thread instead.
   */
  private final Handler cameraThreadHandler;
  private final DaenerysConfig config;

  // 相机状态
  CameraStateHolder stateHolder;
  private final SensorUtils sensorUtils;
  private Size[] pictureSizes;
  private Size[] recordingSizes;
  private Size[] previewSizes;
  private Size cameraCaptureSize;
  private Size pictureCropSize;
  private Size previewCropSize;

  /**
   * Set by closeCameraSession when a close is asked for while a session is still opening, and
   * acted on in SessionCreateListener.onDone. A resumePreview during opening clears it, cancelling
   * that pending close, and onFailure also clears it. Volatile because it is written on the camera
   * thread and may be read from others.
   */
  volatile boolean waitForCloseSession;
  private int framerate = 30;
  // 自适应调整后的帧率
  int adaptedFrameRate = 30;
  /**
   * Handle returned by nativeCreateCameraController. It is set to 0 in dispose after
   * nativeDestroyCameraController, and getNativeCameraController exposes it.
   */
  long nativeCameraController;
  boolean useFrontCamera;
  CameraMode cameraMode;

  /**
   * Null until the first onDone, and null again after closeCameraSession stops the session or
   * onFailure runs.
   */
  CameraSession currentSession = null;

  final CameraApiVersion cameraApiVersion;
  /**
   * True only when the config enables the hint and the resolved API is Camera1.
   * isRecordingHintEnabled picks between this and the back-camera flag by facing.
   */
  private final boolean recordingHintEnabledForFrontCamera;
  private final boolean recordingHintEnabledForBackCamera;
  /**
   * Stays 0 until reset copies it from the opened session, as does focalLength.
   */
  private float horizontalViewAngle = 0f;
  private float focalLength = 0f;
  private OnCameraInitTimeCallback onCameraInitTimeCallback;
  private CameraResolutionRequest resolutionRequest;

  DaenerysCaptureStabilizationMode videoStabilizationMode =
          DaenerysCaptureStabilizationMode.kStabilizationModeOff;

  /**
   * Lower bound for native fps requests: setAdaptedCameraFps(15) applies 20, while
   * setAdaptedCameraFps(25) applies 25.
   */
  private static final int FPS_MIN_THRESHOLD = 20;

  /**
   * Holds the stats sink weakly and starts empty. Every stats call checks get() for null and is
   * skipped when nothing is set.
   */
  WeakReference<StatsHolder> stats;
  final VideoFrameObserver frameObserver;

  /**
   * Copied from the session in reset, so getCameraOrientation returns 0 before the first
   * successful open.
   */
  private int cameraOrientation = 0;

  public CameraControllerImpl(
      Activity activity,
      Handler cameraThreadHandler,
      DaenerysConfig config,
      VideoFrameObserver frameObserver,
      StateCallback stateCallback,
      SensorUtils sensorUtils) {

    this.activity = activity;
    this.cameraThreadHandler = cameraThreadHandler;
    this.config = config;
    // Front facing is used only when the device reports at least two cameras. A kFront request on
    // a one-camera device therefore starts on the back camera.
    int numOfCameras = Daenerys.getNumberOfCameras(activity);
    this.useFrontCamera =
            numOfCameras >= 2 && config.getUseLensFacing() == LensFacing.kFront;
    this.frameObserver = frameObserver;
    this.cameraMode = config.getCameraMode();
    this.stats = new WeakReference<>(null);
    this.resolutionRequest = new CameraResolutionRequest();
    this.resolutionRequest.requestCaptureSize = new
            Size(config.getResolutionCaptureWidth(), config.getResolutionCaptureHeight());
    this.resolutionRequest.requestPreviewSize = new
            Size(config.getResolutionPreviewWidth(), config.getResolutionPreviewHeight());
    this.resolutionRequest.requestMaxPreviewSize = config.getResolutionMaxPreviewSize();
    this.resolutionRequest.requestMinPreviewSize = config.getResolutionMinPreviewSize();
    this.resolutionRequest.requestPreviewSizeCanCrop = config.getResolutionPreviewSizeCanCrop();

    // Created before the state holder; dispose destroys it after any open session is closed.
    nativeCameraController = nativeCreateCameraController();
    this.sensorUtils = sensorUtils;
    stateHolder = new CameraStateHolder(stateCallback);

    // Must be resolved before the two recording-hint flags below, since both depend on it being
    // Camera1.
    cameraApiVersion = initCameraApiVersion();
    // The configured target fps becomes both the base rate and the starting adapted rate.
    // openCameraSession resets the adapted rate to this base on every open.
    framerate = config.getTargetFps();
    adaptedFrameRate = framerate;

    this.recordingHintEnabledForFrontCamera =
        config.getEnableRecordingHintForFrontCamera()
            && cameraApiVersion == CameraApiVersion.kAndroidCamera1;
    this.recordingHintEnabledForBackCamera =
        config.getEnableRecordingHintForBackCamera()
            && cameraApiVersion == CameraApiVersion.kAndroidCamera1;

    videoStabilizationMode = this.config.getCaptureStabilizationMode();
  }

  public void setStats(StatsHolder statsHolder) {
    this.stats = new WeakReference<>(statsHolder);
  }

  /**
   * kAndroidCameraAuto is resolved by CameraUtils from the activity; any explicit version is
   * returned unchanged.
   */
  private CameraApiVersion initCameraApiVersion() {
    CameraApiVersion apiVersion = config.getCameraApiVersion();
    if (apiVersion == CameraApiVersion.kAndroidCameraAuto) {
      apiVersion = CameraUtils.getCameraApiVersionByAuto(activity);
    }
    Log.d(TAG, "initCameraApiVersion apiVersion = " + apiVersion);
    return apiVersion;
  }

  /**
   * Making a decision about initial camera parameters only after camera is opened successfully.
   */
  private void initCameraParametersAfterCameraOpened() {
    // Face-based auto exposure is enabled only for the front camera. This runs from onDone after
    // currentSession is assigned. setAFAEAutoMode only posts its work, so that work runs after
    // onDone returns, once stateHolder.onOpenCamera has run.
    boolean enableAdaptiveExposureFace =
        config.getEnableFaceDetectAutoExposure() && isFrontCamera();
    setAFAEAutoMode(enableAdaptiveExposureFace);
    Log.i(TAG, "initCameraParametersAfterCameraOpened getVideoStabilizationType = " + currentSession.getVideoStabilizationType());
    // Reports the stabilization type the opened session actually chose, which may differ from the
    // requested mode.
    StatsHolder statsHolder =  stats.get();
    if (statsHolder != null) {
      statsHolder.setVideoStabilizationType(currentSession.getVideoStabilizationType());
    }
  }


  /**
   * 切换Mode，目前MODE支持
   * 拍照模式和非拍照模式
   * 同时，如果当前正OPENING/CLOSING/RECORDING会放弃切换，
   * IDLE时只更新模式，其余状态会重新打开相机
   *
   * @param mode 目标模式
   */
  @Override
  public void switchMode(final CameraMode mode) {
    cameraThreadHandler.post(
        new Runnable() {
          @Override
          public void run() {
            // Ignored when nothing changes, or while the camera is opening, closing or recording.
            if (cameraMode == mode
                || stateHolder.isOpening()
                || stateHolder.isClosing()
                || stateHolder.isRecording()) {
              return;
            }
            // When idle, only the mode is stored. The next openCameraSession picks it up through
            // getCameraSessionMode.
            if (stateHolder.isIdle()) {
              cameraMode = mode;
              stateHolder.onCameraSettingUpdated();
              return;
            }
            // In any other state (such as preview), the camera is reopened so the session mode
            // matches the new camera mode.
            cameraMode = mode;
            openCameraSession();
          }
        });
  }

  /** 获取当前MODE */
  @Override
  public CameraMode getMode() {
    return cameraMode;
  }

  @Override
  public CameraState getState() {
    return stateHolder.getState();
  }

  @Override
  public void onStopCapturePreview() {
    // DO NOTHING
  }

  /**
   * True only for a preview state that has lasted longer than durationMs. For example, preview
   * entered at 1000 ms, now 1600 ms, durationMs 500 gives 600 > 500, so true.
   */
  public boolean isPreview(long durationMs) {
    return stateHolder.isPreview()
        && ((System.currentTimeMillis() - stateHolder.getStateUpdateTime()) > durationMs);
  }

  @Override
  public boolean onStartCapturePreview() {
    // Capture may proceed only while previewing or recording.
    return stateHolder.isPreview() || stateHolder.isRecording();
  }


  /**
   * 设置摄像头帧率 该接口由 native 调用
   *
   * @param fps 目标帧率，不低于 FPS_MIN_THRESHOLD
   */
  @CalledFromNative
  public void setAdaptedCameraFps(final int fps) {
    cameraThreadHandler.post(
      new Runnable() {
        @Override
        public void run() {
          // The comparison uses the clamped value, so a repeated request of 10 after 20 is already
          // applied returns early.
          if (adaptedFrameRate == Math.max(fps, FPS_MIN_THRESHOLD)) {
            return;
          }
          adaptedFrameRate = Math.max(fps, FPS_MIN_THRESHOLD);
          // The new rate is kept even without a live session. openCameraSession, however,
          // overwrites it with framerate on the next open.
          if ((currentSession == null) || !stateHolder.isAvailable()) {
              return;
          }
          currentSession.setAdaptedCameraFps(adaptedFrameRate);
        }
      });
  }

  /**
   * 启动摄像头采集
   */
  @Override
  public void resumePreview() {
    cameraThreadHandler.post(
        new Runnable() {
          @Override
          public void run() {
            Log.d(TAG, "resumePreview");
            // Only an idle camera is opened; the stats sink is primed before opening.
            if (stateHolder.isIdle()) {
              final StatsHolder statsHolder =  stats.get();
              if (statsHolder != null) {
                statsHolder.setCameraApiVersion(cameraApiVersion.getNumber());
                statsHolder.setRecordingHint(isRecordingHintEnabled());
                statsHolder.startPreview();
              }
              openCameraSession();
            } else if (stateHolder.isOpening()) {
              waitForCloseSession = false;
              Log.d(TAG, "waitForCloseSession = false");
            } else {
              Log.w(TAG, "Invalid camera state change.");
            }
          }
        });
  }

  @Override
  public void resumePreview(final boolean frontCamera) {
    cameraThreadHandler.post(
        new Runnable() {
          @Override
          public void run() {
            Log.d(TAG, "resumePreview useFrontCamera: " + frontCamera);
            if (stateHolder.isIdle()) {
              // The facing argument is applied only from idle. In the opening branch the requested
              // facing is not applied.
              useFrontCamera = frontCamera;
              final StatsHolder statsHolder =  stats.get();
              if (statsHolder != null) {
                statsHolder.switchCamera(frontCamera);
                statsHolder.setCameraApiVersion(cameraApiVersion.getNumber());
                statsHolder.setRecordingHint(isRecordingHintEnabled());
                statsHolder.startPreview();
              }
              openCameraSession();
            } else if (stateHolder.isOpening()) {
              waitForCloseSession = false;
              Log.d(TAG, "waitForCloseSession = false");
            } else {
              Log.w(TAG, "Invalid camera state change.");
            }
          }
        });
  }

  /**
   * 关闭采集
   */
  @Override
  public void stopPreview() {
    cameraThreadHandler.post(
      new Runnable() {
        @Override
        public void run() {
          Log.d(TAG, "stop preview.");
          // Idle means no session and no pending open, so there is nothing to stop.
          if (stateHolder.isIdle()) {
            return;
          }
          final StatsHolder statsHolder =  stats.get();
          if (statsHolder != null) {
            statsHolder.stopPreview();
          }
          // closeCameraSession handles the opening and closing cases itself.
          closeCameraSession();
          }
        });
  }

  @Override
  public boolean onStartRecordingVideo() {
    // Runs synchronously on the caller's thread. It refuses in picture mode or when the state is
    // not preview, and returns false without changing state.
    if (stateHolder.isNotPreview() || cameraMode == CameraMode.kPictureMode) {
      Log.w(TAG, "Invalid state change.");
      return false;
    }
    stateHolder.onStartRecording();
    return true;
  }

  @Override
  public void onStopRecordingVideo() {
    if (!stateHolder.isRecording() || cameraMode == CameraMode.kPictureMode) {
      Log.w(TAG, "Invalid state change.");
      return;
    }
    stateHolder.onStopRecording();
  }


  /**
   * 拍照任务：
   * 如果当前 session 可用，则触发拍照
   */
  @Override
  public void takePicture() {
    cameraThreadHandler.post(
      new Runnable() {
        @Override
        public void run() {
          // The same guard as the other setters: with no session or an unavailable state the
          // request is dropped silently.
          if (currentSession == null || !stateHolder.isAvailable()) {
            return;
          }
          currentSession.takePicture();
          stateHolder.onCapture();
          stateHolder.onCameraSettingUpdated();
        }
      });
  }

  /**
   * 获取相机方向
   */
  @Override
  public int getCameraOrientation() {
    return cameraOrientation;
  }

  /**
   * 1. 如果当前为IDLE或正在OPENING/CLOSING相机，放弃切换
   * 2. 单摄像头不切换
   *
   * @param useFrontCameraNew | 是否使用前置
   */
  @Override
  public void switchCamera(final boolean useFrontCameraNew) {
    Log.d(TAG, "switchCamera start");
    // need to know how many cameras are on the device -- abort if called with 1 camera
    final int numOfCameras = getNumberOfCameras(activity);
    if (numOfCameras <= 1) {
      Log.w(TAG, "This device only has one camera!");
      return;
    }

    cameraThreadHandler.post(
        new Runnable() {
          @Override
          public void run() {
            // Needs a settled, open camera. Recording is not excluded here, so a switch during
            // recording reopens the session.
            if (stateHolder.isIdle() || stateHolder.isClosing() || stateHolder.isOpening()) {
              Log.w(TAG, "Invalid state to call switch camera. state: " + stateHolder.getState());
              return;
            }
            if (useFrontCamera == useFrontCameraNew) {
              return;
            }
            useFrontCamera = useFrontCameraNew;
            final StatsHolder statsHolder =  stats.get();
            if (statsHolder != null) {
              statsHolder.switchCamera(useFrontCamera);
              statsHolder.setCameraApiVersion(cameraApiVersion.getNumber());
              statsHolder.setRecordingHint(isRecordingHintEnabled());
            }
            // Reopening with the new facing; openCameraSession hands the old session to the
            // factory.
            openCameraSession();
            Log.d(TAG, "switchCamera end");
          }
        });
  }

  @Override
  public void setAWBMode(WhiteBalanceMode mode) {
    Log.w(TAG, "setAWBMode API is not implemented yet");
  }

  @Override
  public AFAEController.AFAEMode getAFAEMode() {
    // currentSession is copied into a local so that a reassignment on the camera thread cannot
    // null it between the check and the call. The other getters below use the same pattern.
    final CameraSession session = currentSession;
    if (session == null) {
      return AFAEController.AFAEMode.Auto;
    }
    return session.getAFAEController().getAFAEMode();
  }

  /**
   * 设置自动对焦/曝光模式
   *
   * @param enableAutoFaceMode 是否启用人脸自动模式
   */
  @Override
  public void setAFAEAutoMode(final boolean enableAutoFaceMode) {
    // Every setter follows this pattern: post to the camera thread, drop the request when there is
    // no available session, apply it, then notify through onCameraSettingUpdated.
    cameraThreadHandler.post(
      new Runnable() {
        @Override
        public void run() {
          if (currentSession == null || !stateHolder.isAvailable()) {
              return;
          }
          currentSession
                  .getAFAEController()
                  .setAFAEAutoMode(enableAutoFaceMode);
          stateHolder.onCameraSettingUpdated();
          }
        });
  }

  /** 设置手动点击模式 */
  @Override
  public void setAFAETapMode() {
    cameraThreadHandler.post(
      new Runnable() {
        @Override
        public void run() {
          if (currentSession == null || !stateHolder.isAvailable()) {
              return;
          }
          currentSession.getAFAEController().setAFAETapMode();
          stateHolder.onCameraSettingUpdated();
          }
        });
  }

  /** 设置多个自定义的ROI */
  @Override
  public void setAFAEMeteringRegions(
      final Rect[] meteringRegion,
      final int[] meteringWeights,
      final int width,
      final int height,
      final DisplayLayout layout) {
    // The regions, weights, view size and layout are passed through unchanged to the session's
    // AFAE controller on the camera thread.
    cameraThreadHandler.post(
      new Runnable() {
        @Override
        public void run() {
          if (currentSession == null || !stateHolder.isAvailable()) {
              return;
          }
          currentSession
            .getAFAEController()
            .setAFAEMeteringRegions(meteringRegion, meteringWeights, width, height, layout);
          stateHolder.onCameraSettingUpdated();
          }
        });
  }

  /**
   * Sets Exposure Compensation (by EV steps)
   *
   * @param compensation : the expected steps.
   */
  @Override
  public void setAECompensation(final float compensation) {
    cameraThreadHandler.post(
      new Runnable() {
        @Override
        public void run() {
          if (currentSession == null || !stateHolder.isAvailable()) {
              return;
          }
          currentSession.getAFAEController().setAECompensation(compensation);
          stateHolder.onCameraSettingUpdated();
        }
      });
  }

  /** Gets current Exposure Compensation (by EV steps) */
  @Override
  public float getAECompensation() {
    final CameraSession session = currentSession;
    if (session == null) {
      // With no session the neutral compensation of 0 EV is reported.
      return 0;
    }
    return session.getAFAEController().getAECompensation();
  }

  @Override
  public Size getCameraCaptureSize() {
    return cameraCaptureSize;
  }

  @Override
  public Size getPreviewSize() {
    // Returns the session's preview crop size captured in reset. Like the other size getters, it
    // is null before the first successful open.
    return previewCropSize;
  }

  @Override
  public Size getPictureSize() {
    return pictureCropSize;
  }

  @Override
  public Size[] getPreviewSizes() {
    return previewSizes;
  }

  @Override
  public Size[] getRecordingSizes() {
    return recordingSizes;
  }

  @Override
  public Size[] getPictureSizes() {
    return pictureSizes;
  }

  /** 当前CAMERA 是否支持 ZOOM */
  @Override
  public boolean isZoomSupported() {
    final CameraSession session = currentSession;
    return session != null && session.getZoomController().isZoomSupported();
  }

  /** 获取最大的ZOOM 步数 */
  @Override
  public int getMaxZoomSteps() {
    final CameraSession session = currentSession;
    if (session == null) {
      return 0;
    }
    return session.getZoomController().getMaxZoomSteps();
  }

  /** 获取最大的ZOOM RATIO */
  @Override
  public float getMaxZoom() {
    final CameraSession session = currentSession;
    if (session == null) {
      // 1f means no magnification when no session exists; getZoom below uses the same default.
      return 1f;
    }
    return session.getZoomController().getMaxZoom();
  }

  /** 获取当前的ZOOM RATIO */
  @Override
  public float getZoom() {
    final CameraSession session = currentSession;
    if (session == null) {
      return 1f;
    }
    return session.getZoomController().getZoom();
  }

  /**
   * 设置 ZOOM RATIO
   */
  @CameraThread
  @Override
  public void setZoom(final float newZoom) {
    cameraThreadHandler.post(
      new Runnable() {
        @Override
        public void run() {
          if (currentSession == null || !stateHolder.isAvailable()) {
              return;
          }
          currentSession.getZoomController().setZoom(newZoom);
          stateHolder.onCameraSettingUpdated();
        }
      });
  }

  @Override
  public void setZoom(@IntRange(from = 1) final int sumIndex) {
    cameraThreadHandler.post(
      new Runnable() {
        @Override
        public void run() {
          if (currentSession == null || !stateHolder.isAvailable()) {
              return;
          }
          currentSession.getZoomController().setZoom(sumIndex);
          stateHolder.onCameraSettingUpdated();
        }
      });
  }

  @Override
  public void setOnZoomListener(@NonNull final ZoomController.OnZoomListener listener) {
    // With no current session the listener is not stored anywhere.
    final CameraSession session = currentSession;
    if (session == null) {
      return;
    }
    session.getZoomController().setOnZoomListener(listener);
  }

  @NonNull
  @Override
  public FlashController.FlashMode[] getSupportedFlashModes() {
    final CameraSession session = currentSession;
    if (session == null) {
      // An empty array keeps the @NonNull contract when no session exists.
      return new FlashController.FlashMode[] {};
    }
    return session.getFlashController().getSupportedFlashModes();
  }

  @CameraThread
  @Override
  public void setFlashMode(@NonNull final FlashController.FlashMode flashMode) {
    cameraThreadHandler.post(
      new Runnable() {
        @Override
        public void run() {
          if (currentSession == null || !stateHolder.isAvailable()) {
              return;
          }
          currentSession.getFlashController().setFlashMode(flashMode);
          stateHolder.onCameraSettingUpdated();
        }
      });
  }

  @NonNull
  @Override
  public FlashController.FlashMode getFlashMode() {
    final CameraSession session = currentSession;
    if (session == null) {
      return FlashController.FlashMode.FLASH_MODE_OFF;
    }
    return session.getFlashController().getFlashMode();
  }

  /** 获取实际生效的配置 */
  @Override
  public DaenerysConfig getConfig() {
    // Returns a copy of the config whose lens facing reflects the camera actually in use. A kFront
    // config on a one-camera device comes back as kBack.
    return config.toBuilder()
        .setUseLensFacing(useFrontCamera ? LensFacing.kFront : LensFacing.kBack)
        .build();
  }


  @Override
  public void dispose() {
    // Runs inline when already on the camera thread, otherwise posts. Any session is closed before
    // the native controller is destroyed, and the handle is then zeroed.
    executeOnCameraThread(
      new Runnable() {
        @Override
        public void run() {
          if (!stateHolder.isIdle()) {
            closeCameraSession();
          }
          nativeDestroyCameraController(nativeCameraController);
          nativeCameraController = 0;
          }
        });
  }

  /** 设置视频防抖模式 */
  @Override
  public void setCaptureStabilizationMode(final DaenerysCaptureStabilizationMode mode) {
    cameraThreadHandler.post(
      new Runnable() {
        @Override
        public void run() {
          // Without an available session the mode is not stored, so getCaptureStabilizationMode
          // keeps returning the previous mode.
          if (currentSession == null || !stateHolder.isAvailable()) {
              return;
          }
          videoStabilizationMode = mode;
          // Any mode other than kStabilizationModeOff asks the session to enable stabilization if
          // the device supports it.
          currentSession.enableVideoStabilizationIfSupport(
            videoStabilizationMode != DaenerysCaptureStabilizationMode.kStabilizationModeOff
          );
          Log.i(TAG, "setCaptureStabilizationMode getVideoStabilizationType = "
            + currentSession.getVideoStabilizationType());
          final StatsHolder statsHolder =  stats.get();
          if (statsHolder != null) {
            statsHolder.setVideoStabilizationType(currentSession.getVideoStabilizationType());
          }
          stateHolder.onCameraSettingUpdated();
          }
        });
  }

  /** 获取当前视频防抖模式 */
  @Override
  public DaenerysCaptureStabilizationMode getCaptureStabilizationMode() {
    return this.videoStabilizationMode;
  }

  /** 打开 CAMERA */
  final void openCameraSession() {
    Log.d(TAG, "openCameraSession start");
    // The state moves to opening before the factory call. The adapted fps is reset to the base
    // rate, so a previous adaptation does not carry into the new session.
    stateHolder.onRequestOpenCamera();
    adaptedFrameRate = framerate;
    Log.d(TAG, "createCameraSession");
    CameraSessionConfig sessionConfig = new CameraSessionConfig(
        useFrontCamera,
        adaptedFrameRate,
        videoStabilizationMode != DaenerysCaptureStabilizationMode.kStabilizationModeOff,
        isRecordingHintEnabled(),
        SYNC_OPEN_CLOSE_CAMERA);
    // The current session is handed to the factory. The outcome arrives later through
    // SessionCreateListener: onDone or onFailure.
    CameraSessionFactory.createCameraSession(
        cameraApiVersion,
        getCameraSessionMode(),
        currentSession,
        activity.getApplicationContext(),
        new SessionCreateListener(),
        dataListener,
        useFrontCamera,
        resolutionRequest,
        sessionConfig);
    Log.d(TAG, "openCameraSession end");
  }

  final void closeCameraSession() {
    Log.d(TAG, "closeCameraSession start");
    // A close already in progress makes repeated calls no-ops.
    if (stateHolder.isClosing()) {
      Log.d(TAG, "closeCameraSession end isClosing");
      return;
    }

    // A session cannot be stopped mid-open, so the close is deferred until onDone sees
    // waitForCloseSession.
    if (stateHolder.isOpening()) {
      waitForCloseSession = true;
      Log.d(TAG, "waitForCloseSession = true");
    } else if (currentSession == null || !stateHolder.isAvailable()) {
      Log.d(TAG, "no session open.");
      stateHolder.onCloseCamera();
    } else {
      // currentSession is nulled right after stop, so any frame the stopped session still delivers
      // fails the identity check in dataListener.
      stateHolder.onRequestCloseCamera();
      currentSession.stop();
      currentSession = null;
      stateHolder.onCloseCamera();
      Log.d(TAG, "stop preview done.");
    }
    Log.d(TAG, "closeCameraSession end");
  }

  private CameraSession.CameraDataListener dataListener =
      new CameraSession.CameraDataListener() {
        @Override
        @CameraThread
        public void onVideoFrameCaptured(
            @NonNull CameraSession session, @NonNull VideoFrame frame) {
          // Identity comparison drops frames from sessions that were stopped or replaced, for
          // example during switchCamera.
          if (session != currentSession) {
            Log.d(TAG, "on byte buffer frame from another session.");
            return;
          }

          if (frameObserver != null) {
            frameObserver.onVideoFrame(frame);
          }
        }
      };

  /**
   * Receives the factory's asynchronous result for openCameraSession.
   */
  private class SessionCreateListener implements CameraSession.CreateSessionCallback {
    @Override
    @CameraThread
    public void onDone(@NonNull CameraSession session) {
      Log.e(TAG, "create session successfully. ");
      // Assigned first because reset and initCameraParametersAfterCameraOpened both read
      // currentSession.
      currentSession = session;
      reset();
      initCameraParametersAfterCameraOpened();
      stateHolder.onOpenCamera();
      // Carries out a close that was requested while the session was opening, now that there is a
      // session to stop.
      if (waitForCloseSession) {
        Log.d(TAG, "waitForCloseSession execute closeCameraSession");
        waitForCloseSession = false;
        closeCameraSession();
      }
    }

    @Override
    public void onFailure(
        @NonNull CameraSession.FailureType errorCode, ErrorCode code, Exception exception) {
      Log.e(TAG, "Create session failure.");
      // On failure both the session and any pending close are cleared, then the state holder
      // receives the failure details.
      currentSession = null;
      waitForCloseSession = false;
      stateHolder.onOpenCameraFailed(errorCode, code, exception);
    }

    @Override
    public void onPrepareOpen(long prepareOpenTimeMs) {
      // Timing reports are forwarded only when a callback has been set through
      // setOnCameraInitTimeCallback.
      if (onCameraInitTimeCallback != null) {
        onCameraInitTimeCallback.onCameraPrepareOpen(prepareOpenTimeMs);
      }
    }

    @Override
    public void onReceivedFirstFrame(long openTimeMs, long firstFrameTimeMs) {
      if (onCameraInitTimeCallback != null) {
        onCameraInitTimeCallback.onReceivedFirstFrame(openTimeMs, firstFrameTimeMs);
      }
    }
  }

  private native long nativeCreateCameraController();

  final native void nativeDestroyCameraController(long ptr);

  private CameraSession.Modes getCameraSessionMode() {
    // Picture mode maps to PICPREVIEW; every other CameraMode maps to VIDEOPREVIEW.
    if (cameraMode == CameraMode.kPictureMode) {
      return CameraSession.Modes.PICPREVIEW;
    } else {
      return CameraSession.Modes.VIDEOPREVIEW;
    }
  }

  private boolean hasPermissionsGranted(String[] permissions) {
    // Returns false at the first permission that is not granted; an empty array yields true.
    for (String permission : permissions) {
      if (ActivityCompat.checkSelfPermission(activity, permission)
          != PackageManager.PERMISSION_GRANTED) {
        return false;
      }
    }
    return true;
  }

  @Override
  public boolean isFrontCamera() {
    return useFrontCamera;
  }

  public long getNativeCameraController() {
    return nativeCameraController;
  }

  @Override
  public float getFocalLength() {
    return focalLength;
  }

  @Override
  public float getHorizontalViewAngle() {
    return horizontalViewAngle;
  }

  @Override
  public void setOnCameraInitTimeCallback(OnCameraInitTimeCallback onCameraInitTimeCallback) {
    this.onCameraInitTimeCallback = onCameraInitTimeCallback;
  }

  @Override
  public void notifyOnOpenCameraFailed(ErrorCode errorCode) {
    final StatsHolder statsHolder =  stats.get();
    // Reported only when both a stats sink is set and the error code is non-null.
    if (statsHolder != null && errorCode != null) {
      statsHolder.onOpenCameraFailed(errorCode.getNumber());
    }
  }

  @Override
  public void reset() {
    // Requires currentSession to be non-null; onDone assigns it before calling here. The
    // controllers are reset, then angles, orientation and sizes are copied from the new session
    // for the getters.
    currentSession.getAFAEController().reset();
    currentSession.getZoomController().reset();
    currentSession.getFlashController().reset();
    horizontalViewAngle = currentSession.getHorizontalViewAngle();
    focalLength = currentSession.getFocalLength();

    cameraOrientation = currentSession.getCameraOrientation();
    previewCropSize = currentSession.getPreviewCropSize();
    cameraCaptureSize = currentSession.getCameraCaptureSize();
    pictureCropSize = currentSession.getPictureCropSize();
    previewSizes = currentSession.getPreviewSizes();
    recordingSizes = currentSession.getRecordingSizes();
    pictureSizes = currentSession.getPictureSizes();
  }

  public static int getNumberOfCameras(Activity activity) {
    int numberOfCameras;
    // From Lollipop MR1 the Camera2 count is tried first. If it throws the SDK's
    // IllegalStateException, the Camera1 count is used instead.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
      try {
        numberOfCameras = Camera2Session.getNumberOfCameras(activity);
      } catch (KSCameraSDKException.IllegalStateException e) {
        e.printStackTrace();
        numberOfCameras = Camera1Session.getNumberOfCameras();
      }
    } else {
      numberOfCameras = Camera1Session.getNumberOfCameras();
    }
    return numberOfCameras;
  }

  private void executeOnCameraThread(Runnable runnable) {
    // Compares the calling thread with the handler looper's thread to decide between running
    // inline and posting.
    if (Thread.currentThread() == cameraThreadHandler.getLooper().getThread()) {
      runnable.run();
    } else {
      cameraThreadHandler.post(runnable);
    }
  }

  final boolean isRecordingHintEnabled() {
    // Chooses the flag for the facing in use. Both flags are false unless the API is Camera1.
    return isFrontCamera()
        ? recordingHintEnabledForFrontCamera
        : recordingHintEnabledForBackCamera;
  }
}
