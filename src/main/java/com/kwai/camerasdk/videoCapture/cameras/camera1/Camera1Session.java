/*
 * Runs one legacy android.hardware.Camera device for the capture pipeline and turns its NV21
 * preview buffers and JPEG pictures into VideoFrame objects for the data listener. The constructor
 * either opens a fresh camera or takes over the previous session's camera, callback-buffer pool
 * and SurfaceTexture when facing and resolution request are unchanged. It then starts the preview
 * and reports onDone or onFailure through the create-session callback. Preview sizes from
 * initResolution feed updateCameraParameters, the buffer allocation and the per-frame crop and
 * scale. stop releases the camera and texture, and subclasses add their own parameters through the
 * abstract hook.
 */
package com.kwai.camerasdk.videoCapture.cameras.camera1;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.os.Handler;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.util.Log;

import com.kwai.camerasdk.KSCameraSDKException;
import com.kwai.camerasdk.annotations.CameraThread;
import com.kwai.camerasdk.models.ColorSpace;
import com.kwai.camerasdk.models.DaenerysCaptureStabilizationType;
import com.kwai.camerasdk.models.DisplayLayout;
import com.kwai.camerasdk.models.ErrorCode;
import com.kwai.camerasdk.models.Transform;
import com.kwai.camerasdk.render.OpengGL.SurfaceTextureHelper;
import com.kwai.camerasdk.utils.ObjectPool;
import com.kwai.camerasdk.utils.Size;
import com.kwai.camerasdk.video.VideoFrame;
import com.kwai.camerasdk.videoCapture.CameraSession;
import com.kwai.camerasdk.videoCapture.CameraSessionConfig;
import com.kwai.camerasdk.videoCapture.FrameBuffer;
import com.kwai.camerasdk.videoCapture.FrameBufferPoolFactory;
import com.kwai.camerasdk.videoCapture.cameras.CameraResolutionRequest;
import com.kwai.camerasdk.videoCapture.cameras.CameraUtils;
import com.kwai.camerasdk.videoCapture.cameras.PictureResolutionSelector;
import com.kwai.camerasdk.videoCapture.cameras.PreviewResolutionSelector;
import com.kwai.camerasdk.videoCapture.cameras.Utils;
import com.kwai.camerasdk.videoCapture.cameras.camera2.vendor.CompatibleHelper;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;

// CAUTION: Camera1Session is not thread safe, any method call should run on the camera thread.
@CameraThread
public abstract class Camera1Session implements CameraSession {
  static final String TAG = "Camera1Session";
  protected final Context context;
  final CameraSession.CreateSessionCallback createSessionCallback;
  protected final CameraSession.CameraDataListener dataListener;
  protected final CameraSessionConfig cameraSessionConfig;
  protected final Handler cameraThreadHandler;
  private final Camera1ZoomController zoomController;
  private final Camera1FlashController flashController;
  private final Camera1AFAEController afaeController;
  /**
   * Pool of FrameBuffers sized to one NV21 preview frame; it is created beside the callback
   * buffers so both share one byte size, and it is handed to the next session when the camera is
   * reused.
   */
  ObjectPool<FrameBuffer> frameBufferPool;

  // open session parameters
  protected int   cameraId = -1;
  /**
   * Null after stop, after a failed open, or after a newer session took the device; most methods
   * check this through getCameraParameters.
   */
  protected Camera   camera = null;
  protected Camera.CameraInfo        cameraInfo = null;
  /**
   * needReopenCamera compares this by reference, so only the very same request object lets a new
   * session reuse the open camera.
   */
  protected CameraResolutionRequest resolutionRequest;
  protected List<Integer>            supportedPicutureFormats = null;
  protected int                      maxNumMeteringAreas = 0;
  protected int                      maxNumFocusAreas = 0;


  protected Size previewSize;
  /**
   * Size used to allocate callback buffers; equal to previewSize except while
   * tryRecoveryPreviewCallBack is rebuilding both together.
   */
  protected Size previewBufferSize;
  protected Size previewCropSize;
  protected Size pictureSize;
  protected Size pictureCropSize;
  /**
   * Scale from the selector, applied with the crop size to every preview and picture frame through
   * Utils.updateFrameTransform.
   */
  protected float previewScaleRatio = 1f;
  /**
   * Static, so it is shared by every session; startPreview sets it to JPEG only when JPEG is
   * listed, otherwise it keeps the value an earlier session left, or 0.
   */
  private static int pictureFormat;


  /**
   * Owned by whichever session holds it; the constructor nulls the old session's field on handover
   * so the old session's stop does not dispose the texture the camera still draws into.
   */
  SurfaceTextureHelper surfaceTextureHelper;
  private Camera.ShutterCallback shutterCallback = null;
  private Camera.PictureCallback rawPicturecallback = null;
  private Camera.PictureCallback jpegPictureCallback = null;

  /**
   * Filled by initSupportedPreviewFpsRange after each open or handover and read by setFps; it
   * holds the camera's supported ranges plus its current range.
   */
  private List<int[]> supportedPreviewFpsRanges = new ArrayList<>();

