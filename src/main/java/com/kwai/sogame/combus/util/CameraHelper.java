/*
 * Wraps one android.hardware.Camera: open releases any earlier camera, then applies NV21 format, a
 * preview size from chooseBestPreviewSize, auto white balance, display orientation, stabilization
 * and continuous-video focus, attaches the holder and starts preview. Frames go through
 * setPreviewCallback, which stores the caller's callback and installs a PreviewCallbackRelay. The
 * relay forwards each frame and, while previewing is true, hands the byte array back through
 * addCallbackBuffer. Instance methods that touch the camera are synchronized on this object, and
 * release removes the callback, stops preview and frees the camera in that order. Static helpers
 * choose preview sizes and compute orientations.
 */
package com.kwai.sogame.combus.util;

import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.support.annotation.Nullable;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.kwai.chat.components.log.Logger;

import java.io.IOException;
import java.util.List;

@SuppressWarnings("deprecation")
public class CameraHelper {

    /**
     * Settings passed to open, which keeps this same object and writes the preview size it applies
     * back into previewWidth and previewHeight, so the caller's instance sees the chosen size.
     */
    public static class CameraConfig {
        public int cameraId;
        public int displayOrientation;
        public int previewWidth;
        public int previewHeight;

        public CameraConfig() {
            this(null);
        }

        /**
         * Copies src field by field; with null it requests camera 0, no rotation and a 640x480
         * preview.
         */
        public CameraConfig(CameraConfig src) {
            if (src == null) {
                cameraId = 0;
                displayOrientation = 0;
                previewWidth = 640;
                previewHeight = 480;
            } else {
                cameraId = src.cameraId;
                displayOrientation = src.displayOrientation;
                previewWidth = src.previewWidth;
                previewHeight = src.previewHeight;
            }
        }
    }

    public static class PreviewSize {
        public int width;
        public int height;

        public PreviewSize(int w, int h) {
            width = w;
            height = h;
        }
    }

    private Camera camera;
    private CameraConfig config;
    /**
     * Size last applied by open; release does not clear it.
     */
    private PreviewSize previewSize;
    /**
     * Four after buffers are queued in buffered mode, reset to 0 on the plain callback path.
     */
    private int bufferCount;
    /**
     * Selects between setPreviewCallbackWithBuffer with recycled buffers and plain
     * setPreviewCallback in updatePreviewCallback.
     */
    private boolean useBuffer;

    // 用于控制addCallbackBuffer()方法是否执行
    boolean previewing;
    /**
     * Package-private so PreviewCallbackRelay can read it on every frame; the camera itself only
     * ever holds the relay.
     */
    Camera.PreviewCallback userCallback;
    /**
     * A single relay per helper, reused each time a callback is installed.
     */
    private Camera.PreviewCallback previewCallback = new PreviewCallbackRelay(this);

    /**
     * Reads config once into a local because this method is not synchronized and release may null
     * the field in between; gives the sensor mounting angle, or 0 without a config.
     */
    public int getOrientation() {
        CameraConfig c = config;
        if (c != null) {
            return getCameraOrientation(c.cameraId);
        }
        return 0;
    }

    /**
     * With no camera only the flag and config are reset. Each teardown step has its own try, so a
     * failure in one still lets the others run, and camera is nulled at the end regardless.
     */
    public synchronized void release() {
        previewing = false;
        config = null;
        if (camera != null) {
            try {
                //移除回调
                setPreviewCallback(null);
            } catch (Exception exception) {
                // ignore
            }

            // The callback was removed before stopping, so frames stop reaching the user callback
            // first.
            try {
                camera.stopPreview();
            } catch (Exception exception) {
                // ignore
            }
            try {
                camera.release();
            } catch (Exception exception) {
                // ignore
            }
            camera = null;
        }
    }

