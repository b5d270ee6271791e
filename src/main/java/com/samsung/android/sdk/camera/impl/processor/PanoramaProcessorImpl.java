/*
 * Runs a native panorama stitcher on camera preview frames. initialize reads the chosen camera's
 * characteristics to work out the sensor orientation relative to the display and the field-of-view
 * angles, and passes them to the native processor. It then opens an ImageReader whose frames, on a
 * background thread, are copied into one direct buffer and sent to native code while capture is
 * STARTED. A state field (IDLE, STARTED, PROCESSING), guarded by the instance monitor, gates
 * start, stop and cancel. Native messages come back through nativeListener and are reposted to the
 * caller's handler; the final JPEG or an error returns the state to IDLE.
 */
package com.samsung.android.sdk.camera.impl.processor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Size;
import android.util.SizeF;
import android.view.Surface;
import android.view.WindowManager;

import com.samsung.android.sdk.camera.impl.internal.ImageFactory;
import com.samsung.android.sdk.camera.impl.internal.NativeProcessor;
import com.samsung.android.sdk.camera.impl.internal.NativeUtil;
import com.samsung.android.sdk.camera.impl.internal.ParameterMap;
import com.samsung.android.sdk.camera.impl.internal.Preconditions;
import com.samsung.android.sdk.camera.impl.internal.RgbaBitmapDecoder;
import com.samsung.android.sdk.camera.internal.CameraReflectionBridge;

import java.nio.ByteBuffer;

import core.BaseProcessor;
import core.CameraProcessor;
import core.ProcessorParameter;

public class PanoramaProcessorImpl extends BaseProcessor {

    private static final String TAG = "SEC_SDK/" + PanoramaProcessorImpl.class.getSimpleName();

    /**
     * Message codes the native processor reports to onMessage, alongside the generic codes 1
     * (error) and 64 (still image) handled there.
     */
    private static final int MSG_RECT_CENTER_POINT = 5010;
    private static final int MSG_PROGRESS_STITCHING = 5011;
    private static final int MSG_CAPTURED = 5012;
    private static final int MSG_DIRECTION = 5013;
    private static final int MSG_LIVE_PREVIEW_DATA = 5014;
    private static final int MSG_CAPTURED_MAX_FRAMES = 5015;
    private static final int MSG_CAPTURED_MAX_STITCH = 5016;
    private static final int MSG_WARN_MOVE_SLOWLY = 5020;

    private PANORAMA_STATE state = PANORAMA_STATE.IDLE;
    /**
     * The lock is the instance itself, so these synchronized blocks share one monitor with the
     * synchronized methods. A state change made by a callback cannot interleave with start, stop,
     * cancel or initialize.
     */
    private final Object lock = this;
    private final NativeProcessor nativeProcessor;
    private ProcessorMetadata parameters;
    /**
     * One reusable direct buffer that holds a full frame as NV21, width*height*3/2 bytes (1280x720
     * gives 1,382,400). It is allocated in initialize and dropped in deinitialize.
     */
    private ByteBuffer buffer = null;

    private int cameraId;
    private Size previewSize;

    private HandlerThread backgroundThread;
    private Handler backgroundHandler;

    private CameraManager cameraManager;
    private WindowManager windowManager;
    private int lensFacing = CameraCharacteristics.LENS_FACING_BACK;
    private int sensorOrientation;
    private int[] sensorAngles;

    private ImageReader imageReader;

    private Handler callbackHandler;
    private Listener listener;

    /**
     * Runs on backgroundHandler's thread, because initialize registers it with that handler.
     */
    private ImageReader.OnImageAvailableListener imageAvailableListener = new ImageReader.OnImageAvailableListener() {

        @Override
        public void onImageAvailable(ImageReader reader) {
            CameraReflectionBridge.SdkLogger.debug(TAG, "onImageAvailable..");
            Image i = null;
            try {
                // acquireLatestImage drops older queued frames, so under load the native side sees
                // only the newest preview frame.
                i = reader.acquireLatestImage();
                if (i != null) {
                    synchronized (lock) {
                        // Frames that arrive in IDLE or PROCESSING are discarded, though they are
                        // still closed below.
                        if (state == PANORAMA_STATE.STARTED) {
                            NativeUtil.copyImageToBuffer(i, buffer);
                            nativeProcessor.sendData(16, buffer);
                        }
                    }
                }
            } finally {
                // The reader was created with at most three images, so an image that is not closed
                // here would soon stop new frames from being acquired.
                if (i != null) {
                    i.close();
                }
            }
        }
    };

