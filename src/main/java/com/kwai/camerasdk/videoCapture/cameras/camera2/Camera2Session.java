/*
 * Runs one Camera2 capture session that delivers YUV preview frames and still pictures. The
 * constructor either stops the previous session, picks a camera by facing, reads its
 * characteristics, chooses a preview size and opens the device, or it takes over the previous
 * session's open device, image reader and buffer pool. Both paths lead to startCaptureSession once
 * a device is open, which builds the preview request and creates the capture session.
 * CaptureSessionStateCallback then stores the session and calls startPreview.
 * PreviewCaptureCallback and PreviewDataListener read and write this class's package fields
 * (captureSession, captureResult, metadataBuilder, rowStride, frameBufferPool). All of this runs
 * on the cameraThreadHandler thread, which checkIsOnCameraThread enforces at the entry points.
 */
package com.kwai.camerasdk.videoCapture.cameras.camera2;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.ImageReader;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.util.Log;
import android.util.Range;
import android.util.SizeF;
import android.view.Surface;

import com.kwai.camerasdk.KSCameraSDKException;
import com.kwai.camerasdk.annotations.CameraThread;
import com.kwai.camerasdk.models.DaenerysCaptureStabilizationType;
import com.kwai.camerasdk.models.DisplayLayout;
import com.kwai.camerasdk.models.ErrorCode;
import com.kwai.camerasdk.models.MetaData;
import com.kwai.camerasdk.utils.ObjectPool;
import com.kwai.camerasdk.utils.Size;
import com.kwai.camerasdk.videoCapture.CameraSession;
import com.kwai.camerasdk.videoCapture.CameraSessionConfig;
import com.kwai.camerasdk.videoCapture.FrameBuffer;
import com.kwai.camerasdk.videoCapture.FrameBufferPoolFactory;
import com.kwai.camerasdk.videoCapture.cameras.CameraResolutionRequest;
import com.kwai.camerasdk.videoCapture.cameras.CameraUtils;
import com.kwai.camerasdk.videoCapture.cameras.PreviewResolutionSelector;
import com.kwai.camerasdk.videoCapture.cameras.Utils;
import com.kwai.camerasdk.videoCapture.cameras.camera2.vendor.VenderCamera2ExtendManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
@CameraThread
////////////////////////////////////////////////////////////////////////////////
//Class: Camera2Session
//
//Camera session based on the Camera2 API (android.hardware.camera2).
//
//steps:
//Check available camera devices
//get camera manager
//open camera
//Setup capture session
//Setup preview
//////////////////////////////////////////////////////////////////////////////

public abstract class Camera2Session implements CameraSession {
    static final String TAG = "Camera2Session";

    private static final Integer MANUAL_FOCUS_TAG = 123;

    /**
     * Stays null when the characteristics lookup in the constructor fails; the size getters and
     * several stabilization checks test for that.
     */
    protected CameraCharacteristics characteristics;
    protected String cameraId;
    // Handler of the thread that created the session; camera callbacks are delivered on it.
    public final Handler cameraThreadHandler;
    public final Context context;
    protected final CameraSession.CameraDataListener dataListener;
    /**
     * Receives onPrepareOpen, onDone, onReceivedFirstFrame and onFailure; the helper callback
     * classes call it directly.
     */
    final CreateSessionCallback createSessionCallback;
    /**
     * One listener per session; a reader taken over from a previous session is re-pointed to it,
     * so frames reach the new session.
     */
    private final ImageReader.OnImageAvailableListener onPreviewDataAvailableListener =
            new PreviewDataListener(this);
    private final Camera2ZoomController zoomController;
    private final Camera2FlashController flashController;
    private final Camera2AFAEController afaeController;
    private final Camera2PictureController pictureController;
    protected final CameraSessionConfig cameraSessionConfig;
    protected final CameraManager cameraManager;
    protected CameraDevice cameraDevice;
    /**
     * Built again by every startCaptureSession; setFps and the stabilization settings write into
     * it, and those changes reach the camera only when setCaptureRequest is called again.
     */
    protected CaptureRequest.Builder previewBuilder;
    /**
     * Set by CaptureSessionStateCallback.onConfigured and cleared by stopCaptureSession, so it is
     * null between a restart and the next configuration.
     */
    protected CameraCaptureSession captureSession;
    /**
     * The camera output size chosen by initResolution; previewScaleRatio and previewCropSize are
     * derived from it by the same selector.
     */
    protected Size previewSize;
    protected float previewScaleRatio;
    protected Size previewCropSize;
    protected int AWBMode = CaptureRequest.CONTROL_AWB_MODE_AUTO;
    /**
     * Cleared before each capture request and refilled from each completed result;
     * PreviewDataListener attaches its current contents to every frame.
     */
    protected MetaData.Builder metadataBuilder = MetaData.newBuilder();
    // rowStride in plane 0.
    int rowStride = 0;
    /**
     * Most recent partial or total result from PreviewCaptureCallback; getFocalLength reads the
     * lens focal length from it.
     */
    CaptureResult captureResult;
    // maintain a frame buffer pool so that zero frame allocate for each preview frame.
    ObjectPool<FrameBuffer> frameBufferPool;
    /**
     * needReopenCamera compares this by reference, not by value.
     */
    protected CameraResolutionRequest resolutionRequest;
    long prepareOpenCameraTime = 0; //会在ImageReaderListener中置0，通知首帧回调
    /**
     * Filled by initSupportedPreviewFpsRange after each preview builder is created and searched by
     * setFps.
     */
    private ArrayList<Range<Integer>> supportedPreviewFpsRanges = new ArrayList<>();
    private ImageReader videoImageReader;
    /**
     * Caches the computed angle; zero or less means not computed yet, so getHorizontalViewAngle
     * keeps retrying until a focal length is known.
     */
    private float horizontalViewAngle = 0;
    private VenderCamera2ExtendManager venderCamera2ExtendManager = new VenderCamera2ExtendManager();
    /**
     * Reset and recomputed on every startCaptureSession, first from system OIS and EIS, then
     * possibly replaced by vendor features.
     */
    private DaenerysCaptureStabilizationType captureStabilizationType = DaenerysCaptureStabilizationType.kStabilizationTypeNone;