    /**
     * Any earlier camera is released first, so calling open again switches cameras. Each parameter
     * step is tried separately and failures are only logged, so an unsupported setting does not
     * stop the camera from opening; only failures from Camera.open, setPreviewDisplay and
     * startPreview reach the caller.
     */
    public synchronized void open(SurfaceHolder holder, CameraConfig config) throws IOException {
        release();
        this.config = config;
        Camera cameraInstance = Camera.open(config.cameraId);
        // A null instance is turned into an IOException.
        if (cameraInstance == null) {
            throw new IOException("Fail to open camera");
        }

        try {
            Camera.Parameters params = cameraInstance.getParameters();
            // Parameters are written only when the format differs.
            if (params.getPreviewFormat() != ImageFormat.NV21) {
                params.setPreviewFormat(ImageFormat.NV21);
                cameraInstance.setParameters(params);
            }
        } catch (Throwable throwable) {
            Logger.d("CameraHelper: openCameraError, setPreviewFormat, exception=" + throwable);
        }

        try {
            Camera.Parameters params = cameraInstance.getParameters();
            // When no size is found, config keeps the requested dimensions and previewSize is left
            // as it was.
            Camera.Size size = chooseBestPreviewSize(this.config.previewWidth, this.config.previewHeight,
                    params.getSupportedPreviewSizes());
            if (size != null) {
                params.setPreviewSize(size.width, size.height);
                cameraInstance.setParameters(params);
                previewSize = new PreviewSize(size.width, size.height);
                this.config.previewWidth = size.width;
                this.config.previewHeight = size.height;
            }
        } catch (Exception exception) {
            Logger.d("CameraHelper: openCameraError, setPreviewSize, exception=" + exception);
        }

        try {
            Camera.Parameters parameters = cameraInstance.getParameters();
            parameters.setWhiteBalance(Camera.Parameters.WHITE_BALANCE_AUTO);
            cameraInstance.setParameters(parameters);
        } catch (Throwable throwable) {
            Logger.d("CameraHelper: openCameraError, setWhiteBalance, exception=" + throwable);
        }

        try {
            // Zero is skipped, leaving the camera's default rotation.
            if (this.config.displayOrientation != 0) {
                cameraInstance.setDisplayOrientation(this.config.displayOrientation);
            }
        } catch (Throwable throwable) {
            Logger.d("CameraHelper: openCameraError, setDisplayOrientation, exception=" + throwable);
        }

        try {
            Camera.Parameters parameters = cameraInstance.getParameters();
            if (parameters.isVideoStabilizationSupported()) {
                parameters.setVideoStabilization(true);
            }
            cameraInstance.setParameters(parameters);
        } catch (Exception exception) {
            Logger.d("CameraHelper: openCameraError, setVideoStabilization, exception=" + exception);
        }

        try {
            Camera.Parameters parameters = cameraInstance.getParameters();
            List<String> focusModesList = parameters.getSupportedFocusModes();
            // The focus mode is left unchanged when continuous-video focus is not listed.
            if (focusModesList != null && focusModesList.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                cameraInstance.setParameters(parameters);
            }
        } catch (Exception exception) {
            Logger.d("CameraHelper: openCameraError, setFocusMode, exception=" + exception);
        }

        // A null holder skips attaching a display surface here.
        if (holder != null) {
            try {
                cameraInstance.setPreviewDisplay(holder);
            } catch (IOException exception) {
                // The local instance must be freed here because camera is not yet assigned, so
                // release() could not reach it.
                cameraInstance.release();
                throw exception;
            }
        }

        // Assigned just before startPreview, so if startPreview throws, the opened camera is still
        // held and release() can free it.
        camera = cameraInstance;
        camera.startPreview();
    }

    /**
     * Returns null with no camera or when reading parameters throws; the exception is printed, not
     * rethrown.
     */
    @Nullable
    public synchronized Camera.Parameters getParameters() {
        if (camera != null) {
            try {
                return camera.getParameters();
            } catch (Exception exception) {
                exception.printStackTrace();
            }

        }
        return null;
    }

    /**
     * Null detaches the relay and clears previewing; any other callback installs the relay, which
     * reads userCallback per frame. With no camera the callback is stored but nothing is attached.
     */
    public synchronized void setPreviewCallback(@Nullable Camera.PreviewCallback cb) {
        userCallback = cb;
        if (cb == null) {
            updatePreviewCallback(null);
        } else {
            updatePreviewCallback(previewCallback);
        }
    }