    /* package */ NativeProcessor.ResultListener nativeListener = new NativeProcessor.ResultListener() {

        @Override
        public void onMessage(int msg, int arg1, int arg2, ByteBuffer data) {
            // The handler and listener are read once into locals, so a concurrent
            // setEventCallback(null) cannot clear them between the null check and the post. The
            // listener is used only when a handler is set.
            final Handler callbackHandler = PanoramaProcessorImpl.this.callbackHandler;
            final Listener listener = callbackHandler != null ? PanoramaProcessorImpl.this.listener : null;
            switch (msg) {
                // call from native
                // error reported by the native processor
                case 1:
                    CameraReflectionBridge.SdkLogger.debug(TAG, "NATIVE_PROCESSOR_MSG_ERROR: " + arg1);
                    if(listener != null) {
                        // The state goes back to IDLE on the callback thread before the listener
                        // runs, so onError may call start() again.
                        callbackHandler.post(() -> {
                            synchronized (lock) {
                                state = PANORAMA_STATE.IDLE;
                            }
                            listener.onError(arg1);
                        });
                    }
                    break;
                // resulting still image
                case 64:
                    CameraReflectionBridge.SdkLogger.debug(TAG, "NATIVE_PROCESSOR_MSG_STILL_IMAGE");
                    // The JPEG image is built from the native data whether or not a listener is
                    // attached.
                    final Image image = ImageFactory.createImage(data, ImageFormat.JPEG, arg1, arg2);
                    if(listener != null) {
                        callbackHandler.post(() -> {
                            synchronized (lock) {
                                // Completing the result returns the state to IDLE, the only exit
                                // from PROCESSING besides an error.
                                state = PANORAMA_STATE.IDLE;
                            }
                            listener.onProcessCompleted(image);
                        });
                    }
                    break;
                case PanoramaProcessorImpl.MSG_RECT_CENTER_POINT:
                    CameraReflectionBridge.SdkLogger.debug(TAG, "NATIVE_PROCESSOR_MSG_PANORAMA_RECT_CENTER_POINT: x(" + arg1 + "), y(" + arg2 + ")");
                    if(listener != null) {
                        callbackHandler.post(() -> {
                            listener.onRectChanged(arg1, arg2);
                        });
                    }
                    break;
                case PanoramaProcessorImpl.MSG_PROGRESS_STITCHING:
                    CameraReflectionBridge.SdkLogger.debug(TAG, "NATIVE_PROCESSOR_MSG_PANORAMA_PROGRESS_STITCHING: " + arg1 + "/" + arg2);
                    if(listener != null) {
                        callbackHandler.post(() -> {
                            listener.onStitchingProgressed(arg1);
                        });
                    }
                    break;
                case PanoramaProcessorImpl.MSG_CAPTURED:
                    CameraReflectionBridge.SdkLogger.debug(TAG, "NATIVE_PROCESSOR_MSG_PANORAMA_CAPTURED");
                    // The per-frame capture notice is only logged and is not passed to the
                    // listener.
                    break;
                case PanoramaProcessorImpl.MSG_DIRECTION:
                    CameraReflectionBridge.SdkLogger.debug(TAG, "NATIVE_PROCESSOR_MSG_PANORAMA_DIR: direction(" + arg1 + ")");
                    if(listener != null) {
                        callbackHandler.post(() -> {
                            listener.onDirectionChanged(arg1);
                        });
                    }
                    break;
                case PanoramaProcessorImpl.MSG_LIVE_PREVIEW_DATA:
                    CameraReflectionBridge.SdkLogger.debug(TAG, "NATIVE_PROCESSOR_MSG_PANORAMA_LIVE_STITCHING_PREVIEW_DATA");
                    // The native buffer is released right after decoding, even with no listener
                    // attached. A null bitmap is not delivered.
                    final Bitmap bitmap = RgbaBitmapDecoder.decodeRgba(data, null);
                    NativeUtil.releaseBuffer(data);
                    if(listener != null && bitmap != null) {
                        callbackHandler.post(() -> {
                            listener.onLivePreviewDataStitched(bitmap);
                        });
                    }
                    break;
                case PanoramaProcessorImpl.MSG_CAPTURED_MAX_FRAMES:
                    CameraReflectionBridge.SdkLogger.debug(TAG, "NATIVE_PROCESSOR_MSG_PANORAMA_CAPTURED_MAX_FRAMES");
                    if(listener != null) {
                        callbackHandler.post(() -> {
                            listener.onMaxFramesCaptured();
                        });
                    }
                    break;
                case PanoramaProcessorImpl.MSG_CAPTURED_MAX_STITCH:
                    CameraReflectionBridge.SdkLogger.debug(TAG, "NATIVE_PROCESSOR_MSG_PANORAMA_CAPTURED_MAX_STITCH");
                    if(listener != null) {
                        callbackHandler.post(() -> {
                            // The max-stitch notice reaches the listener through the same
                            // onMaxFramesCaptured callback as the max-frames notice.
                            listener.onMaxFramesCaptured();
                        });
                    }
                    break;
                case PanoramaProcessorImpl.MSG_WARN_MOVE_SLOWLY:
                    CameraReflectionBridge.SdkLogger.debug(TAG, "NATIVE_PROCESSOR_MSG_PANORAMA_WARN_MOVE_SLOWLY");
                    if(listener != null) {
                        callbackHandler.post(() -> {
                            listener.onMoveSlowlyWarning();
                        });
                    }
                    break;
            }
        }
    };