    protected Camera2Session(Camera2Session sessionToReuse,
                             Context context,
                             final CreateSessionCallback createSessionCallback,
                             final CameraSession.CameraDataListener dataListener,
                             CameraResolutionRequest resolutionRequest,
                             CameraSessionConfig config) {

        this.context = context;
        this.createSessionCallback = createSessionCallback;
        this.dataListener = dataListener;
        this.resolutionRequest = resolutionRequest;
        this.cameraSessionConfig = config;
        cameraThreadHandler = new Handler();
        cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        zoomController = new Camera2ZoomController(this);
        flashController = new Camera2FlashController(this);
        afaeController = new Camera2AFAEController(this);
        pictureController = new Camera2PictureController(this);
        // Reopen path: stop the old session first so its device and reader are released before a
        // new camera is opened.
        if (needReopenCamera(sessionToReuse)) {
            if (sessionToReuse != null) {
                sessionToReuse.stop();
            }
            // chooseCamera throws IllegalArgumentException when no camera exists, and the
            // characteristics lookup can throw CameraAccessException; both are reported and the
            // constructor returns with nothing opened.
            try {
                chooseCamera(this.cameraSessionConfig.useFrontCamera);
                characteristics = cameraManager.getCameraCharacteristics(cameraId);
                printCharacteristics(characteristics);
            } catch (CameraAccessException e) {
                this.createSessionCallback.onFailure(FailureType.ERROR,
                        ErrorCode.CAMERA_GET_CHARACTERISTICS_FAILED, e);
                return;
            } catch (IllegalArgumentException e) {
                this.createSessionCallback.onFailure(FailureType.ERROR,
                        ErrorCode.CAMERA_GET_CHARACTERISTICS_FAILED, e);
                return;
            }
            // Must follow the characteristics lookup because getCameraOrientation and
            // getPreviewSizes read them.
            initResolution();
            Log.d(TAG, "front: " + this.cameraSessionConfig.useFrontCamera + "max ae region nums: " +
                    characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AE));
            // Opening is asynchronous; CameraStateCallback.onOpened stores the device and
            // continues with startCaptureSession.
            openCamera();
        } else {
            // Reuse path: the device, reader and buffer pool stay open and move to this session,
            // so only the capture session is rebuilt, with a freshly computed resolution.
            cameraId = sessionToReuse.cameraId;
            characteristics = sessionToReuse.characteristics;
            cameraDevice = sessionToReuse.cameraDevice;
            videoImageReader = sessionToReuse.videoImageReader;
            if (videoImageReader != null) {
                videoImageReader.setOnImageAvailableListener(onPreviewDataAvailableListener, cameraThreadHandler);
            }
            frameBufferPool = sessionToReuse.frameBufferPool;
            printCharacteristics(characteristics);
            initResolution();
            startCaptureSession();
        }
    }

    /**
     * Any failure, including a missing camera service, is rethrown as the SDK's
     * IllegalStateException.
     */
    public static int getNumberOfCameras(Activity activity) {
        CameraManager cameraManager = (CameraManager) activity.getSystemService(Context.CAMERA_SERVICE);
        try {
            return cameraManager.getCameraIdList().length;
        } catch (Throwable t) {
            t.printStackTrace();
            throw new KSCameraSDKException.IllegalStateException(t.getMessage());
        }
    }

    /**
     * getBitsPerPixel gives bits, so the size is bits times rowStride times height divided by 8;
     * for YUV_420_888 (12 bits) with rowStride 1280 and height 720 that is 12*1280*720/8 =
     * 1,382,400 bytes.
     */
    final void createFrameBufferPool(int rowStride, int height) {
        int bytesPerPixel = ImageFormat.getBitsPerPixel(ImageFormat.YUV_420_888);
        int frameSize = bytesPerPixel * rowStride * height / 8;
        FrameBufferPoolFactory factory = new FrameBufferPoolFactory(frameSize);
        frameBufferPool = new ObjectPool<>(factory);
    }

    /**
     * A resolution request that is equal but a different object still counts as changed and forces
     * a reopen.
     */
    protected boolean needReopenCamera(Camera2Session sessionToReuse) {
        // Reopen when switching between front and back camera or when the resolution request changed.
        return sessionToReuse == null || sessionToReuse.cameraSessionConfig.useFrontCamera != cameraSessionConfig.useFrontCamera
                || sessionToReuse.resolutionRequest != resolutionRequest;
    }

    /**
     * Records the open time so the first-frame callback can report the delay, then hands opening
     * to the camera service; exceptions thrown synchronously are reported as CAMERA_OPEN_FAILED.
     */
    private void openCamera() {
        checkIsOnCameraThread();
        Log.d(TAG, "Opening camera");
        prepareOpenCameraTime = SystemClock.uptimeMillis();
        createSessionCallback.onPrepareOpen(prepareOpenCameraTime);
        try {
            cameraManager.openCamera(cameraId, new CameraStateCallback(), cameraThreadHandler);
        } catch (CameraAccessException e) {
            e.printStackTrace();
            createSessionCallback.onFailure(FailureType.ERROR, ErrorCode.CAMERA_OPEN_FAILED, e);
        } catch (SecurityException e) {
            e.printStackTrace();
            createSessionCallback.onFailure(FailureType.ERROR, ErrorCode.CAMERA_OPEN_FAILED, e);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            createSessionCallback.onFailure(FailureType.ERROR, ErrorCode.CAMERA_OPEN_FAILED, e);
        }
    }

    /**
     * Picks the preview size, scale ratio and crop size from the request, adjusted for how the
     * device and sensor orientations relate, then sizes the picture controller from the chosen
     * preview size.
     */
    protected void initResolution() {
        int deviceOrientation = Utils.getDeviceOrientation(context);
        int requestPreviewWidth;
        int requestPreviewHeight;
        Size requestPreviewSizeCanCrop;
        // When the orientations call for a swap, the requested width and height are exchanged, so
        // a 1280x720 request becomes 720x1280 before matching it against the sensor's output
        // sizes.
        if (Utils.needSwapResolution(deviceOrientation, getCameraOrientation())) {
            requestPreviewWidth = resolutionRequest.requestPreviewSize.getHeight();
            requestPreviewHeight = resolutionRequest.requestPreviewSize.getWidth();
            requestPreviewSizeCanCrop = new Size(resolutionRequest.requestCaptureSize.getHeight(),
                    resolutionRequest.requestCaptureSize.getWidth());
        } else {
            requestPreviewWidth = resolutionRequest.requestPreviewSize.getWidth();
            requestPreviewHeight = resolutionRequest.requestPreviewSize.getHeight();
            requestPreviewSizeCanCrop = new Size(resolutionRequest.requestCaptureSize.getWidth(),
                    resolutionRequest.requestCaptureSize.getHeight());
        }
        PreviewResolutionSelector previewResolutionSelector
                = new PreviewResolutionSelector(
                requestPreviewWidth, requestPreviewHeight,
                resolutionRequest.requestMaxPreviewSize,
                resolutionRequest.requestMinPreviewSize,
                resolutionRequest.requestPreviewSizeCanCrop);
        // Candidates come from getPreviewSizes, the YUV_420_888 output sizes of this camera.
        previewSize = previewResolutionSelector.getCameraPreviewSize(getPreviewSizes());
        previewScaleRatio = previewResolutionSelector.getScaleRatio(previewSize);
        previewCropSize = previewResolutionSelector.getCropSize(previewSize);
        Log.d(TAG, "initResolution resolutionRequest previewSize = " + resolutionRequest.requestPreviewSize.getWidth()
                + "x" + resolutionRequest.requestPreviewSize.getHeight() + " MaxPreviewSize = " + resolutionRequest.requestMaxPreviewSize
                + " CanCrop = " + resolutionRequest.requestPreviewSizeCanCrop);
        Log.d(TAG, "initResolution previewSize = " + previewSize.getWidth()
                + "x" + previewSize.getHeight());
        Log.d(TAG, "initResolution previewCropSize = " + previewCropSize.getWidth()
                + "x" + previewCropSize.getHeight());
        pictureController.initResolution(previewSize);
        Log.d(TAG, "initResolution pictureSize = " + pictureController.getPictureSize().getWidth() +
                "x" + pictureController.getPictureSize().getHeight());
    }

    /**
     * Created once at the preview size, in YUV_420_888, with at most two images held at a time;
     * later calls return the same reader, which may come from a reused session.
     */
    protected ImageReader getVideoImageReader() {
        if (videoImageReader == null) {
            videoImageReader =
                    ImageReader.newInstance(previewSize.getWidth(), previewSize.getHeight(), ImageFormat.YUV_420_888, 2);
            videoImageReader.setOnImageAvailableListener(onPreviewDataAvailableListener, cameraThreadHandler);
        }
        return videoImageReader;
    }

    /**
     * Builds the preview request and creates the capture session; each request option is set only
     * when the characteristics list that mode, and session creation completes asynchronously in
     * CaptureSessionStateCallback.
     */
    protected void startCaptureSession() {
        Log.i(TAG, "previewSize = " + previewSize.getWidth() + "x" + previewSize.getHeight());
        List<Surface> surfaces = new ArrayList<Surface>();
        surfaces.add(getVideoImageReader().getSurface());
        // Both the reader surface and the picture surface must be in the session's output list, or
        // picture capture cannot target them later.
        surfaces.add(pictureController.getSurface());
        try {
            previewBuilder = setupPreviewBuilder(cameraDevice, surfaces);
        } catch (KSCameraSDKException.CreateCaptureRequestFailedException e) {
            createSessionCallback.onFailure(FailureType.ERROR,
                    ErrorCode.CAMERA_2_CREATE_CAPTURE_REQUEST_FAILED, e);
            return;
        }
        // Only the reader is a target of the preview request; the picture surface stays configured
        // but receives no preview frames.
        previewBuilder.addTarget(getVideoImageReader().getSurface());

        // Has to run after the builder exists because it also collects the builder's default FPS
        // range.
        initAfterSetupPreviewBuilder();

        Log.i(TAG, "start preview, seting denoise mode");
        int[] availableNoiseReductionModes = characteristics
                .get(CameraCharacteristics.NOISE_REDUCTION_AVAILABLE_NOISE_REDUCTION_MODES);
        if (CameraUtils.isContains(availableNoiseReductionModes, CaptureRequest.NOISE_REDUCTION_MODE_FAST)) {
            previewBuilder.set(CaptureRequest.NOISE_REDUCTION_MODE, CaptureRequest.NOISE_REDUCTION_MODE_FAST);
        }
        // Set the AE mode
        previewBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);
        int[] availableAFModes = characteristics
                .get(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES);
        if (CameraUtils.isContains(availableAFModes, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_VIDEO)) {
            previewBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_VIDEO);
        }

        // Set AWB
        previewBuilder.set(CaptureRequest.CONTROL_AWB_MODE, AWBMode);

        int[] antiBandingModes = characteristics
                .get(CameraCharacteristics.CONTROL_AE_AVAILABLE_ANTIBANDING_MODES);
        if (CameraUtils.isContains(antiBandingModes, CaptureRequest.CONTROL_AE_ANTIBANDING_MODE_AUTO)) {
            previewBuilder.set(CaptureRequest.CONTROL_AE_ANTIBANDING_MODE, CaptureRequest.CONTROL_AE_ANTIBANDING_MODE_AUTO);
        }

        // Uses the ranges collected just above; with no matching range the builder's default range
        // is left in place.
        setFps(cameraSessionConfig.frameRate);

        // Reset here so a restart with stabilization turned off does not keep the previous type.
        captureStabilizationType = DaenerysCaptureStabilizationType.kStabilizationTypeNone;
        if (isSupportLensStabilization()) {
            if (cameraSessionConfig.videoStabilizationEnabledIfSupport) {
                previewBuilder.set(CaptureRequest.LENS_OPTICAL_STABILIZATION_MODE,
                        CaptureRequest.LENS_OPTICAL_STABILIZATION_MODE_ON);
                captureStabilizationType = DaenerysCaptureStabilizationType.kStabilizationTypeSystemOIS;
            } else {
                previewBuilder.set(CaptureRequest.LENS_OPTICAL_STABILIZATION_MODE,
                        CaptureRequest.LENS_OPTICAL_STABILIZATION_MODE_OFF);
            }
        }
        if (cameraSessionConfig.videoStabilizationEnabledIfSupport) {
            if (isSupportSystemVideoStabilization()) {
                previewBuilder.set(CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE,
                        CameraMetadata.CONTROL_VIDEO_STABILIZATION_MODE_ON);
                // When OIS was already switched on above, enabling EIS as well yields the combined
                // type.
                captureStabilizationType =
                        captureStabilizationType == DaenerysCaptureStabilizationType.kStabilizationTypeSystemOIS
                                ? DaenerysCaptureStabilizationType.kStabilizationTypeSystemBothOISAndEIS
                                : DaenerysCaptureStabilizationType.kStabilizationTypeSystemEIS;
                Log.e(TAG, "EIS is enabled");
            } else {
                Log.e(TAG, "EIS is not supported on this phone");
            }
        }
        // Runs after the system settings, so vendor features found here replace the stabilization
        // type chosen so far.
        enableVenderFeaturesBeforeCreateCaptureSession();
        try {
            // Success continues in CaptureSessionStateCallback.onConfigured, which starts the
            // repeating preview.
            createCaptureSession(surfaces, new CaptureSessionStateCallback(this),
                    cameraThreadHandler);
        } catch (KSCameraSDKException.CreateCaptureRequestFailedException e) {
            createSessionCallback.onFailure(FailureType.ERROR,
                    ErrorCode.CAMERA_2_CREATE_CAPTURE_SESSION_FAILED, e);
        }
    }

    /**
     * Any exception from closing is ignored and the field is cleared regardless, so a following
     * startCaptureSession can proceed.
     */
    private void stopCaptureSession() {
        if (captureSession != null) {
            try {
                captureSession.close();
            } catch (Throwable e) {
            } finally {
                captureSession = null;
            }
        }
    }

    /**
     * Keeps the open device and reader and rebuilds the request from the current config, for
     * example after a stabilization change.
     */
    private void restartCaptureSession() {
        stopCaptureSession();
        startCaptureSession();
    }

    // Vendor feature ids: 1 = OIS, 2 = EIS.
    private void enableVenderFeaturesBeforeCreateCaptureSession() {
        // A null list means no vendor support, leaving the system stabilization type as set; with
        // stabilization enabled and both ids listed, the type ends as VendorBothOISAndEIS.
        ArrayList<Integer> supportedFeatures = venderCamera2ExtendManager
                .getSupportFeaturesBeforeCreateCaptureSession(cameraId, previewSize);
        if (supportedFeatures == null) return;
        ArrayList<Integer> features = new ArrayList<>();
        if (cameraSessionConfig.videoStabilizationEnabledIfSupport) {
            if (supportedFeatures.contains(1)) {
                features.add(1);
                captureStabilizationType = DaenerysCaptureStabilizationType.kStabilizationTypeVendorOIS;
            }
            if (supportedFeatures.contains(2)) {
                features.add(2);
                captureStabilizationType =
                        captureStabilizationType == DaenerysCaptureStabilizationType.kStabilizationTypeVendorOIS
                                ? DaenerysCaptureStabilizationType.kStabilizationTypeVendorBothOISAndEIS
                                : DaenerysCaptureStabilizationType.kStabilizationTypeVendorEIS;
            }
        }
        // Features are enabled only when at least one was selected.
        if (!features.isEmpty()) {
            venderCamera2ExtendManager.setFeatureEnabledBeforeCreateCaptureSession(features, true);
        }
    }

    /**
     * True when the vendor manager lists OIS or EIS for this camera and preview size.
     */
    private boolean isSupportVenderVideoStabilization() {
        ArrayList<Integer> supportedFeatures = venderCamera2ExtendManager
                .getSupportFeaturesBeforeCreateCaptureSession(cameraId, previewSize);
        if (supportedFeatures == null) return false;
        return supportedFeatures.contains(1) ||
                supportedFeatures.contains(2);
    }

    /**
     * Subclasses create the request builder for the given device and output surfaces, throwing
     * CreateCaptureRequestFailedException on failure, which startCaptureSession reports.
     */
    protected abstract CaptureRequest.Builder setupPreviewBuilder(CameraDevice camera, List<Surface> surfaces)
            throws KSCameraSDKException.CreateCaptureRequestFailedException;

    /**
     * Wraps access, argument and state errors into CreateCaptureRequestFailedException so callers
     * handle one exception type.
     */
    protected void createCaptureSession(@NonNull List<Surface> outputs,
                                        @NonNull CameraCaptureSession.StateCallback callback,
                                        Handler handler)
            throws KSCameraSDKException.CreateCaptureRequestFailedException {
        try {
            cameraDevice.createCaptureSession(outputs, callback, handler);
        } catch (CameraAccessException e) {
            e.printStackTrace();
            throw new KSCameraSDKException.CreateCaptureRequestFailedException(e.getMessage());
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            throw new KSCameraSDKException.CreateCaptureRequestFailedException(e.getMessage());
        } catch (IllegalStateException e) {
            e.printStackTrace();
            throw new KSCameraSDKException.CreateCaptureRequestFailedException(e.getMessage());
        }
    }

    /**
     * Closes the capture session before the reader and the device; the null checks let it run when
     * some of them were never created.
     */
    @Override
    @CameraThread
    public void stop() {
        checkIsOnCameraThread();
        Log.d(TAG, "Camera2Session stopping...");
        stopCaptureSession();
        if (videoImageReader != null) {
            videoImageReader.close();
            videoImageReader = null;
        }
        if (cameraDevice != null) {
            cameraDevice.close();
            cameraDevice = null;
        }
        pictureController.stop();
        Log.d(TAG, "Camera2Session stop done");
    }

    /**
     * Empty array when characteristics are missing; otherwise the YUV_420_888 output sizes of this
     * camera.
     */
    @Override
    public Size[] getPreviewSizes() {
        if (characteristics != null) {
            StreamConfigurationMap streamConfigurationMap =
                    characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            return Size.arrayFromAndroidSize(streamConfigurationMap.getOutputSizes(ImageFormat.YUV_420_888));
        } else {
            Log.e(TAG, "getPreviewSizes in wrong state");
            return new Size[0];
        }
    }

    /**
     * JPEG output sizes; null rather than an empty array when the stream map is missing.
     */
    @Override
    public Size[] getPictureSizes() {
        if (characteristics != null) {
            StreamConfigurationMap streamConfigurationMap =
                    characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            return streamConfigurationMap != null
                    ? Size.arrayFromAndroidSize(streamConfigurationMap.getOutputSizes(ImageFormat.JPEG))
                    : null;
        } else {
            Log.e(TAG, "getPictureSizes in wrong state");
            return new Size[0];
        }
    }

    @Override
    public Size[] getRecordingSizes() {
        if (characteristics != null) {
            StreamConfigurationMap streamConfigurationMap =
                    characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            return Size.arrayFromAndroidSize(streamConfigurationMap.getOutputSizes(ImageFormat.YUV_420_888));
        } else {
            Log.e(TAG, "getRecordingSizes in wrong state");
            return new Size[0];
        }
    }

    @Override
    @NonNull
    final public Camera2ZoomController getZoomController() {
        return zoomController;
    }

    @Override
    @NonNull
    final public Camera2FlashController getFlashController() {
        return flashController;
    }

    /**
     * Starts the repeating preview; on failure it reports CAMERA_2_SET_CAPTURE_REQUEST_FAILED and
     * returns false, so onConfigured skips onDone.
     */
    protected boolean startPreview() {
        try {
            setCaptureRequest(true);
            return true;
        } catch (KSCameraSDKException.SetCaptureRequestFailedException e) {
            e.printStackTrace();
            Log.e(TAG, e.getMessage());
            createSessionCallback.onFailure(FailureType.ERROR,
                    ErrorCode.CAMERA_2_SET_CAPTURE_REQUEST_FAILED, e);
            return false;
        }
    }

    /**
     * Sends the current builder state either as a repeating request or as a single capture; each
     * call gets a new PreviewCaptureCallback, and every exception becomes
     * SetCaptureRequestFailedException.
     */
    protected void setCaptureRequest(boolean isRepeating)
            throws KSCameraSDKException.SetCaptureRequestFailedException {
        metadataBuilder.clear();
        PreviewCaptureCallback captureCallback = new PreviewCaptureCallback(this);
        try {
            if (isRepeating) {
                captureSession.setRepeatingRequest(previewBuilder.build(),
                        captureCallback, cameraThreadHandler);
            } else {
                captureSession.capture(previewBuilder.build(),
                        captureCallback, cameraThreadHandler);
            }
        } catch (CameraAccessException e) {
            e.printStackTrace();
            throw new KSCameraSDKException.SetCaptureRequestFailedException(e.getMessage());
        } catch (SecurityException e) {
            e.printStackTrace();
            throw new KSCameraSDKException.SetCaptureRequestFailedException(e.getMessage());
        } catch (IllegalStateException e) {
            e.printStackTrace();
            throw new KSCameraSDKException.SetCaptureRequestFailedException(e.getMessage());
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            throw new KSCameraSDKException.SetCaptureRequestFailedException(e.getMessage());
        }
    }

    /**
     * Fills the frame metadata only when someone listens for frames; the timestamp is the time the
     * result arrives, not a sensor timestamp.
     */
    final void updatePreviewMetaData(CaptureResult result) {
        if (dataListener != null) {
            metadataBuilder.clear();
            metadataBuilder.setTimeStampMs(TimeUnit.NANOSECONDS.toMillis(System.nanoTime()));
            if (result.get(CaptureResult.SENSOR_EXPOSURE_TIME) != null) {
                // Exposure time is reported in nanoseconds, so dividing by 1000 gives
                // microseconds.
                metadataBuilder.setExposureTimeUs(result.get(CaptureResult.SENSOR_EXPOSURE_TIME) / 1000);
            }
            if (result.get(CaptureResult.SENSOR_SENSITIVITY) != null) {
                // ISO gain is relative to the lowest sensitivity: a result of 400 with a minimum
                // of 100 gives 4.0, and the analog gain uses the maximum analog sensitivity the
                // same way.
                int minIso =
                        characteristics.get(CameraCharacteristics.SENSOR_INFO_SENSITIVITY_RANGE).getLower();
                metadataBuilder.setIsoGain(
                        result.get(CaptureResult.SENSOR_SENSITIVITY) / (float) minIso);
                if (characteristics
                        .get(CameraCharacteristics.SENSOR_MAX_ANALOG_SENSITIVITY) != null) {
                    metadataBuilder.setAnalogIsoGain(characteristics
                            .get(CameraCharacteristics.SENSOR_MAX_ANALOG_SENSITIVITY) / (float) minIso);
                }
            }
        }
    }


    /**
     * Takes the first camera whose facing matches; if none matches it falls back to the first
     * camera, and with no cameras at all it throws, which the constructor reports.
     */
    private void chooseCamera(boolean useFrontCamera) throws IllegalArgumentException {
        final String[] devices = getDeviceNames();

        for (String device : devices) {
            if (useFrontCamera && isFrontFacing(device)) {
                cameraId = device;
                break;
            }

            if (!useFrontCamera && isBackFacing(device)) {
                cameraId = device;
                break;
            }
        }

        if (cameraId == null) {
            if (devices.length > 0) {
                cameraId = devices[0];
            } else {
                throw new IllegalArgumentException("Cannot find camera.");
            }
        }
    }

    /**
     * An access failure yields an empty list, which makes chooseCamera throw "Cannot find camera."
     */
    private String[] getDeviceNames() {
        try {
            return cameraManager.getCameraIdList();
        } catch (CameraAccessException e) {
            Log.d(TAG, "camera access exception: " + e);
            return new String[]{};
        }
    }

    /**
     * A camera whose characteristics cannot be read counts as not front facing.
     */
    private boolean isFrontFacing(String deviceName) {

        CameraCharacteristics characteristics = getCameraCharacteristics(deviceName);

        return characteristics != null && characteristics.get(CameraCharacteristics.LENS_FACING)
                == CameraCharacteristics.LENS_FACING_FRONT;
    }

    /**
     * A camera whose characteristics cannot be read counts as not back facing.
     */
    private boolean isBackFacing(String deviceName) {

        CameraCharacteristics characteristics = getCameraCharacteristics(deviceName);

        return characteristics != null && characteristics.get(CameraCharacteristics.LENS_FACING)
                == CameraCharacteristics.LENS_FACING_BACK;
    }

    /**
     * Returns null on access or state errors so the facing checks can skip that camera.
     */
    private CameraCharacteristics getCameraCharacteristics(String deviceName) {
        try {
            return cameraManager.getCameraCharacteristics(deviceName);
        } catch (CameraAccessException e) {
            e.printStackTrace();
            return null;
        } catch (IllegalStateException e) {
            e.printStackTrace();
            return null;
        }
    }

    private void printCharacteristics(CameraCharacteristics characteristics) {
        Log.d(TAG, "INFO_SUPPORTED_HARDWARE_LEVEL : " + characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL));
        Log.d(TAG, "SENSOR_INFO_EXPOSURE_TIME_RANGE : " + characteristics.get(CameraCharacteristics.SENSOR_INFO_EXPOSURE_TIME_RANGE));
        Log.d(TAG, "SENSOR_INFO_SENSITIVITY_RANGE : " + characteristics.get(CameraCharacteristics.SENSOR_INFO_SENSITIVITY_RANGE));
        Log.d(TAG, "SENSOR_MAX_ANALOG_SENSITIVITY : " + characteristics.get(CameraCharacteristics.SENSOR_MAX_ANALOG_SENSITIVITY));
        Log.d(TAG, "CONTROL_AE_COMPENSATION_STEP : " + characteristics.get(CameraCharacteristics.CONTROL_AE_COMPENSATION_STEP));
        Log.d(TAG, "CONTROL_AE_COMPENSATION_RANGE : " + characteristics.get(CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE));
    }

    /**
     * Rotation the frames need: the device rotation is negated for the back camera and added to
     * the sensor orientation, so a back sensor at 90 with a device orientation of 90 gives (90 +
     * 270) % 360 = 0, and 0 gives (90 + 360) % 360 = 90.
     */
    protected int getFrameOrientation() {
        int rotation = Utils.getDeviceOrientation(context);
        if (!cameraSessionConfig.useFrontCamera) {
            rotation = 360 - rotation;
        }
        // Without characteristics, fall back to the usual sensor orientation of front/back cameras.
        int sensorOrientation = characteristics == null
                ? (cameraSessionConfig.useFrontCamera ? 270 : 90)
                : characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
        return (sensorOrientation + rotation) % 360;
    }

    /**
     * Compares the calling thread with the looper thread of cameraThreadHandler and throws
     * IllegalStateException on a mismatch.
     */
    final void checkIsOnCameraThread() {
        if (Thread.currentThread() != cameraThreadHandler.getLooper().getThread()) {
            throw new IllegalStateException("Wrong Thread");
        }
    }

    /**
     * Maps view coordinates into camera coordinates using the current preview and crop sizes and
     * the zoom crop rectangle.
     */
    public Matrix getMatrixViewToArea(Size surfaceSize, DisplayLayout displayLayout) {
        return Camera2Utils.getMatrixForCameraArea(
                characteristics,
                cameraSessionConfig.useFrontCamera,
                Utils.getDeviceOrientation(context),
                getCameraOrientation(),
                surfaceSize,
                previewSize,
                previewCropSize,
                displayLayout,
                getZoomController().getCropRect());
    }

    /**
     * Needs characteristics to be set; the sensor orientation is unboxed from the lookup.
     */
    @Override
    public int getCameraOrientation() {
        int cameraOritentation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
        return cameraOritentation;
    }

    @Override
    public String getCameraId() {
        return cameraId;
    }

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
        return pictureController.getPictureCropSize();
    }

    @Override
    public Camera2AFAEController getAFAEController() {
        return afaeController;
    }

    /**
     * Changing the flag updates the shared config; the capture session restarts only when system
     * or vendor stabilization is reported, otherwise the flag applies at the next
     * startCaptureSession.
     */
    @Override
    public void enableVideoStabilizationIfSupport(boolean enable) {
        if (enable == cameraSessionConfig.videoStabilizationEnabledIfSupport) {
            return;
        }
        cameraSessionConfig.videoStabilizationEnabledIfSupport = enable;
        if (isSupportSystemVideoStabilization() || isSupportVenderVideoStabilization()) {
            restartCaptureSession();
        }
    }

    @Override
    public DaenerysCaptureStabilizationType getVideoStabilizationType() {
        return captureStabilizationType;
    }

    /**
     * Caps the rate at the configured one, so a request for 60 with a configured 30 uses 30, then
     * resends the repeating request so the new range takes effect.
     */
    @Override
    @CameraThread
    public void setAdaptedCameraFps(int frameRate) {
        int adaptedFrameRate = Math.min(frameRate, cameraSessionConfig.frameRate);
        setFps(adaptedFrameRate);
        startPreview();
    }

    /**
     * Among ranges that contain the frame rate it picks the one with the lowest lower bound and
     * then caps its upper bound at the frame rate: for 24 with [15,30], [30,30] and [7,30] it
     * picks [7,30] and sets [7,24]; ties keep the earlier range.
     */
    private void setFps(int frameRate) {
        Range<Integer> targetFpsRange = null;
        for (Range<Integer> item : supportedPreviewFpsRanges) {
            if (item.getUpper() < frameRate || frameRate < item.getLower()) {
                continue;
            }
            if (targetFpsRange == null || item.getLower() < targetFpsRange.getLower()) {
                targetFpsRange = item;
            }
        }
        if (targetFpsRange != null) {
            Range<Integer> newRange = new Range<Integer>(targetFpsRange.getLower(), frameRate);
            Log.d(TAG, "selectFpsRange : " + newRange.getLower() + " ~ " + newRange.getUpper());
            previewBuilder.set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, newRange);
        }
    }

    private boolean enableSystemVideoStabilizationIfSupport(boolean on) {
        if (isSupportSystemVideoStabilization()) {
            if (on) {
                previewBuilder.set(CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE,
                        CameraMetadata.CONTROL_VIDEO_STABILIZATION_MODE_ON);
            } else {
                previewBuilder.set(CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE,
                        CameraMetadata.CONTROL_VIDEO_STABILIZATION_MODE_OFF);
            }
            return true;
        } else {
            Log.w(TAG, "SystemVideoStabilization is not supported for camera " + cameraId);
            return false;
        }
    }

    // System EIS is never reported as supported.
    private boolean isSupportSystemVideoStabilization() {
        boolean EISSupported = false;
        return EISSupported;
    }

    /**
     * True when the lens lists the optical stabilization ON mode.
     */
    private boolean isSupportLensStabilization() {
        boolean OISSupported = false;
        if (characteristics != null
                && characteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_OPTICAL_STABILIZATION) != null) {
            int[] modes = characteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_OPTICAL_STABILIZATION);
            for (int mode : modes) {
                if (mode == CameraMetadata.LENS_OPTICAL_STABILIZATION_MODE_ON) {
                    OISSupported = true;
                    break;
                }
            }
        }
        return OISSupported;
    }

    /**
     * Reads the focal length from the latest capture result, giving 0 before any result arrives or
     * when the lens does not report it.
     */
    @Override
    public float getFocalLength() {
        float focalLength = 0;
        if (captureResult != null) {
            Float lensFocalLength = captureResult.get(CaptureResult.LENS_FOCAL_LENGTH);
            focalLength = lensFocalLength == null ? focalLength : lensFocalLength;
        } else {
            Log.e(TAG, "getFocalLength: captureResult is null");
        }
        return focalLength;
    }

    /**
     * Angle = 2*atan(sensorWidth / (2*focalLength)) in degrees; a 5.6 mm wide sensor at 4.0 mm
     * gives about 70 degrees.
     */
    @Override
    public float getHorizontalViewAngle() {
        if (horizontalViewAngle <= 0) {
            if (characteristics != null) {
                SizeF sensorSize = characteristics.get(CameraCharacteristics.SENSOR_INFO_PHYSICAL_SIZE);
                float focalLength = getFocalLength();
                if (sensorSize != null && focalLength > 0) {
                    horizontalViewAngle = (float) Math.toDegrees((float) (2 * Math.atan(sensorSize.getWidth() / (2 * focalLength))));
                }
            } else {
                Log.e(TAG, "getHorizontalViewAngle: characteristics is null ");
                horizontalViewAngle = 0;
            }
        }
        return horizontalViewAngle;
    }

    @Override
    public void takePicture() {
        pictureController.takePicture();
    }

    private void initAfterSetupPreviewBuilder() {
        initSupportedPreviewFpsRange();
    }

    /**
     * Rebuilt from scratch each time; the builder's default range is added as well so setFps can
     * match it.
     */
    private void initSupportedPreviewFpsRange() {
        supportedPreviewFpsRanges.clear();
        if (characteristics == null || previewBuilder == null) {
            return;
        }
        Range<Integer>[] ranges = characteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);
        if (ranges != null) {
            for (Range<Integer> item : ranges) {
                supportedPreviewFpsRanges.add(item);
            }
        }
        Range<Integer> previewBuildrRange = previewBuilder.get(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE);
        if (previewBuildrRange != null) {
            supportedPreviewFpsRanges.add(previewBuildrRange);
        }
    }

    public boolean isFrontCamera() {
        return cameraSessionConfig.useFrontCamera;
    }

    /**
     * Device callbacks arrive on cameraThreadHandler; opening continues into the capture session,
     * while a disconnect or an error stops the session before reporting the failure.
     */
    private class CameraStateCallback extends CameraDevice.StateCallback {
        @Override
        @CameraThread
        public void onOpened(@NonNull CameraDevice camera) {
            checkIsOnCameraThread();
            Log.d(TAG, "Camera Opened");
            cameraDevice = camera;
            startCaptureSession();
        }

        @Override
        @CameraThread
        public void onDisconnected(@NonNull CameraDevice camera) {
            checkIsOnCameraThread();
            Log.d(TAG, "Camera onDisconnected");
            stop();
            createSessionCallback.onFailure(FailureType.DISCONNECTED,
                    com.kwai.camerasdk.models.ErrorCode.CAMERA_DISCONNECTED,
                    new Exception("Camera2 OnDisconnected"));
        }

        @Override
        @CameraThread
        public void onError(@NonNull CameraDevice camera, int errorCode) {
            checkIsOnCameraThread();
            Log.d(TAG, "Camera onError");
            stop();
            // The camera's numeric error code travels only as the exception message.
            createSessionCallback.onFailure(FailureType.ERROR,
                    com.kwai.camerasdk.models.ErrorCode.CAMREA_2_ONERROR,
                    new Exception("" + errorCode));
        }

        @Override
        @CameraThread
        public void onClosed(@NonNull CameraDevice camera) {
            Log.d(TAG, "Camera device is closed");
        }
    }

}