    /**
     * In buffered mode the four buffers are allocated only on the first install, while previewing
     * is false; later installs keep the ones already queued. Example: a 640x480 NV21 preview has
     * 12 bits per pixel, so each buffer is 640*480*12/8 = 460800 bytes; a reported format of -1 is
     * sized at 32 bits.
     */
    private synchronized void updatePreviewCallback(@Nullable Camera.PreviewCallback callback) {
        if (camera == null) {
            return;
        }
        if (callback == null) {
            previewing = false;
            camera.setPreviewCallback(null);
            return;
        }

        if (useBuffer) {
            try {
                if (!previewing) {
                    //设置预览buffer
                    Camera.Parameters params = getParameters();
                    if (params != null) {
                        Camera.Size size = params.getPreviewSize();
                        if (size != null) {
                            int previewFormat = params.getPreviewFormat();
                            int bitsPerPixel = previewFormat == -1 ? 32 : ImageFormat
                                    .getBitsPerPixel(previewFormat);
                            int bufferSize = size.width * size.height * bitsPerPixel / 8;
                            // When the size is not positive, for example when getBitsPerPixel
                            // returns -1 for an unknown format, no buffer is queued.
                            if (bufferSize > 0) {
                                int newBufferCount = 4;
                                for (int i = 0; i < newBufferCount; i++) {
                                    byte[] buffer = new byte[bufferSize];
                                    camera.addCallbackBuffer(buffer);
                                }
                                bufferCount = newBufferCount;
                            }
                        }
                    }
                    // Set even when no buffer was queued, which turns on buffer return in the
                    // relay and in addCallbackBuffer.
                    previewing = true;
                }
                camera.setPreviewCallbackWithBuffer(callback);
            } catch (Throwable throwable) {
                Logger.d("CameraHelper: CameraError, use preview with buffer err, exception=" + throwable);
            }
        } else {
            try {
                // The plain path clears previewing so the relay does not queue frames back as
                // buffers.
                bufferCount = 0;
                previewing = false;
                camera.setPreviewCallback(callback);
            } catch (Throwable exception) {
                exception.printStackTrace();
                Logger.d("CameraHelper: CameraError, use preview without buffer err, exception=" + exception);
            }
        }
    }

    /**
     * The buffer is dropped unless a camera exists and buffered preview is on, for example after
     * release or on the plain path.
     */
    public synchronized void addCallbackBuffer(byte[] buffer) {
        if (camera != null && previewing) {
            camera.addCallbackBuffer(buffer);
        }
    }

    public synchronized PreviewSize getPreviewSize() {
        return previewSize;
    }

    //------------------------------------------------------------

    public synchronized void setPreviewTexture(SurfaceTexture surfaceTexture) throws IOException {
        // Does nothing without a camera; an IOException from the camera propagates.
        if (camera != null) {
            camera.setPreviewTexture(surfaceTexture);
        }
    }

    /**
     * Does nothing without a camera; exceptions are printed and swallowed.
     */
    public synchronized void startPreview() {
        if (camera != null) {
            try {
                camera.startPreview();
            } catch (Exception exception) {
                exception.printStackTrace();
            }

        }
    }

    /**
     * Same handling as startPreview: no camera means no call, and exceptions are printed.
     */
    public synchronized void stopPreview() {
        if (camera != null) {
            try {
                camera.stopPreview();
            } catch (Exception exception) {
                exception.printStackTrace();
            }

        }

    }