    private enum PANORAMA_STATE {
        IDLE,
        STARTED,
        PROCESSING
    }

    /**
     * Creates the native processor with the base class's stream size list and pushes the defaults,
     * camera 0 and NV21 input. It then reads the parameters back, so the local copy holds what
     * native code accepted.
     */
    public PanoramaProcessorImpl(Context context, Size[] sizes) {
        super(context, sizes);

        ParameterMap nativeConfig = new ParameterMap();
        nativeConfig.put(ParameterMap.STREAM_SIZE_LIST, streamSizes);
        nativeProcessor = new NativeProcessor("com.samsung.android.sdk.camera.processor.panorama", nativeConfig);

        //set default value
        parameters = new ProcessorMetadata(nativeProcessor.getParameters(), getClass().getSuperclass());
        parameters.set(CameraProcessor.CAMERA_ID, 0);
        parameters.set(CameraProcessor.INPUT_FORMAT, ImageFormat.NV21);

        nativeProcessor.setParameters(parameters.getStore());

        parameters = new ProcessorMetadata(nativeProcessor.getParameters(), getClass().getSuperclass());

        // The camera service and window service are fetched once here; initialize needs both.
        cameraManager = (CameraManager)this.context.getSystemService(Context.CAMERA_SERVICE);
        windowManager = (WindowManager)this.context.getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * Snapshots the stream size and camera id from the current parameters; later parameter changes
     * do not resize anything until the next initialize. Any failure reading characteristics,
     * including a null value unboxed to int, becomes a RuntimeException before any thread or
     * reader is created. On success it starts the background thread, opens a three-image
     * YUV_420_888 reader at the preview size and initializes the native side on that thread's
     * handler.
     */
    @Override
    public synchronized void initialize() {
        checkNotClosed();
        checkNotInitialized();

        previewSize = parameters.get(CameraProcessor.STREAM_SIZE);
        cameraId = parameters.get(CameraProcessor.CAMERA_ID);

        try {
            CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(Integer.toString(cameraId));

            int sensorOrientationBaseNatural = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
            lensFacing = characteristics.get(CameraCharacteristics.LENS_FACING);
            sensorOrientation = computeSensorOrientation(lensFacing, sensorOrientationBaseNatural);

            SizeF sensorPhysicalSize = characteristics.get(CameraCharacteristics.SENSOR_INFO_PHYSICAL_SIZE);
            // Only the first listed focal length is used for the angle calculation.
            float focalLength = characteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS)[0];
            sensorAngles = computeSensorAngles(sensorPhysicalSize, previewSize, focalLength);
        } catch (Exception e) {
            CameraReflectionBridge.SdkLogger.error(TAG, "camera characteristics read fail");
            throw new RuntimeException("camera characteristics read fail.");
        }

        parameters.set(CameraProcessor.LENS_FACING, lensFacing);
        parameters.set(CameraProcessor.SENSOR_ORIENTATION, sensorOrientation);
        parameters.set(CameraProcessor.SENSOR_ANGLES, sensorAngles);
        nativeProcessor.setParameters(parameters.getStore());

        if(buffer == null) {
            buffer = ByteBuffer.allocateDirect(previewSize.getWidth() * previewSize.getHeight() * 3 / 2);
        }

        startBackgroundThread();

        imageReader = ImageReader.newInstance(previewSize.getWidth(), previewSize.getHeight(), ImageFormat.YUV_420_888, 3);
        imageReader.setOnImageAvailableListener(imageAvailableListener, backgroundHandler);
        nativeProcessor.initialize(backgroundHandler);

        state = PANORAMA_STATE.IDLE;
        setInitialized(true);
    }