  /**
   * Three buffers let the camera fill one while the others are in use; each is re-queued after its
   * frame is delivered.
   */
  private static final int         NUMBER_OF_CAPTURE_BUFFERS = 3;
  /**
   * NV21 has 12 bits per pixel, so one buffer is width*height*3/2 bytes; for 1280x720 that is
   * 1,382,400.
   */
  protected static final int       imageFormat = ImageFormat.NV21;

  /**
   * Nonzero from the open until the first preview frame is reported, then 0; a reused camera
   * leaves it 0, so no first-frame report is sent.
   */
  long prepareOpenCameraTime = 0;
  /**
   * Cached lazily by getHorizontalViewAngle; a value of 0 or less makes it query again.
   */
  private float horizontalViewAngle = 0;

  /**
   * Reported by getVideoStabilizationType and reset each time parameters are applied.
   */
  private DaenerysCaptureStabilizationType captureStabilizationType =
      DaenerysCaptureStabilizationType.kStabilizationTypeNone;

  protected Camera1Session(Camera1Session oldSession, Context context,
                           CameraSession.CreateSessionCallback events,
                           CameraDataListener dataListener,
                           CameraResolutionRequest request,
                           CameraSessionConfig sessionConfig) {
    this.context = context;
    this.createSessionCallback = events;
    this.dataListener = dataListener;
    this.resolutionRequest = request;
    this.cameraSessionConfig = sessionConfig;

    // The no-argument Handler binds to the calling thread's looper, so the constructor must run on
    // the camera thread; checkIsOnCameraThread later compares against this looper's thread.
    cameraThreadHandler = new Handler();
    zoomController = new Camera1ZoomController(this);
    flashController = new Camera1FlashController(this);
    afaeController = new Camera1AFAEController(this);

    // A new camera is opened when there is no old session, the facing differs, or the request
    // object differs; otherwise the old device is kept open.
    if (needReopenCamera(oldSession)) {

      if (oldSession != null) {
        // Releases the old camera and its texture before a new device is chosen and opened.
        oldSession.stop();
      }

      try {
        chooseCamera(cameraSessionConfig.useFrontCamera);
        openCamera();
      } catch (Exception e) {
        e.printStackTrace();
        createSessionCallback.onFailure(CameraSession.FailureType.ERROR,
            ErrorCode.CAMERA_OPEN_FAILED, e);
        return;
      }
    } else {
      // Takes ownership of the device; nulling the old field keeps a later stop on the old session
      // from releasing this camera.
      cameraId = oldSession.cameraId;
      camera = oldSession.camera;
      oldSession.camera = null;

      try {
        // Sizes are recomputed from the device's parameters; if they cannot be read the reused
        // camera is released here, because no other session owns it any more.
        initResolution();
      } catch (KSCameraSDKException.IllegalStateException e) {
        // release resources
        if (camera != null) {
          camera.release();
          camera = null;
        }
        createSessionCallback.onFailure(CameraSession.FailureType.ERROR,
            ErrorCode.CAMERA_OPEN_FAILED, e);
        return;
      }

      initAfterOpenCamera();

      // The old session queued its callback buffers on this same camera, so the buffer size and
      // pool are carried over to match them rather than allocated again.
      previewBufferSize = oldSession.previewBufferSize;
      frameBufferPool = oldSession.frameBufferPool;
      surfaceTextureHelper = oldSession.surfaceTextureHelper;
      oldSession.surfaceTextureHelper = null;
    }

    // Read by getFrameOrientation; when null it falls back to 270 for front and 90 for back.
    cameraInfo = getCameraInfo(cameraId);

    try {
      // On failure the camera and texture are released and CAMERA_START_PREVIEW_FAILED is
      // reported; startPreview may already have called stop, and a second stop finds both fields
      // null.
      startPreview();
    } catch (Exception e) {
      e.printStackTrace();
      stop();
      createSessionCallback.onFailure(CameraSession.FailureType.ERROR,
          ErrorCode.CAMERA_START_PREVIEW_FAILED, e);
      return;
    }

    // Runs for each still picture: decodes the JPEG, copies its pixels into a new FrameBuffer, and
    // delivers a frame marked as captured with the same rotation and mirroring rules as preview.
    this.jpegPictureCallback = new Camera.PictureCallback() {
      @Override
      public void onPictureTaken(byte[] data, Camera camera) {
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        // Four bytes per decoded pixel; a 4000x3000 picture needs 48,000,000 bytes.
        ByteBuffer byteBuffer = ByteBuffer.allocate(bitmap.getWidth() * 4 * bitmap.getHeight());
        bitmap.copyPixelsToBuffer(byteBuffer);
        FrameBuffer frameBuffer = new FrameBuffer(byteBuffer);

        int frameOrientation = getFrameOrientation();
        VideoFrame frame = VideoFrame.fromCpuFrame(
            frameBuffer, bitmap.getWidth(), bitmap.getHeight(),
            3, TimeUnit.NANOSECONDS.toMillis(System.nanoTime()))
            .withTransform(Transform.newBuilder()
                .setRotation(frameOrientation)
                .setMirror(cameraSessionConfig.useFrontCamera)
                .build());

        // (frameOrientation / 90) % 2 is 1 only for 90 and 270, where the decoded picture is
        // rotated a quarter turn, so the crop's width and height trade places. For example,
        // 3000x4000 becomes 4000x3000. A local copy is swapped; the field keeps its value.
        Size cropSize = pictureCropSize;
        if (((frameOrientation / 90) % 2) == 1) {
          cropSize = new Size(pictureCropSize.getHeight(), pictureCropSize.getWidth());
        }

        // Uses the picture crop, swapped as needed, with the preview scale ratio and no extra
        // rotation.
        Utils.updateFrameTransform(frame, previewScaleRatio, cropSize, 0);
        frame.attributes.setFromFrontCamera(cameraSessionConfig.useFrontCamera)
            .setFov(getHorizontalViewAngle())
            .setIsCaptured(true);

        dataListener.onVideoFrameCaptured(Camera1Session.this, frame);
      }
    };

    // Only logs the configured picture size and the length of any raw data; no frame is produced.
    this.rawPicturecallback = new Camera.PictureCallback() {
      @Override
      public void onPictureTaken(byte[] data, Camera camera) {
        Log.e(TAG, "RawPictureCallback: size: "
            + pictureSize.getWidth() + "x" + pictureSize.getHeight());
        if (data != null) {
          Log.e(TAG, "RawPictureCallback: " + data.length);
        }
      }
    };

    // Only logs; it is passed so the camera fires a shutter event.
    this.shutterCallback = new Camera.ShutterCallback() {
      @Override
      public void onShutter() {
        Log.e(TAG, "onShutter.");
      }
    };

    // Reached only after preview has started, so onDone always means the session is live.
    createSessionCallback.onDone(Camera1Session.this);
  }