    /**
     * 选择尺寸
     */
    public static Camera.Size chooseBestPreviewSize(int w, int h, List<Camera.Size> sizes) {
        // Three passes. First, among sizes with both sides divisible by 8, an aspect ratio within
        // 0.1 of w/h and a longer side no greater than max(w, h), it takes the height closest to h
        // and stops on an exact match. If nothing qualifies or the result is smaller than w or h,
        // it takes the first divisible-by-8 size with height exactly h and width above w. If there
        // is still none, it takes the closest height from all sizes. Returns null for a null or
        // empty list.
        if (sizes == null || sizes.size() < 1) {
            return null;
        }
        // Example: w=640, h=480 gives ratio 1.333 and a side limit of 640; 1280x720 (ratio 1.78)
        // and 800x600 (side 800) are skipped, and 640x480 matches with tolerance 0 and ends the
        // loop.
        double ratio = (double) w / h;
        int areaMax = Math.max(w, h);
        Camera.Size targetSize = null;
        int toleranceHeightPixels = Integer.MAX_VALUE;
        for (Camera.Size size : sizes) {
            if ((size.width % 8 != 0) || (size.height % 8 != 0)) {
                // 宽高需为8的倍数
                continue;
            }
            double currentRatio = (double) size.width / size.height;
            if (Math.abs(currentRatio - ratio) > 0.1) {
                continue;
            }
            int currentAreaMax = Math.max(size.width, size.height);
            if (currentAreaMax > areaMax) {
                continue;
            }
            int currentToleranceHeightPixels = Math.abs(size.height - h);
            if (currentToleranceHeightPixels < toleranceHeightPixels) {
                toleranceHeightPixels = currentToleranceHeightPixels;
                targetSize = size;
                if (currentToleranceHeightPixels == 0) {
                    break;
                }
            }
        }
        // Example: requesting 640x480 from {320x240, 720x480}, pass one picks 320x240 because
        // 720x480 fails the ratio test; that is smaller than requested, so this pass takes
        // 720x480, whose height is exactly 480 and width exceeds 640.
        if (targetSize == null || (targetSize.width < w || targetSize.height < h)) {
            // 取第一个高度相同且宽度更大的尺寸
            for (Camera.Size size : sizes) {
                if ((size.width % 8 != 0) || (size.height % 8 != 0)) {
                    // 宽高需为8的倍数
                    continue;
                }
                if (size.height != h) {
                    continue;
                }
                if (size.width > w) {
                    if (targetSize == null || targetSize.height != h || size.width < targetSize.width) {
                        targetSize = size;
                        break;
                    }
                }
            }
        }
        // Only reached when both passes found nothing, so toleranceHeightPixels is still
        // Integer.MAX_VALUE and the divisibility and ratio filters no longer apply; ties keep the
        // earlier size.
        if (targetSize == null) {
            for (Camera.Size size : sizes) {
                int currentToleranceHeightPixels = Math.abs(size.height - h);
                if (currentToleranceHeightPixels < toleranceHeightPixels) {
                    toleranceHeightPixels = currentToleranceHeightPixels;
                    targetSize = size;
                }
            }
        }
        return targetSize;
    }

    /**
     * Gives the sensor mounting angle in degrees, or 0 when getCameraInfo throws, for example for
     * an invalid id.
     */
    public static int getCameraOrientation(int cameraId) {
        try {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(cameraId, info);
            return info.orientation;
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * screenOrientationDegrees is matched against the Surface.ROTATION_* constants, not degrees;
     * any other value counts as 0 degrees.
     */
    @SuppressWarnings("ResourceType")
    public static int getDisplayOrientation(int screenOrientationDegrees, int cameraId) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        try {
            // If the lookup fails, info keeps its default fields and is computed as a back-facing
            // camera at orientation 0.
            Camera.getCameraInfo(cameraId, info);
        } catch (Exception e) {
            // ignore
        }

        int degrees = 0;
        switch (screenOrientationDegrees) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                break;
        }

        int result;
        // Examples: a front camera at 270 with ROTATION_90 gives (270+90)%360=0, then
        // (360-0)%360=0; a back camera at 90 with ROTATION_0 gives (90-0+360)%360=90.
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (info.orientation + degrees) % 360;
            result = (360 - result) % 360; // compensate the mirror
        } else { // back-facing
            result = (info.orientation - degrees + 360) % 360;
        }
        return result;
    }

    /**
     * Frees the camera if the helper is collected without release; release also copes with an
     * already released state.
     */
    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        release();
    }
}