    /**
     * Cancels a running capture before teardown. Any exception from cancel is swallowed, including
     * the one it throws in PROCESSING, so deinitialization always continues. The native side is
     * deinitialized before the thread stops and the reader closes.
     */
    @Override
    public synchronized void deinitialize() {
        checkNotClosed();
        checkInitialized();

        try {
            if (state != PANORAMA_STATE.IDLE) {
                cancel();
            }
        } catch (Exception e) {
        }

        nativeProcessor.deinitialize();
        stopBackgroundThread();
        imageReader.close();
        buffer = null;
        setInitialized(false);
    }

    @Override
    public ProcessorParameter getParameters() {
        checkNotClosed();
        // Returns a new wrapper around the current store, not the field itself.
        return new ProcessorMetadata(parameters.getStore(), getClass().getSuperclass());
    }

    @Override
    public void setParameters(ProcessorParameter parameter) {
        checkNotClosed();
        Preconditions.checkNotNullWithMessage(parameter, "SCameraProcessorParameter must not null");
        // Only ProcessorMetadata is accepted. After the push, the local copy is re-read from
        // native code, so values native code adjusts or rejects show up in later getParameters
        // calls.
        if(parameter instanceof ProcessorMetadata) {
            ProcessorMetadata metadata = (ProcessorMetadata)parameter;
            nativeProcessor.setParameters(metadata.getStore());
            parameters = new ProcessorMetadata(nativeProcessor.getParameters(), getClass().getSuperclass());
        } else {
            throw new IllegalArgumentException("Malformed SCameraProcessorParameter.");
        }
    }

    @Override
    public void setEventCallback(
        BaseProcessor.Listener listener, Handler handler) {
        checkNotClosed();
        checkInitialized();
        // A non-null listener attaches nativeListener. A null listener clears both fields and
        // detaches it, so later native messages are not delivered.
        Handler h = resolveHandler(handler, listener);
        if (listener != null) {
            this.callbackHandler = h;
            this.listener = listener;
            nativeProcessor.setResultListener(nativeListener);
        } else {
            this.callbackHandler = null;
            this.listener = null;
            nativeProcessor.setResultListener((NativeProcessor.ResultListener)null);
        }
    }

    private void startBackgroundThread() {
        backgroundThread = new HandlerThread("PANORAMA_BG_Thread");
        backgroundThread.start();
        backgroundHandler = new Handler(backgroundThread.getLooper());
    }

