/*
 * Wraps the legacy Android camera so callers can open a device with a requested size and
 * orientation, receive NV21 preview frames, and tap to focus. open() releases any earlier camera,
 * applies each setting in its own try block, writes the chosen size back into the caller's config,
 * and starts the preview. The camera delivers frames to one internal callback, which forwards them
 * to the client callback and, in buffered mode, hands each byte array back to the camera's buffer
 * queue. The instance methods that touch the camera or the buffer state are synchronized on the
 * helper. Static helpers choose a supported preview size and convert screen rotation and camera
 * info into a display orientation.
 */
package app.core;

import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.Camera.PreviewCallback;
import android.support.annotation.Nullable;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.kwai.chat.components.mylogger.Logger;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public class CameraHelper {
    private static final String TAG = "Recorder";
    private static final String LOG_PREFIX = "CameraHelper: ";
    private Camera camera;
    private CameraConfig config;
    /**
     * Set to 4 when buffered mode queues its first buffers, and to 0 in unbuffered mode; it is
     * reported by getBufferCount.
     */
    private int bufferCount;
    /**
     * Tracks whether buffered frame delivery is active, not whether the camera preview is running.
     * It gates buffer recycling in frameCallback and addCallbackBuffer. release, a null callback
     * and unbuffered mode all clear it.
     */
    private boolean previewing;
    /**
     * Once set by setBufferedPreviewCallback, nothing in this class resets it, so later
     * setPreviewCallback calls also register in buffered mode.
     */
    private boolean useBuffer;
    private PreviewCallback previewCallback;
    /**
     * Set only when open() applies a size from chooseSize, and release() does not clear it, so it
     * can still describe an earlier camera.
     */
    private PreviewSize previewSize;

    /**
     * This is the only callback registered with the camera. It copies previewCallback into a local
     * first, so a concurrent switch to null between the check and the call cannot cause a null
     * dereference.
     */
    private PreviewCallback frameCallback = new PreviewCallback() {
        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            PreviewCallback callback = previewCallback;
            if (callback != null) {
                callback.onPreviewFrame(data, camera);
            }

            // Returns the same array to the camera queue after the client has run. The camera
            // refills it, so clients must not keep the data past the callback. If arrays are not
            // returned, frames stop once all queued buffers are held.
            if (previewing) {
                addCallbackBuffer(data);
            }
        }
    };

    public synchronized Camera getCamera() {
        return camera;
    }

    /**
     * Reads config without locking and returns 0 before open() or after release().
     */
    public int getOrientation() {
        CameraConfig c = config;
        return c != null ? c.orientation : 0;
    }

    /**
     * Queries the camera info on every call, and gives 0 when no config is set or the lookup
     * fails.
     */
    public int getSensorOrientation() {
        CameraConfig c = config;
        return c != null ? getCameraOrientation(c.cameraId) : 0;
    }

    /**
     * Flags are cleared before teardown so that frameCallback stops recycling buffers. Detaching
     * the callback, stopping the preview and releasing the camera each swallow their own failure,
     * so the later steps still run. A second call returns right after clearing the flags.
     */
    public synchronized void release() {
        previewing = false;
        config = null;

        if (camera == null) {
            return;
        }

        try {
            setPreviewCallback(null);
        } catch (Exception ignored) {
        }

        try {
            camera.stopPreview();
        } catch (Exception ignored) {
        }

        try {
            camera.release();
        } catch (Exception ignored) {
        }

        camera = null;
    }

    /**
     * The passed config object is stored and changed: its width and height are overwritten with
     * the size actually applied. Only a failed Camera.open and an IOException from
     * setPreviewDisplay leave this method. A failed parameter step is logged and skipped. A client
     * callback set before open() is not re-registered here.
     */
    public synchronized void open(SurfaceHolder holder, CameraConfig config) throws IOException {

        release();

        this.config = config;

        Camera camera = Camera.open(config.cameraId);
        if (camera == null) {
            throw new IOException("Fail to open camera");
        }

        try {
            // Parameters are fetched again in each step, so a value rejected by one setParameters
            // call is not carried into the next step.
            Camera.Parameters params = camera.getParameters();
            if (params.getPreviewFormat() != ImageFormat.NV21) {
                params.setPreviewFormat(ImageFormat.NV21);
                camera.setParameters(params);
            }
        } catch (Throwable e) {
            Logger.d(LOG_PREFIX + "openCameraError, setPreviewFormat, exception=" + e);
        }

        try {
            Camera.Parameters params = camera.getParameters();
            // For example, a request for 1000x720 with supported sizes {1280x720, 640x480} yields
            // 1280x720 (see chooseSize). That size is applied, and config becomes 1280x720.
            Camera.Size previewSize = chooseSize(
                    config.width,
                    config.height,
                    params.getSupportedPreviewSizes());
            if (previewSize != null) {
                params.setPreviewSize(previewSize.width, previewSize.height);

                camera.setParameters(params);

                this.previewSize = new PreviewSize(previewSize.width, previewSize.height);

                config.width = previewSize.width;
                config.height = previewSize.height;

            }
        } catch (Exception e) {
            Logger.d(LOG_PREFIX + "openCameraError, setPreviewSize, exception=" + e);
        }

        try {
            Camera.Parameters params = camera.getParameters();
            params.setWhiteBalance(Camera.Parameters.WHITE_BALANCE_AUTO);
            camera.setParameters(params);
        } catch (Throwable e) {
            Logger.d(LOG_PREFIX + "openCameraError, setWhiteBalance, exception=" + e);
        }

        try {
            // Zero is skipped because it is already the camera's default display orientation.
            if (config.orientation != 0) {
                camera.setDisplayOrientation(config.orientation);
            }
        } catch (Throwable e) {
            Logger.d(LOG_PREFIX + "openCameraError, setDisplayOrientation, exception=" + e);
        }

        try {
            Camera.Parameters params = camera.getParameters();
            if (params.isVideoStabilizationSupported()) {
                params.setVideoStabilization(true);
            }
            camera.setParameters(params);
        } catch (Exception e) {
            Logger.d(LOG_PREFIX + "openCameraError, setVideoStabilization, exception=" + e);
        }
        try {
            Camera.Parameters params = camera.getParameters();
            List<String> focusModes = params.getSupportedFocusModes();
            // Continuous video focus is requested only when the device lists it; otherwise the
            // focus mode is left unchanged.
            if (focusModes != null && focusModes
                    .contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                camera.setParameters(params);
            }
        } catch (Exception e) {
            Logger.d(LOG_PREFIX + "openCameraError, setFocusMode, exception=" + e);
        }
        // With a null holder no display is attached. setPreviewTexture can attach a texture
        // instead.
        if (holder != null) {
            try {
                camera.setPreviewDisplay(holder);
            } catch (IOException e) {
                // this.camera is still null at this point, because release() cleared it, so the
                // helper stays closed after rethrowing.
                camera.release();
                throw e;
            }
        }

        // The camera is stored before startPreview, so if startPreview throws, the device can
        // still be freed through release().
        this.camera = camera;
        this.camera.startPreview();
    }

    /**
     * Returns null when no camera is open or the driver throws, and callers must check for that.
     */
    @Nullable
    public synchronized Camera.Parameters getParameters() {
        if (camera != null) {
            try {
                return camera.getParameters();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * The client callback is kept aside, and the camera is given the shared frameCallback wrapper,
     * so buffer recycling always follows the client's handling of each frame.
     */
    public synchronized void setPreviewCallback(@Nullable PreviewCallback callback) {
        previewCallback = callback;
        if (callback == null) {
            applyPreviewCallback(null);
        } else {
            applyPreviewCallback(frameCallback);
        }
    }

    public void setBufferedPreviewCallback(PreviewCallback callback) {
        useBuffer = true;
        setPreviewCallback(callback);
    }

    /**
     * Does nothing while no camera is open. In that case setPreviewCallback only stores the client
     * callback, and frames arrive only if it is called again after open().
     */
    private synchronized void applyPreviewCallback(@Nullable PreviewCallback cb) {
        if (camera == null) {
            return;
        }

        if (cb == null) {
            previewing = false;
            camera.setPreviewCallback(null);
        } else {
            if (useBuffer) {
                try {
                    // Buffers are allocated only on the first switch into buffered mode. Later
                    // calls just re-register the callback and reuse the arrays already queued.
                    if (!previewing) {
                        Camera.Parameters params = getParameters();
                        if (params != null) {
                            Camera.Size size = params.getPreviewSize();
                            if (size != null) {
                                int format = params.getPreviewFormat();
                                // Worked size: at 640x480 in NV21 (12 bits per pixel), the buffer
                                // is 640*480*12/8 = 460800 bytes, and four such arrays are queued.
                                // A format of -1 falls back to 32 bits per pixel.
                                int bitsPerPixel = format == -1 ? 32 : ImageFormat
                                        .getBitsPerPixel(format);
                                int bufferSize =
                                        size.width * size.height * bitsPerPixel / 8;

                                // A non-positive size, as when the bits per pixel are negative,
                                // skips allocation. previewing is still set below, so frames flow
                                // only once the caller adds buffers through addCallbackBuffer.
                                if (bufferSize > 0) {
                                    for (int i = 0; i < 4; ++i) {
                                        camera.addCallbackBuffer(new byte[bufferSize]);
                                    }
                                    bufferCount = 4;
                                }
                            }
                        }
                        previewing = true;
                    }
                    camera.setPreviewCallbackWithBuffer(cb);
                } catch (Throwable e) {
                    Logger.d(LOG_PREFIX + "CameraError, use preview with buffer err, exception="
                            + e);
                }
            } else {
                try {
                    // Without buffers the camera allocates each frame itself, so previewing stays
                    // false and frameCallback does not return arrays.
                    bufferCount = 0;
                    previewing = false;
                    camera.setPreviewCallback(cb);
                } catch (Throwable e) {
                    e.printStackTrace();
                    Logger.d(LOG_PREFIX + "CameraError, use preview without buffer err, exception="
                            + e);
                }
            }
        }
    }

    public synchronized int getBufferCount() {
        return bufferCount;
    }

    /**
     * Ignored unless buffered delivery is active, so arrays handed back after release or after a
     * switch to unbuffered mode are dropped.
     */
    public synchronized void addCallbackBuffer(byte[] buffer) {
        if (camera != null && previewing) {
            camera.addCallbackBuffer(buffer);
        }
    }

    public synchronized PreviewSize getPreviewSize() {
        return previewSize;
    }

    /**
     * Silently ignored when no camera is open.
     */
    public synchronized void setPreviewTexture(SurfaceTexture surfaceTexture) throws IOException {
        if (camera != null) {
            camera.setPreviewTexture(surfaceTexture);
        }
    }

    public synchronized boolean isPreviewing() {
        return previewing;
    }

    /**
     * Leaves previewing untouched, because that flag tracks buffer mode, not the preview state.
     */
    public synchronized void startPreview() {
        if (camera != null) {
            try {
                camera.startPreview();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public synchronized void stopPreview() {
        if (camera != null) {
            try {
                camera.stopPreview();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Continuous focus modes are switched to AUTO first, because startFocus places a focus area
     * only in AUTO or MACRO mode. The rect is passed through unchanged, so it must already be in
     * the camera's -1000..1000 area coordinates. Returns true only when the focus area was
     * applied.
     */
    public synchronized boolean focusAt(Rect rect) {
        if (camera == null) {
            return false;
        }
        try {
            Camera.Parameters parameters = camera.getParameters();
            String currentFocusMode = parameters.getFocusMode();
            if (currentFocusMode.equals(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)
                    || currentFocusMode.equals(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                camera.setParameters(parameters);
            }
        } catch (Throwable e) {
            Logger.d(LOG_PREFIX + "CameraError, fail to reset camera focus mode, exception=" + e);
        }

        try {
            return startFocus(rect);
        } catch (Throwable e) {
            Logger.d(LOG_PREFIX + "CameraError, fail to set camera focus mode, exception=" + e);
            return false;
        }
    }

    /**
     * When focus areas are unsupported or the mode is neither auto nor macro, it still starts a
     * plain autofocus and returns false. The area gets weight 1000, the maximum. cancelAutoFocus
     * runs before autoFocus so that any scan in progress restarts with the new area.
     */
    private boolean startFocus(Rect rect) {
        Camera.Parameters parameters = getParameters();
        if (parameters == null || parameters.getMaxNumFocusAreas() <= 0) {
            camera.autoFocus(null);
            return false;
        }
        String currentFocusMode = parameters.getFocusMode();
        if (!Camera.Parameters.FOCUS_MODE_AUTO.equals(currentFocusMode)
                && !Camera.Parameters.FOCUS_MODE_MACRO.equals(currentFocusMode)) {
            camera.autoFocus(null);
            return false;
        }
        List<Camera.Area> focusAreaList = Arrays.asList(new Camera.Area(rect, 1000));
        parameters.setFocusAreas(focusAreaList);
        camera.setParameters(parameters);
        camera.cancelAutoFocus();
        camera.autoFocus(null);
        return true;
    }

    /**
     * The copy constructor takes null to mean defaults: camera 0, orientation 0, 640x480. The
     * fields are public, and open() overwrites width and height.
     */
    public static class CameraConfig {
        public CameraConfig() {
            this(null);
        }

        public CameraConfig(CameraConfig config) {
            if (config == null) {
                cameraId = 0;
                orientation = 0;
                width = 640;
                height = 480;
            } else {
                cameraId = config.cameraId;
                orientation = config.orientation;
                width = config.width;
                height = config.height;
            }
        }

        public int cameraId;
        public int width;
        public int height;
        public int orientation;
    }

    /**
     * Pass one takes sizes with both sides multiples of 8, an aspect ratio within 0.1 of the
     * request, and a longer side no larger than the request, choosing the nearest height. For
     * 1000x720 with {1280x720, 640x480}, it rejects 1280x720 (ratio 1.78 against 1.39) and takes
     * 640x480. Because 640 < 1000, pass two replaces that with 1280x720, which has the exact
     * height and a greater width.
     */
    public static Camera.Size chooseSize(int width, int height, List<Camera.Size> sizes) {
        if (sizes == null || sizes.size() < 1) {
            return null;
        }
        Camera.Size size = null;
        double ratio = width * 1.0 / height;
        int max = Math.max(width, height);
        int diff = Integer.MAX_VALUE;
        for (Camera.Size s : sizes) {
            // Sizes whose width or height is not a multiple of 8 are skipped in this pass and the
            // next.
            if (s.width % 8 != 0 || s.height % 8 != 0) {
                continue;
            }

            double sizeRatio = s.width * 1.0 / s.height;
            if (Math.abs(sizeRatio - ratio) > 0.1) {
                continue;
            }

            if (Math.max(s.width, s.height) > max) {
                continue;
            }

            // A strict less-than keeps the earlier size on ties, and an exact height match ends
            // the search.
            if (Math.abs(s.height - height) < diff) {
                size = s;
                diff = Math.abs(s.height - height);
                if (diff == 0) {
                    break;
                }
            }
        }

        if (size == null || size.width < width || size.height < height) {
            for (Camera.Size s : sizes) {
                if (s.width % 8 != 0 || s.height % 8 != 0) {
                    continue;
                }
                if (s.height == height && s.width > width) {
                    // A pick that already has the requested height is replaced only by a narrower
                    // size.
                    if (size != null && size.height == height && s.width >= size.width) {
                        continue;
                    }
                    size = s;
                    break;
                }
            }
        }

        // As a last resort, the size with the nearest height is taken, ignoring alignment and
        // ratio. The method returns null only for a null or empty list.
        if (size == null) {
            int minDiff = Integer.MAX_VALUE;
            for (Camera.Size s : sizes) {
                if (Math.abs(s.height - height) < minDiff) {
                    size = s;
                    minDiff = Math.abs(s.height - height);
                }
            }
        }
        return size;
    }

    /**
     * Gives the sensor's mounting rotation in degrees, or 0 when the camera info cannot be read.
     */
    public static int getCameraOrientation(int defaultCameraId) {
        try {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(defaultCameraId, info);
            return info.orientation;
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * A back camera at 90 degrees with ROTATION_90 gives (90-90+360)%360 = 0. A front camera at
     * 270 with ROTATION_0 gives 270, mirrored to (360-270)%360 = 90. If the info lookup fails, its
     * zeroed fields count as a back camera at 0 degrees, and an unknown rotation counts as 0.
     */
    public static int getDisplayOrientation(int screenOrientation, int cameraId) {
        Camera.CameraInfo info =
                new Camera.CameraInfo();
        try {
            Camera.getCameraInfo(cameraId, info);
        } catch (Exception e) {
        }

        int screenOrientationDegrees = 0;
        switch (screenOrientation) {
            case Surface.ROTATION_0:
                screenOrientationDegrees = 0;
                break;
            case Surface.ROTATION_90:
                screenOrientationDegrees = 90;
                break;
            case Surface.ROTATION_180:
                screenOrientationDegrees = 180;
                break;
            case Surface.ROTATION_270:
                screenOrientationDegrees = 270;
                break;
        }

        int result;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (info.orientation + screenOrientationDegrees) % 360;
            result = (360 - result) % 360;  // compensate the mirror
        } else {  // back-facing
            result = (info.orientation - screenOrientationDegrees + 360) % 360;
        }

        return result;
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        release();
    }

    /**
     * Records the preview size that open() last applied.
     */
    public static class PreviewSize {
        public PreviewSize(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int width;
        public int height;
    }

    public static boolean isNonZero(int value) {
        return value != 0;
    }
}