  /**
   * Returns true for a null old session, so the later dereference of oldSession in the
   * constructor's reuse branch only happens with a non-null session.
   */
  private boolean needReopenCamera(Camera1Session oldSession) {
    return oldSession == null
        || oldSession.cameraSessionConfig.useFrontCamera != cameraSessionConfig.useFrontCamera
        || oldSession.resolutionRequest != resolutionRequest;
  }

  /**
   * Steps in order: record the open time, open the device, pick sizes, load fps ranges, attach a
   * texture, queue callback buffers, then install the error callback; each failure releases what
   * was already acquired before rethrowing.
   */
  private void openCamera() throws IOException, RuntimeException {
    // This uptime is passed to onPrepareOpen now and to onReceivedFirstFrame with the first
    // frame's time, giving open-to-first-frame latency.
    prepareOpenCameraTime = SystemClock.uptimeMillis();
    createSessionCallback.onPrepareOpen(prepareOpenCameraTime);
    try {
      camera = Camera.open(cameraId);
    } catch (RuntimeException e) {
      // release resources
      if (camera != null) {
        camera.release();
        camera = null;
      }
      throw e;
    }

    try {
      initResolution();
    } catch (KSCameraSDKException.IllegalStateException e) {
      // A camera whose parameters cannot be read is released before the exception reaches the
      // constructor.
      camera.release();
      camera = null;
      throw e;
    }

    initAfterOpenCamera();

    // The preview texture must be attached before startPreview, which the constructor calls after
    // this method returns.
    surfaceTextureHelper = new SurfaceTextureHelper();
    try {
      // Both failure branches release the camera and dispose the helper so neither leaks.
      camera.setPreviewTexture(surfaceTextureHelper.getSurfaceTexture());
    } catch (IOException e) {
      // release resources
      camera.release();
      camera = null;
      surfaceTextureHelper.dispose();
      surfaceTextureHelper = null;
      throw e;
    } catch (RuntimeException e) {
      e.printStackTrace();
      // release resources
      camera.release();
      camera = null;
      surfaceTextureHelper.dispose();
      surfaceTextureHelper = null;
      throw e;
    }

    // Byte size of one NV21 frame at the buffer size, e.g. 1920x1080*12/8 = 3,110,400.
    int frameSize = previewBufferSize.getWidth() * previewBufferSize.getHeight()
        * ImageFormat.getBitsPerPixel(imageFormat) / 8;
    for (int i = 0; i < NUMBER_OF_CAPTURE_BUFFERS; i++) {
      final ByteBuffer buffer = ByteBuffer.allocate(frameSize);
      camera.addCallbackBuffer(buffer.array());
    }
    // Pool objects get the same byte size as the queued buffers so each preview frame fits one
    // pooled FrameBuffer.
    frameBufferPool = new ObjectPool<>(new FrameBufferPoolFactory(frameSize));
    // A camera error stops the session unless CompatibleHelper reports that errors should be
    // ignored.
    camera.setErrorCallback(new Camera.ErrorCallback() {
      @Override
      public void onError(int error, Camera camera) {
        Log.e(TAG, "Camera error :" + error);
        if (!CompatibleHelper.shouldIgnoreCameraError()) {
          Camera1Session.this.stop();
        }
      }
    });
  }