    private void stopBackgroundThread() {
        if(backgroundThread != null) {
            // quitSafely lets messages already queued finish before the looper stops, and join
            // waits for the thread to end. If join is interrupted, the fields keep their old
            // values.
            backgroundThread.quitSafely();
            try {
                backgroundThread.join();
                backgroundThread = null;
                backgroundHandler = null;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Converts the sensor's orientation from natural device orientation to the current display
     * rotation. Back camera with sensor 90 and display ROTATION_90: (90-90+360)%360 = 0. Front
     * camera with sensor 270 and ROTATION_0: (360-(270%360))%360 = 90.
     */
    private int computeSensorOrientation(int lensFacing, int sensorOrientationBaseNatural) {
        int rotation = windowManager.getDefaultDisplay().getRotation();
        int deg;
        switch(rotation) {
            case Surface.ROTATION_0:
                deg = 0;
                break;
            case Surface.ROTATION_90:
                deg = 90;
                break;
            case Surface.ROTATION_180:
                deg = 180;
                break;
            case Surface.ROTATION_270:
                deg = 270;
                break;
            default:
                // Any other value is used as the raw rotation constant.
                deg = rotation;
                break;
        }
        int sensorOrientationBaseDisplay = (lensFacing == CameraCharacteristics.LENS_FACING_FRONT) ? (360 - ((sensorOrientationBaseNatural + deg) % 360)) % 360 : (sensorOrientationBaseNatural - deg + 360) % 360;

        CameraReflectionBridge.SdkLogger.verbose(TAG, "sensor orientation base display: " + sensorOrientationBaseDisplay);
        return sensorOrientationBaseDisplay;
    }

    /**
     * Crops the physical sensor to the preview's aspect ratio, then takes each angle as
     * 2*atan(d/(2f)) in degrees, cut down to an int. Sensor 5.76x4.29 mm, preview 1920x1080,
     * f=4.2: the sensor is narrower, so d_h becomes 4.29*1.3427/1.7778 = 3.24. This gives 68
     * degrees horizontally and 42 vertically.
     */
    private int[] computeSensorAngles(SizeF sensorSize, Size previewSize, float focalLength) {
        float sensorRatio = sensorSize.getWidth() / sensorSize.getHeight();
        float previewRatio = (float)previewSize.getWidth() / (float)previewSize.getHeight();
        float d_w = sensorSize.getWidth(), d_h = sensorSize.getHeight();
        if(sensorRatio > previewRatio) {
            // The sensor is wider than the preview, so the usable width shrinks to match the
            // preview ratio.
            d_w *= previewRatio / sensorRatio;
        } else if (sensorRatio < previewRatio) {
            // Equal to multiplying by sensorRatio/previewRatio: the sensor is taller than the
            // preview, so the usable height shrinks.
            d_h *= 1.f/previewRatio / (1.f/sensorRatio);
        }
        int[] sensorAngles = new int[2];

        sensorAngles[0] = (int)((double)Math.atan((double)( (double)(d_w / focalLength) / 2.) )*2. *180./Math.PI);
        sensorAngles[1] = (int)((double)Math.atan((double)( (double)(d_h / focalLength) / 2.) )*2. *180./Math.PI);

        CameraReflectionBridge.SdkLogger.verbose(TAG, "sensor horizontal angle: "+sensorAngles[0]+", vertical angle: "+sensorAngles[1]);

        return sensorAngles;
    }



    @Override
    public synchronized Surface getInputSurface() {
        checkNotClosed();
        checkInitialized();

        // The camera session must send preview frames to this surface for them to reach the
        // stitcher.
        return imageReader.getSurface();
    }

    /**
     * Allowed only from IDLE. The state becomes STARTED only after message 1000 is sent, and from
     * then on the image listener forwards frames.
     */
    @Override
    public synchronized void start() {
        checkNotClosed();
        checkInitialized();

        if(state != PANORAMA_STATE.IDLE) {
            throw new IllegalStateException("SCameraPanoramaProcessor is already started");
        }
        CameraReflectionBridge.SdkLogger.verbose(TAG, "start");
        nativeProcessor.sendMessage(1000, 0, 0);
        state = PANORAMA_STATE.STARTED;
    }

    /**
     * Moves STARTED to PROCESSING, which stops frame forwarding. The state returns to IDLE only
     * when the native side reports the final image or an error. Calling it in IDLE or PROCESSING
     * throws.
     */
    @Override
    public synchronized void stop() {
        checkNotClosed();
        checkInitialized();

        if(state == PANORAMA_STATE.STARTED) {
            CameraReflectionBridge.SdkLogger.verbose(TAG, "stop");
            nativeProcessor.sendMessage(1001, 0, 0);
            state = PANORAMA_STATE.PROCESSING;
        } else if(state == PANORAMA_STATE.IDLE) {
            throw new IllegalStateException("SCameraPanoramaProcessor is not started");
        } else if(state == PANORAMA_STATE.PROCESSING) {
            throw new IllegalStateException("SCameraPanoramaProcessor is already stopped");
        }
    }

    /**
     * Moves STARTED straight to IDLE without waiting for native code. A capture already in
     * PROCESSING cannot be cancelled and throws.
     */
    @Override
    public synchronized void cancel() {
        checkNotClosed();
        checkInitialized();

        if(state == PANORAMA_STATE.STARTED) {
            CameraReflectionBridge.SdkLogger.verbose(TAG, "cancel");
            nativeProcessor.sendMessage(1002, 0, 0);
            state = PANORAMA_STATE.IDLE;
        } else if(state == PANORAMA_STATE.IDLE) {
            throw new IllegalStateException("SCameraPanoramaProcessor is not started");
        } else if(state == PANORAMA_STATE.PROCESSING) {
            throw new IllegalStateException("SCameraPanoramaProcessor is already stopped");
        }
    }

    @Override
    protected void release() {
        // Closes the native processor that the constructor created.
        nativeProcessor.close();
    }
}
