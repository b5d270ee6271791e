/*
 * Wraps the android.hardware.Camera API: openCamera closes any earlier camera, opens the id in
 * Options, applies preview format, size, white balance, rotation, stabilization and focus mode one
 * at a time, then starts preview. Frames reach the caller through an internal callback that
 * forwards each frame and, in buffered mode, hands the frame's array back to the camera for reuse.
 * Camera access happens under the helper's lock, and those calls do nothing or return null/false
 * when no camera is open. closeCamera, also run from finalize, detaches callbacks, stops preview
 * and releases the device.
 */
package com.kwai.sogame.combus.utils;

import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.support.annotation.Nullable;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.kwai.chat.components.mylogger.MyLog;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public class CameraHelper {
    private static final String TAG = "Recorder";
    private static final String DEBUG_TAG = "CameraHelper: ";

    /**
     * Assigned only after openCamera has configured the device and attached the preview display;
     * null while closed.
     */
    private Camera mCamera;

    /**
     * Holds the same object the caller passed to openCamera, not a copy, so the preview size
     * written back into it is seen by both; null after closeCamera.
     */
    private Options mOptions;

    /**
     * Once set by setPreviewCallbackWithBuffer, nothing clears it, so later setPreviewCallback
     * calls also register in buffered mode.
     */
    private boolean mAllowPreviewCallbackWithBuffer;
    /**
     * 4 after buffered mode allocated its arrays, 0 after unbuffered mode was chosen.
     */
    private int mBufferCount;
    /**
     * True once buffered mode has been set up; it gates both the re-queue in the internal callback
     * and addCallbackBuffer, and the internal callback reads it without taking the lock.
     */
    boolean mHasAddedPreviewBuffer;
    /**
     * Size actually applied by openCamera; closeCamera does not clear it.
     */
    private Size mPreviewSize;

    Camera.PreviewCallback mPreviewCallback;

    /**
     * Registered with the camera in place of the caller's callback. The caller's callback is read
     * into a local once, so a switch to null between the check and the call cannot fail. In
     * buffered mode the same array goes back to the camera right after the caller returns, so
     * callers must copy any frame data they keep.
     */
    private Camera.PreviewCallback mPreProccessCallback = new Camera.PreviewCallback() {
        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            Camera.PreviewCallback cb = mPreviewCallback;
            if (cb != null) {
                cb.onPreviewFrame(data, camera);
            }
            if (mHasAddedPreviewBuffer) {
                addCallbackBuffer(data);
            }
        }
    };

    /**
     * Without a source the defaults are camera 0, rotation 0 and a 640x480 preview; the copy
     * constructor copies all four fields.
     */
    public static class Options {
        public int mCameraId;
        public int mRotation;
        public int mPreviewWidth;
        public int mPreviewHeight;

        public Options() {
            this(null);
        }

        public Options(Options others) {
            if (others == null) {
                mCameraId = 0;
                mRotation = 0;
                mPreviewWidth = 640;
                mPreviewHeight = 480;
            } else {
                mCameraId = others.mCameraId;
                mRotation = others.mRotation;
                mPreviewWidth = others.mPreviewWidth;
                mPreviewHeight = others.mPreviewHeight;
            }
        }
    }

    public static class Size {
        public int width;
        public int height;

        public Size(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    public synchronized Camera getCamera() {
        return mCamera;
    }

    /**
     * Returns the rotation given in Options, not a value read back from the camera; 0 when closed.
     */
    public int getDisplayOrientation() {
        int orientation = 0;
        Options options = mOptions;
        if (options != null) {
            orientation = options.mRotation;
        }
        return orientation;
    }

    /**
     * Looks up the sensor mounting angle of the stored camera id on each call; 0 when closed or
     * when the lookup fails.
     */
    public int getOrientation() {
        int orientation = 0;
        Options options = mOptions;
        if (options != null) {
            orientation = getCameraOrientation(options.mCameraId);
        }
        return orientation;
    }

    /**
     * mOptions is cleared first, so the orientation getters report 0 from here on. Each teardown
     * step has its own try, so a failure detaching the callback or stopping preview still lets
     * release run; errors are dropped silently. When already closed, only the flag and options are
     * reset.
     */
    public synchronized void closeCamera() {
        mHasAddedPreviewBuffer = false;

        mOptions = null;

        if (mCamera == null) {
            return;
        }

        try {
            // Also clears mPreviewCallback, so a callback does not carry over to the next
            // openCamera.
            setPreviewCallback(null);
        } catch (Exception e) {
        }
        try {
            mCamera.stopPreview();
        } catch (Exception e) {
        }

        try {
            mCamera.release();
        } catch (Exception e) {
        }

        mCamera = null;
    }

    /**
     * options must be non-null, and its preview width and height are overwritten with the size
     * actually chosen. Each setting sits in its own block, so a device rejecting one only logs a
     * warning and the rest still apply.
     */
    public synchronized void openCamera(SurfaceHolder holder, Options options) throws IOException {
        // This also drops any earlier preview callback, and setPreviewCallback does nothing to the
        // camera while mCamera is null, so callbacks must be registered after this method returns.
        closeCamera();

        mOptions = options;

        // A null return becomes an IOException; the earlier camera is already closed at this
        // point.
        Camera camera = Camera.open(options.mCameraId);
        if (camera == null) {
            throw new IOException("Fail to open camera");
        }

        try {
            Camera.Parameters parameters = camera.getParameters();
            // The format set here is what innerSetPreviewCallback later reads to size the frame
            // buffers.
            if (parameters.getPreviewFormat() != ImageFormat.NV21) {
                parameters.setPreviewFormat(ImageFormat.NV21);
                camera.setParameters(parameters);
            }
        } catch (Throwable e) {
            MyLog.w(DEBUG_TAG + "openCameraError, setPreviewFormat, exception=" + e);
        }

        try {
            Camera.Parameters parameters = camera.getParameters();
            // The requested size is only a target; getPreferredPreviewSize narrows the supported
            // list, and a null result leaves the device's default size and mPreviewSize untouched.
            Camera.Size size = getPreferredPreviewSize(options.mPreviewWidth, options.mPreviewHeight,
                    parameters.getSupportedPreviewSizes());
            if (size != null) {
                parameters.setPreviewSize(size.width, size.height);
                camera.setParameters(parameters);
                mPreviewSize = new Size(size.width, size.height);
                options.mPreviewWidth = size.width;
                options.mPreviewHeight = size.height;
            }
        } catch (Exception e) {
            MyLog.w(DEBUG_TAG + "openCameraError, setPreviewSize, exception=" + e);
        }

        try {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setWhiteBalance(Camera.Parameters.WHITE_BALANCE_AUTO);
            camera.setParameters(parameters);
        } catch (Throwable e) {
            MyLog.w(DEBUG_TAG + "openCameraError, setWhiteBalance, exception=" + e);
        }

        try {
            // Rotation 0 is the camera's default display orientation, so the call is skipped for
            // it.
            if (options.mRotation != 0) {
                camera.setDisplayOrientation(options.mRotation);
            }
        } catch (Throwable e) {
            MyLog.w(DEBUG_TAG + "openCameraError, setDisplayOrientation, exception=" + e);
        }

        try {
            Camera.Parameters parameters = camera.getParameters();
            if (parameters.isVideoStabilizationSupported()) {
                parameters.setVideoStabilization(true);
            }
            camera.setParameters(parameters);
        } catch (Exception e) {
            MyLog.w(DEBUG_TAG + "openCameraError, setVideoStabilization, exception=" + e);
        }

        try {
            Camera.Parameters parameters = camera.getParameters();
            List<String> focusModes = parameters.getSupportedFocusModes();
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                camera.setParameters(parameters);
            }
        } catch (Exception e) {
            MyLog.w(DEBUG_TAG + "openCameraError, setFocusMode, exception=" + e);
        }

        // If attaching the holder fails, the new camera is released and the error rethrown before
        // mCamera is assigned, so the helper stays closed.
        if (holder != null) {
            try {
                camera.setPreviewDisplay(holder);
            } catch (IOException e) {
                camera.release();
                throw e;
            }
        }

        mCamera = camera;

        mCamera.startPreview();
    }

    @Nullable
    public synchronized Camera.Parameters getParameters() {
        if (mCamera != null) {
            try {
                return mCamera.getParameters();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * The caller's callback is never registered with the camera directly: a non-null one is
     * wrapped by the internal callback, and null detaches the camera callback and ends buffered
     * mode.
     */
    public synchronized void setPreviewCallback(@Nullable Camera.PreviewCallback cb) {
        mPreviewCallback = cb;
        if (cb == null) {
            innerSetPreviewCallback(null);
        } else {
            innerSetPreviewCallback(mPreProccessCallback);
        }
    }

    /**
     * Switches the helper to buffered delivery for this and every later registration.
     */
    public void setPreviewCallbackWithBuffer(Camera.PreviewCallback cb) {
        mAllowPreviewCallbackWithBuffer = true;
        setPreviewCallback(cb);
    }

    /**
     * In buffered mode the arrays are queued only while mHasAddedPreviewBuffer is false, so
     * registering a new callback reuses the arrays already held by the camera. Without buffers the
     * camera delivers each frame in its own array and the internal callback does not re-queue.
     */
    private synchronized void innerSetPreviewCallback(@Nullable Camera.PreviewCallback cb) {
        if (mCamera == null) {
            return;
        }
        if (cb == null) {
            mHasAddedPreviewBuffer = false;
            mCamera.setPreviewCallback(null);
        } else if (mAllowPreviewCallbackWithBuffer) {
            try {
                if (!mHasAddedPreviewBuffer) {
                    Camera.Parameters parameters = getParameters();
                    if (parameters != null) {
                        Camera.Size size = parameters.getPreviewSize();
                        if (size != null) {
                            // hal里这个调用返回的image格式是-1，所以这里做了处理
                            int format = parameters.getPreviewFormat();
                            // 向硬件申请4帧空间，用来做preview数据传递
                            int frameSize = size.width * size.height;
                            // Example: 640x480 in NV21, at 12 bits per pixel, gives 307200 * 12 /
                            // 8 = 460800 bytes per array.
                            int bufferSize = frameSize * (format == -1 ? 32 : ImageFormat.getBitsPerPixel(format)) / 8;
                            if (bufferSize > 0) {
                                for (int i = 0; i < 4; i++) {
                                    mCamera.addCallbackBuffer(new byte[bufferSize]);
                                }
                                mBufferCount = 4;
                            }
                        }
                    }
                    mHasAddedPreviewBuffer = true;
                }
                mCamera.setPreviewCallbackWithBuffer(cb);
            } catch (Throwable e) {
                MyLog.w(DEBUG_TAG + "CameraError, use preview with buffer err, exception=" + e);
            }
        } else {
            try {
                mBufferCount = 0;
                mHasAddedPreviewBuffer = false;
                mCamera.setPreviewCallback(cb);
            } catch (Throwable e) {
                e.printStackTrace();
                MyLog.w(DEBUG_TAG + "CameraError, use preview without buffer err, exception=" + e);
            }
        }
    }

    public synchronized int getPreviewBufferCount() {
        return mBufferCount;
    }

    /**
     * Ignored while closed or outside buffered mode, so arrays from unbuffered frames are never
     * queued.
     */
    public synchronized void addCallbackBuffer(byte[] buffer) {
        if (mCamera != null && mHasAddedPreviewBuffer) {
            mCamera.addCallbackBuffer(buffer);
        }
    }

    public synchronized Size getPreviewSize() {
        return mPreviewSize;
    }

    /**
     * Does nothing while closed; an IOException from the camera is passed on to the caller.
     */
    public synchronized void setPreviewTexture(SurfaceTexture surface) throws IOException {
        if (mCamera != null) {
            mCamera.setPreviewTexture(surface);
        }
    }

    public synchronized boolean hasAddedPreviewBuffer() {
        return mHasAddedPreviewBuffer;
    }

    public synchronized void startPreview() {
        if (mCamera != null) {
            try {
                mCamera.startPreview();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public synchronized void stopPreview() {
        if (mCamera != null) {
            try {
                mCamera.stopPreview();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Continuous focus modes are switched to auto first, because requestCameraFocusApi14 only
     * applies the focus area in auto or macro mode. Returns true only when a focus area was
     * applied; false when closed, when the device supports no focus areas, or when a camera call
     * throws.
     */
    public synchronized boolean setFocus(Rect targetRect) {
        if (mCamera == null) {
            return false;
        }

        try {
            // 重置focus mode
            Camera.Parameters parameters = mCamera.getParameters();
            String mode = parameters.getFocusMode();
            // A null mode throws here and is caught below, leaving the focus mode as it was.
            if (mode.equals(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE) ||
                    mode.equals(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                mCamera.setParameters(parameters);
            }
        } catch (Throwable e) {
            MyLog.w(DEBUG_TAG + "CameraError, fail to reset camera focus mode, exception=" + e);
        }

        try {
            return requestCameraFocusApi14(targetRect);
        } catch (Throwable e) {
            MyLog.w(DEBUG_TAG + "CameraError, fail to set camera focus mode, exception=" + e);
            return false;
        }
    }

    /**
     * Runs under setFocus's lock with mCamera non-null. With focus-area support in auto or macro
     * mode, the area is set, any running focus is cancelled and a new one started; otherwise
     * autofocus only reruns on the current settings. targetRect is used as given, so it must
     * already be in the camera's -1000 to 1000 area coordinates. autoFocus gets no callback, so
     * the focus result is not reported.
     */
    private boolean requestCameraFocusApi14(Rect targetRect) {
        Camera.Parameters cameraParams = getParameters();
        boolean isHandleFocusBySelf = true;
        if (cameraParams != null && cameraParams.getMaxNumFocusAreas() > 0) {
            String focusMode = cameraParams.getFocusMode();
            if (Camera.Parameters.FOCUS_MODE_AUTO.equals(focusMode) ||
                    Camera.Parameters.FOCUS_MODE_MACRO.equals(focusMode)) {
                // 设定聚焦区域后重新触发一次聚焦
                cameraParams.setFocusAreas(Arrays.asList(new Camera.Area(targetRect, 1000)));
                mCamera.setParameters(cameraParams);
                mCamera.cancelAutoFocus();
                mCamera.autoFocus(null);
            } else {
                mCamera.autoFocus(null);
                isHandleFocusBySelf = false;
            }
        } else {
            mCamera.autoFocus(null);
            isHandleFocusBySelf = false;
        }
        return isHandleFocusBySelf;
    }

    /**
     * The first two passes skip sizes whose width or height is not a multiple of 8. Pass one keeps
     * sizes within 0.1 of the requested aspect ratio whose longer side does not exceed the
     * requested longer side, and takes the height closest to the request. If that finds nothing or
     * a smaller size, pass two takes the first wider size of exactly the requested height that
     * beats the current pick. Pass three, only if still empty, takes the closest height with no
     * filters.
     */
    public static Camera.Size getPreferredPreviewSize(int width, int height, List<Camera.Size> sizes) {
        if (sizes == null || sizes.size() < 1) {
            return null;
        }

        Camera.Size size = null;
        // The requested longer side is the upper bound, so for a 640x480 request an 800x600 size
        // is excluded from pass one.
        double aspectRatio = (double) width / height;
        int max = Math.max(width, height);

        int diff = Integer.MAX_VALUE;
        for (Camera.Size s : sizes) {
            if (s.width % 8 != 0 || s.height % 8 != 0) {
                continue;
            }
            // 比例差值小于0.1
            if (Math.abs(((double) s.width / (double) s.height) - aspectRatio) > 0.1) {
                continue;
            }
            if (Math.max(s.width, s.height) > max) {
                continue;
            }
            if (Math.abs(s.height - height) < diff) {
                size = s;
                diff = Math.abs(s.height - height);
                if (diff == 0) {
                    break;
                }
            }
        }

        // Example: request 640x480 from 800x600 and 352x288. 800x600 fails the bound and 352x288
        // (ratio 1.22) fails the ratio, so pass one finds nothing; no size is 480 high, so the
        // last pass picks 800x600 (height gap 120 vs 192).
        if ((size == null) || (size.width < width) || (size.height < height)) {
            // 取第一个高度一致且宽度更大的尺寸
            for (Camera.Size s : sizes) {
                if (s.width % 8 != 0 || s.height % 8 != 0) {
                    continue;
                }
                if (s.height == height && s.width > width) {
                    if ((size == null) || (size.height != height) || (s.width < size.width)) {
                        size = s;
                        break;
                    }
                }
            }
        }

        if (size == null) {
            diff = Integer.MAX_VALUE;
            for (Camera.Size s : sizes) {
                if (Math.abs(s.height - height) < diff) {
                    size = s;
                    diff = Math.abs(s.height - height);
                }
            }
        }

        return size;
    }

    /**
     * Compares the camera id, not CameraInfo.facing, with the back-facing constant, so any id
     * other than that value counts as front.
     */
    public static boolean isFrontCamera(int cameraId) {
        return cameraId != Camera.CameraInfo.CAMERA_FACING_BACK;
    }

    /**
     * Returns 0 when the id is invalid or the lookup throws.
     */
    public static int getCameraOrientation(int cameraId) {
        try {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(cameraId, info);
            return info.orientation;
        } catch (RuntimeException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * degrees is a Surface.ROTATION_* constant, not an angle; any other value counts as 0. If the
     * lookup throws, info keeps its initial field values. Front cameras are mirrored, hence the
     * extra 360 - result step. Examples: front sensor 270 with ROTATION_90 gives (270 + 90) % 360
     * = 0, then 0; back sensor 90 with ROTATION_0 gives 90.
     */
    public static int getCameraDisplayOrientation(int degrees, int cameraId) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        try {
            Camera.getCameraInfo(cameraId, info);
        } catch (Exception e) {
        }

        int dgr = 0;
        switch (degrees) {
            case Surface.ROTATION_0: dgr = 0; break;
            case Surface.ROTATION_90: dgr = 90; break;
            case Surface.ROTATION_180: dgr = 180; break;
            case Surface.ROTATION_270: dgr = 270; break;
        }

        int result;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (info.orientation + dgr) % 360;
            result = (360 - result) % 360;
        } else {
            result = (info.orientation - dgr + 360) % 360;
        }
        return result;
    }

    /**
     * Runs closeCamera when the helper is garbage-collected, which happens at an unpredictable
     * time, so callers still close the camera themselves.
     */
    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        closeCamera();
    }
}