  /**
   * Reads device capabilities, picks the picture format, applies all parameters, installs the
   * buffered preview callback and starts the preview; it throws if parameters cannot be read and
   * stops the session if the callback or start fails.
   */
  protected void startPreview() throws RuntimeException {
    Camera.Parameters parameters = getCameraParameters();
    if (parameters == null) {
      throw new KSCameraSDKException.IllegalStateException(
          "error startPreview getCameraParameters");
    }
    supportedPicutureFormats = parameters.getSupportedPictureFormats();
    maxNumMeteringAreas = parameters.getMaxNumMeteringAreas();
    maxNumFocusAreas = parameters.getMaxNumFocusAreas();
    Log.d(TAG, "meter " + maxNumMeteringAreas + ", focus " + maxNumFocusAreas);

    int max_frameRate = 0;
    for (int ff : parameters.getSupportedPreviewFrameRates()) {
      Log.d(TAG, "supported frame rate: " + ff);
      if (max_frameRate < ff) {
        max_frameRate = ff;
      }
    }
    // pictureFormat becomes JPEG only if JPEG appears in the list; other formats are only logged.
    for (int fm : supportedPicutureFormats) {
      Log.i(TAG, String.format("Picture format: %x", fm));
      if (fm == ImageFormat.JPEG) {
        pictureFormat = ImageFormat.JPEG;
      }
    }

    // Parameters must be applied before setPreviewCallbackWithBuffer and startPreview so preview
    // runs at the chosen size and format.
    updateCameraParameters(camera, parameters);
    try {
      camera.setPreviewCallbackWithBuffer(new Camera.PreviewCallback() {
        @Override
        public void onPreviewFrame(byte[] data, Camera callbackCamera) {
          // Reports first-frame latency once, then zeroes the time so later frames skip this
          // branch.
          if (prepareOpenCameraTime != 0) {
            createSessionCallback.onReceivedFirstFrame(prepareOpenCameraTime,
                SystemClock.uptimeMillis());
            prepareOpenCameraTime = 0;
          }
          // Throws IllegalStateException if frames arrive on any thread other than the camera
          // thread.
          checkIsOnCameraThread();
          // Frames from a camera this session no longer holds are dropped, and their buffer is not
          // re-queued.
          if (callbackCamera != Camera1Session.this.camera) {
            Log.e(TAG, "callback from a different camera.");
            return;
          }

          // The camera passes null when a queued buffer is too small for its real preview size;
          // recovery re-reads that size and queues larger buffers.
          if (data == null) {
            Log.e(TAG, "onPreviewFrame provide null bytes");
            Log.i(TAG, "tryRecoveryPreviewCallBack return : "+ tryRecoveryPreviewCallBack());
            return;
          }

          // Width and height come from previewSize, so they must match the size the buffers were
          // allocated for.
          VideoFrame frame = VideoFrame.fromCpuFrame(
              frameBufferPool.newObject().put(data), previewSize.getWidth(), previewSize.getHeight(),
              2, TimeUnit.NANOSECONDS.toMillis(System.nanoTime()))
              .withTransform(Transform.newBuilder()
                  .setRotation(getFrameOrientation())
                  .setMirror(cameraSessionConfig.useFrontCamera)
                  .build());

          Utils.updateFrameTransform(frame, previewScaleRatio, previewCropSize, 0);
          frame.attributes.setColorSpace(ColorSpace.kBt601FullRange);
          frame.attributes.setFromFrontCamera(cameraSessionConfig.useFrontCamera);
          frame.attributes.setFov(getHorizontalViewAngle());

          dataListener.onVideoFrameCaptured(Camera1Session.this, frame);
          // Returns the buffer to the camera after delivery; without it the camera runs out of its
          // three buffers and preview callbacks stop.
          camera.addCallbackBuffer(data);
        }
      });
      camera.startPreview();
    } catch (Exception e) {
      Log.e(TAG, "start capture error.");
      stop();
      throw e;
    }
  }

  /**
   * Errors from stopPreview are logged and swallowed so restartPreview still reaches startPreview.
   */
  private void stopPreview() {
    checkIsOnCameraThread();
    if (camera != null) {
      try {
        camera.stopPreview();
      } catch (RuntimeException e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Re-applies every parameter, including stabilization, by running the full startPreview path
   * again.
   */
  private void restartPreview() {
    stopPreview();
    startPreview();
  }

  /**
   * Returns false when parameters or the preview size cannot be read or the camera's size already
   * equals previewSize; otherwise adopts the camera's size and queues three new buffers with a
   * matching pool. For example, if previewSize is 1280x720 but the camera reports 1920x1080, each
   * new buffer is 3,110,400 bytes.
   */
  final boolean tryRecoveryPreviewCallBack() {
    Log.e(TAG, "tryRecoveryPreviewCallBack");
    Camera.Parameters parameters = this.getCameraParameters();
    if (parameters == null) {
      Log.e(TAG, "tryRecoveryPreviewCallBack parameters == null");
      return false;
    }
    Camera.Size cameraSize = parameters.getPreviewSize();
    if (cameraSize == null) {
      Log.e(TAG, "tryRecoveryPreviewCallBack parameters.getPreviewSize == null");
      return false;
    }
    if (cameraSize.width == previewSize.getWidth()
        && cameraSize.height == previewSize.getHeight()) {
      Log.e(TAG, "tryRecoveryPreviewCallBack parameters.getPreviewSize == previewSize");
      return false;
    }
    previewSize = new Size(cameraSize.width, cameraSize.height);
    previewBufferSize = previewSize;
    int frameSize = previewBufferSize.getWidth() * previewBufferSize.getHeight()
        * ImageFormat.getBitsPerPixel(imageFormat) / 8;
    for (int i = 0; i < NUMBER_OF_CAPTURE_BUFFERS; i++) {
      final ByteBuffer buffer = ByteBuffer.allocate(frameSize);
      camera.addCallbackBuffer(buffer.array());
    }
    frameBufferPool = new ObjectPool<>(new FrameBufferPoolFactory(frameSize));
    Log.e(TAG, "tryRecoveryPreviewCallBack end");
    return true;
  }

  /**
   * Hook with an empty default; updateCameraParameters calls it last, after the main parameter set
   * has been applied.
   */
  protected void setCompatibleCameraParameters(Camera camera) { }

  /**
   * Called by updateCameraParameters just before the final setCameraParameters, so edits made to
   * parameters here are applied with the rest.
   */
  protected abstract void updateAdditionalCameraParameters(
      Camera camera, Camera.Parameters parameters);

  /**
   * Releases the camera and disposes the texture; both fields are nulled, so calling it again only
   * logs.
   */
  @Override()
  @CameraThread
  public void stop() {
    Log.d(TAG, "camera 1 stopping.");
    checkIsOnCameraThread();
    if (camera != null) {
      try {
        camera.stopPreview();
      } catch (RuntimeException e) {
        e.printStackTrace();
      }
      camera.release();
      camera = null;
    }

    if (surfaceTextureHelper != null) {
      surfaceTextureHelper.dispose();
      surfaceTextureHelper = null;
    }
    Log.d(TAG, "camera 1 stop done.");
  }

  @Override
  @CameraThread
  public void setAdaptedCameraFps(int maxfps) {
    // The lower of the requested limit and the configured rate wins; a limit of 60 with a
    // configured 30 keeps 30.
    int flow_rate = Math.min(maxfps, cameraSessionConfig.frameRate);
    Camera.Parameters parameters = getCameraParameters();
    if (parameters == null) {
      return;
    }
    setFps(flow_rate, parameters);
    setCameraParameters(parameters);
  }

  /**
   * Among ranges containing fps*1000 it picks the one with the lowest minimum and sets that
   * minimum up to exactly fps*1000. For fps 30 with ranges [15000,30000], [30000,30000] and
   * [7000,30000] it sets 7000 to 30000. When no range contains the rate, parameters are left
   * unchanged.
   */
  private void setFps(int fps, Camera.Parameters parameters) {
    int[] selectedFpsRange = null;
    for (int[] range : supportedPreviewFpsRanges) {
      if (range == null || range.length != 2) {
        continue;
      }

      if ((range[1] >= (fps * 1000) && range[0] <= (fps * 1000))) {
        if (selectedFpsRange == null || range[0] < selectedFpsRange[0]) {
          selectedFpsRange = range;
        }
      }
    }

    if (selectedFpsRange != null) {
      parameters.setPreviewFpsRange(selectedFpsRange[0], fps * 1000);
      Log.d(TAG, "selectFpsRange : " + selectedFpsRange[0] + " ~ " + fps);
    }
  }

  /**
   * Chooses preview size, scale, crop and picture size from the request and the device's supported
   * sizes; when device and camera orientation need swapping, the request's height and width are
   * passed in swapped order.
   */
  protected void initResolution() throws KSCameraSDKException.IllegalStateException {
    Camera.Parameters parameters = getCameraParameters();
    if (parameters == null) {
      throw new KSCameraSDKException.IllegalStateException(
          "error initResolution getCameraParameters");
    }
    int deviceOrientation = Utils.getDeviceOrientation(this.context);
    boolean swappedDimensions = Utils.needSwapResolution(deviceOrientation, getCameraOrientation());

    int minPreviewHeight = 0;
    int maxPreviewHeight = 0;
    Size maxCaptureSize;

    if (swappedDimensions) {
      minPreviewHeight = resolutionRequest.requestPreviewSize.getHeight();
      maxPreviewHeight = resolutionRequest.requestPreviewSize.getWidth();
      maxCaptureSize = new Size(resolutionRequest.requestCaptureSize.getHeight(),
          resolutionRequest.requestCaptureSize.getWidth());
    } else {
      minPreviewHeight = resolutionRequest.requestPreviewSize.getWidth();
      maxPreviewHeight = resolutionRequest.requestPreviewSize.getHeight();
      maxCaptureSize = new Size(resolutionRequest.requestCaptureSize.getWidth(),
          resolutionRequest.requestCaptureSize.getHeight());
    }

    PreviewResolutionSelector previewResolutionSelector = new PreviewResolutionSelector(
        minPreviewHeight,
        maxPreviewHeight,
        resolutionRequest.requestMaxPreviewSize,
        resolutionRequest.requestMinPreviewSize,
        resolutionRequest.requestPreviewSizeCanCrop);

    previewSize = previewResolutionSelector.getCameraPreviewSize(
        Size.arrayFromCameraSize(parameters.getSupportedPreviewSizes()));
    previewScaleRatio = previewResolutionSelector.getScaleRatio(previewSize);
    previewCropSize = previewResolutionSelector.getCropSize(previewSize);

    // Buffers are allocated at exactly the chosen preview size.
    previewBufferSize = previewSize;

    // The picture size is chosen relative to the selected preview size, not to the requested
    // capture size.
    PictureResolutionSelector pictureResolutionSelector = new PictureResolutionSelector(
        previewSize.getWidth(), previewSize.getHeight());
    pictureSize = pictureResolutionSelector.getPictureSize(
        Size.arrayFromCameraSize(parameters.getSupportedPictureSizes()));
    pictureCropSize = pictureResolutionSelector.getCropSize(pictureSize);
    Log.d(TAG, "initResolution resolutionRequest previewSize = "
        + resolutionRequest.requestPreviewSize.getWidth()
        + "x" + resolutionRequest.requestPreviewSize.getHeight()
        + " MaxPreviewSize = " + resolutionRequest.requestMaxPreviewSize
        + " CanCrop = " + resolutionRequest.requestPreviewSizeCanCrop);

    Log.d(TAG, "initResolution previewSize = "
        + previewSize.getWidth() + "x" + previewSize.getHeight());
    Log.d(TAG, "initResolution previewCropSize = "
        + previewCropSize.getWidth() + "x" + previewCropSize.getHeight());
    Log.d(TAG, "initResolution pictureSize = "
        + pictureSize.getWidth() + "x" + pictureSize.getHeight());
  }

  /**
   * Returns an empty array when no camera is open or its parameters cannot be read; the picture
   * and recording lists below follow the same rule.
   */
  @Override
  public Size[] getPreviewSizes() {
    Camera.Parameters parameters = getCameraParameters();
    if (parameters != null) {
      return Utils.CameraSizeToOrderedSizeArray1(parameters.getSupportedPreviewSizes(), true);
    }
    Log.e(TAG, "getPreviewSizes in wrong state");
    return new Size[]{};
  }

  @Override
  public Size[] getPictureSizes() {
    Camera.Parameters parameters = getCameraParameters();
    if (parameters != null) {
      return Utils.CameraSizeToOrderedSizeArray1(parameters.getSupportedPictureSizes(), true);
    }
    Log.e(TAG, "getPictureSizes in wrong state");
    return new Size[]{};
  }

  @Override
  public Size[] getRecordingSizes() {
    Camera.Parameters parameters = getCameraParameters();
    if (parameters != null) {
      return Utils.CameraSizeToOrderedSizeArray1(parameters.getSupportedVideoSizes(), true);
    }
    Log.e(TAG, "getRecordingSizes in wrong state");
    return new Size[]{};
  }


  /**
   * Orders camera sizes by the sum of absolute width and height differences from a target; for
   * 1280x720, 1280x960 scores 240 and 1920x1080 scores 1000, so 1280x960 sorts first.
   */
  private class ClosestSizeComparator implements Comparator<Camera.Size> {
    private int width, height;

    public ClosestSizeComparator(Size size) {
      this.width = size.getWidth();
      this.height = size.getHeight();
    }

    int diff(Camera.Size size) {
      return Math.abs(width - size.width) + Math.abs(height - size.height);
    }

    @Override
    public int compare(Camera.Size size1, Camera.Size size2) {
      return diff(size1) - diff(size2);
    }
  }

  @Override
  @NonNull
  public final Camera1ZoomController getZoomController() {
    return zoomController;
  }

  @Override
  @NonNull
  public final Camera1FlashController getFlashController() {
    return flashController;
  }

  @Override
  @NonNull
  public final Camera1AFAEController getAFAEController() {
    return afaeController;
  }

  /**
   * Takes the first camera with the requested facing; if none matches but cameras exist it uses
   * camera 0, and with no cameras it throws, which the constructor reports as CAMERA_OPEN_FAILED.
   */
  private void chooseCamera(boolean useFrontCamera) {
    final int numberOfCameras = Camera.getNumberOfCameras();
    boolean found = false;
    for (int i = 0; i < numberOfCameras; i++) {
      if (useFrontCamera && isFrontFacing(i)) {
        cameraId = i;
        found = true;
        break;
      }

      if (!useFrontCamera && isBackFacing(i)) {
        cameraId = i;
        found = true;
        break;
      }
    }

    if (!found) {
      if (Camera.getNumberOfCameras() <= 0) {
        throw new IllegalArgumentException("Cannot find camera.");
      } else {
        cameraId = 0;
      }
    }
  }

  private boolean isFrontFacing(int index) {
    Camera.CameraInfo info = getCameraInfo(index);
    return info != null && info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
  }

  private boolean isBackFacing(int index) {
    Camera.CameraInfo info = getCameraInfo(index);
    return info != null && info.facing == Camera.CameraInfo.CAMERA_FACING_BACK;
  }

  /**
   * Returns null when the query throws, so facing checks treat that camera as non-matching and
   * orientation falls back.
   */
  private Camera.CameraInfo getCameraInfo(int index) {
    Camera.CameraInfo info = new Camera.CameraInfo();
    try {
      Camera.getCameraInfo(index, info);
    } catch (Exception e) {
      Log.d(TAG, "getCamerainfo failed on index " + index, e);
      return null;
    }
    return info;
  }

  /**
   * Builds the full preview configuration, applies it once to test it, then applies it again after
   * the subclass hook; the compatibility hook runs last.
   */
  private void updateCameraParameters(Camera camera, Camera.Parameters parameters) {
    Log.d(TAG, "previewSize : " + previewSize.getWidth() + "x" + previewSize.getHeight());
    Log.d(TAG, "pictureSize : "+ pictureSize.getWidth() + "x" + pictureSize.getHeight());
    parameters.setPreviewSize(previewSize.getWidth(), previewSize.getHeight());
    parameters.setPictureSize(pictureSize.getWidth(), pictureSize.getHeight());
    parameters.setPreviewFormat(imageFormat);
    setFps(cameraSessionConfig.frameRate, parameters);
    // Any antibanding mode other than auto is replaced with auto.
    String antibandingMode = parameters.getAntibanding();
    if (antibandingMode != null && !Camera.Parameters.ANTIBANDING_AUTO.equals(antibandingMode)) {
      Log.d(TAG, "getAntibanding = " + antibandingMode);
      parameters.setAntibanding(Camera.Parameters.ANTIBANDING_AUTO);
    }

    if (camera != null) {
      try {
        // Trial apply; if the device rejects it, the fps range is replaced with CameraUtils'
        // optimal range and the corrected set is applied by setCameraParameters below.
        camera.setParameters(parameters);
      } catch (Exception e) {
        Log.e(TAG, "setParameters error : "+e.toString());
        Log.e(TAG, "try fallback fps");
        int[] fpsRange = CameraUtils.getOptimalPreviewFps(parameters.getSupportedPreviewFpsRange());
        if (fpsRange != null) {
          parameters.setPreviewFpsRange(fpsRange[0], fpsRange[1]);
        }
      }
    }

    // Continuous video focus is used only when the device lists it.
    if (parameters.getSupportedFocusModes().contains(
        Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
      parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
    }

    // Uses the shared static pictureFormat chosen in startPreview.
    parameters.setPictureFormat(pictureFormat);
    captureStabilizationType = DaenerysCaptureStabilizationType.kStabilizationTypeNone;
    // isSupportSystemVideoStabilization returns false, so this branch does not run and the
    // stabilization type stays None.
    if (isSupportSystemVideoStabilization()) {
      parameters.setVideoStabilization(cameraSessionConfig.videoStabilizationEnabledIfSupport);
      captureStabilizationType = cameraSessionConfig.videoStabilizationEnabledIfSupport ?
          DaenerysCaptureStabilizationType.kStabilizationTypeSystemEIS :
          DaenerysCaptureStabilizationType.kStabilizationTypeNone;
      Log.e(TAG, "setVideoStabilization : " + cameraSessionConfig.videoStabilizationEnabledIfSupport);
    }

    updateAdditionalCameraParameters(camera, parameters);

    setCameraParameters(parameters);
    setCompatibleCameraParameters(camera);
  }

  /**
   * Copies the supported ranges and appends the camera's current range; returns null when the
   * device lists none.
   */
  private List<int[]> getSupportedPreviewFpsRange(Camera.Parameters parameters) {
    List<int[]> supportedPreviewFpsRange = parameters.getSupportedPreviewFpsRange();
    if (supportedPreviewFpsRange == null) {
      return null;
    }

    List<int[]> ranges = new ArrayList<>(supportedPreviewFpsRange);

    int[] currentRange = new int[2];
    parameters.getPreviewFpsRange(currentRange);
    if (currentRange != null) {
      ranges.add(currentRange);
    }
    return ranges;
  }

  // Throws if the current thread is not the camera thread.
  final void checkIsOnCameraThread() {
    // Compares against the thread of the looper captured by cameraThreadHandler in the
    // constructor.
    if (Thread.currentThread() != cameraThreadHandler.getLooper().getThread()) {
      throw new IllegalStateException("Wrong thread");
    }
  }

  /**
   * Adds device and camera orientation mod 360, with device orientation negated for the back
   * camera. Back camera at device 90 and sensor 90 gives (270+90)%360 = 0; front camera at device
   * 90 and sensor 270 gives 0; back camera at device 0 gives 450%360 = 90.
   */
  protected int getFrameOrientation() {
    int deviceOrientation = Utils.getDeviceOrientation(context);

    if (!cameraSessionConfig.useFrontCamera) {
      deviceOrientation =  360 - deviceOrientation;
    }

    int cameraOrientation = cameraInfo == null ?
        (cameraSessionConfig.useFrontCamera ? 270 : 90) : cameraInfo.orientation;

    int rotation = deviceOrientation;
    rotation = (rotation + cameraOrientation) % 360;
    return rotation;
  }

  /**
   * Stores the new flag and restarts preview only when system stabilization is supported; with
   * isSupportSystemVideoStabilization returning false, only the stored flag changes.
   */
  @Override
  public void enableVideoStabilizationIfSupport(boolean needEnable) {
    if (needEnable == cameraSessionConfig.videoStabilizationEnabledIfSupport) {
      return;
    }

    cameraSessionConfig.videoStabilizationEnabledIfSupport = needEnable;
    if (!isSupportSystemVideoStabilization()) {
      return;
    }
    restartPreview();
  }

  @Override
  public DaenerysCaptureStabilizationType getVideoStabilizationType() {
    return captureStabilizationType;
  }

  private boolean isSupportSystemVideoStabilization() {
    return false;
  }

  /**
   * Queries the device on each call and returns 0 when the query fails.
   */
  @Override
  public int getCameraOrientation() {
    Camera.CameraInfo cameraInfo = getCameraInfo(cameraId);
    return cameraInfo != null ? cameraInfo.orientation : 0;
  }

  /**
   * Builds the view-to-camera-area matrix from the live orientations and the current preview and
   * crop sizes.
   */
  public Matrix getMatrixViewToArea(Size surfaceSize,
                                    DisplayLayout displayLayout) {
    int deviceOrientation = Utils.getDeviceOrientation(context);
    int cameraOrientation = getCameraOrientation();

    return Camera1Utils.getMatrixForCameraArea(
        cameraSessionConfig.useFrontCamera, deviceOrientation, cameraOrientation,
        surfaceSize, previewSize, previewCropSize, displayLayout);
  }

  /**
   * Returns null before a camera has been chosen, otherwise the numeric id as a string.
   */
  @Override
  public String getCameraId() {
    if (cameraId == -1) {
      return null;
    }
    return "" + this.cameraId;
  }

  /**
   * Returns the preview size, not the picture size.
   */
  @Override
  public Size getCameraCaptureSize() {
    return previewSize;
  }

  @Override
  public Size getPreviewCropSize() {
    return previewCropSize;
  }

  @Override
  public Size getPictureCropSize() {
    return pictureCropSize;
  }

  public static int getNumberOfCameras() {
    return Camera.getNumberOfCameras();
  }

  /**
   * Returns 0 without a camera and a fixed fallback value when the device throws while reporting
   * focal length.
   */
  @Override
  public float getFocalLength() {
    Camera.Parameters parameters = getCameraParameters();
    if (parameters == null) {
      Log.e(TAG, "getFocalLength: camera is null");
      return 0;
    }
    float focalLength;
    try {
      focalLength = parameters.getFocalLength();
    } catch (Exception e) {
      focalLength = 4.60f;
    }
    return focalLength;
  }

  /**
   * Cached after the first positive reading; a camera reporting 0 is queried again on every call.
   */
  @Override
  public float getHorizontalViewAngle() {
    if (horizontalViewAngle <= 0) {
      Camera.Parameters parameters = getCameraParameters();
      if (parameters == null) {
        Log.e(TAG, "getHorizontalViewAngle: camera is null");
        horizontalViewAngle = 0;
      } else {
        horizontalViewAngle = parameters.getHorizontalViewAngle();
      }
    }
    return horizontalViewAngle;
  }

  /**
   * Sets rotation to 0 so the camera does not rotate the JPEG; the jpeg callback applies rotation
   * through the frame transform instead. Any RuntimeException from takePicture, including one from
   * a null camera, is logged and no picture callback follows.
   */
  @Override
  public void takePicture() {
    Camera.Parameters parameters = getCameraParameters();
    if (parameters != null) {
      parameters.setRotation(0);
      setCameraParameters(parameters);
    }
    try {
      camera.takePicture(shutterCallback, rawPicturecallback, jpegPictureCallback);
    } catch (RuntimeException e) {
      Log.e(TAG, "Take picture failed!");
    }
  }

  /**
   * Returns null when no camera is open or getParameters throws; callers treat null as not ready.
   */
  public Camera.Parameters getCameraParameters() {
    if (camera == null) {
      return null;
    }

    Camera.Parameters parameters = null;
    try {
      parameters = camera.getParameters();
    } catch (Exception e) {
      Log.e(TAG, "getParameters error : "+ e.toString());
    }
    return parameters;
  }

  /**
   * Does nothing without a camera or parameters, and logs and swallows a rejected set.
   */
  public void setCameraParameters(Camera.Parameters parameters) {
    if (camera == null || parameters == null) {
      return;
    }

    try {
      camera.setParameters(parameters);
    } catch (Exception e) {
      Log.e(TAG, "setParameters error : "+ e.toString());
    }
  }

  /**
   * Runs after every open or handover so setFps sees the current device's ranges.
   */
  private void initAfterOpenCamera() {
    initSupportedPreviewFpsRange();
  }

  /**
   * Clears the old list first so ranges from a previous camera never remain; the current range is
   * appended so setFps can choose it too.
   */
  private void initSupportedPreviewFpsRange() {
    Camera.Parameters parameters = getCameraParameters();
    supportedPreviewFpsRanges.clear();
    if (parameters == null) {
      return;
    }
    List<int[]> ranges = parameters.getSupportedPreviewFpsRange();
    if (ranges != null) {
      supportedPreviewFpsRanges.addAll(ranges);
    }

    int[] currentRange = new int[2];
    parameters.getPreviewFpsRange(currentRange);
    if (currentRange != null) {
      supportedPreviewFpsRanges.add(currentRange);
    }
  }
}
