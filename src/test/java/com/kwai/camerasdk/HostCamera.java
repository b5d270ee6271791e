package com.kwai.camerasdk;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayDeque;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

/**
 * The host's camera, a stand-in for the device's (Robolectric's own has no camera and makes no
 * frames): a back camera (0) and a front one (1). While a preview runs it delivers about 15 frames a
 * second, in the preview size and NV21 format that its parameters name (with the view angles and focal
 * length of a lens), to the preview callback on
 * the looper of the thread that started the preview (the main looper where that thread has none, as on a
 * device), each frame in a buffer that the app queued (a new array for a callback without buffers). A
 * frame is a plain picture: a bright square that moves across a grey field, so frames differ.
 */
@Implements(Camera.class)
public class HostCamera extends ShadowCamera {
    private static final long FRAME_MS = 66;

    @RealObject
    private Camera camera;
    private final ArrayDeque<byte[]> buffers = new ArrayDeque<>();
    private Camera.PreviewCallback callback;
    private boolean buffered;
    private Handler handler;
    private int frames;

    @Implementation
    protected static int getNumberOfCameras() {
        return 2;
    }

    @Implementation
    protected static void getCameraInfo(int cameraId, Camera.CameraInfo info) {
        info.facing = cameraId == 1 ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        info.orientation = cameraId == 1 ? 270 : 90;
    }

    /** Robolectric's parameters with what a device's lens also reports: its view angles and focal length. */
    @Implementation
    @Override
    protected Camera.Parameters getParameters() {
        Camera.Parameters parameters = super.getParameters();
        if (parameters.get("focal-length") == null) {
            parameters.set("horizontal-view-angle", "60");
            parameters.set("vertical-view-angle", "47");
            parameters.set("focal-length", "4.0");
        }
        return parameters;
    }

    @Implementation
    @Override
    protected void setPreviewCallbackWithBuffer(Camera.PreviewCallback callback) {
        super.setPreviewCallbackWithBuffer(callback);
        this.callback = callback;
        buffered = true;
    }

    /** A callback without buffers gets each frame in a new array, as the device's camera gives it. */
    @Implementation
    @Override
    protected void setPreviewCallback(Camera.PreviewCallback callback) {
        super.setPreviewCallback(callback);
        this.callback = callback;
        buffered = false;
    }

    @Implementation
    @Override
    protected void addCallbackBuffer(byte[] buffer) {
        super.addCallbackBuffer(buffer);
        synchronized (buffers) {
            buffers.add(buffer);
        }
    }

    @Implementation
    @Override
    protected void startPreview() {
        super.startPreview();
        if (handler == null) {
            handler = new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
            handler.postDelayed(this::frame, FRAME_MS);
        }
    }

    @Implementation
    @Override
    protected void stopPreview() {
        super.stopPreview();
        stopFrames();
    }

    @Implementation
    @Override
    protected void release() {
        super.release();
        stopFrames();
    }

    private void stopFrames() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    private void frame() {
        if (handler == null || !isPreviewing()) {
            return;
        }
        handler.postDelayed(this::frame, FRAME_MS);
        Camera.Size size = camera.getParameters().getPreviewSize();
        byte[] buffer;
        synchronized (buffers) {
            buffer = buffered ? buffers.poll() : size == null ? null : new byte[size.width * size.height * 3 / 2];
        }
        if (buffer == null || callback == null || size == null) {
            return;
        }
        // a buffer too small for the preview size comes back empty, as the camera does
        if (buffer.length < size.width * size.height * 3 / 2) {
            callback.onPreviewFrame(null, camera);
            return;
        }
        paint(buffer, size.width, size.height, frames++);
        callback.onPreviewFrame(buffer, camera);
    }

    /** NV21: the luma plane, grey with a bright square at a place that moves each frame; neutral chroma. */
    static void paint(byte[] nv21, int width, int height, int frame) {
        int side = Math.min(width, height) / 4;
        int left = (frame * 8) % Math.max(1, width - side);
        int top = (height - side) / 2;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                boolean inSquare = x >= left && x < left + side && y >= top && y < top + side;
                nv21[y * width + x] = (byte) (inSquare ? 235 : 96);
            }
        }
        java.util.Arrays.fill(nv21, width * height, width * height * 3 / 2, (byte) 128);
    }

    /**
     * The host's camera2 service lists these same two cameras (0 back, 1 front) at the LEGACY level,
     * as a device whose camera2 runs over the old camera does, so their frames still come from above.
     */
    @Implements(android.hardware.camera2.CameraManager.class)
    public static class Manager extends org.robolectric.shadows.ShadowCameraManager {
        @Implementation
        @Override
        protected String[] getCameraIdList() throws android.hardware.camera2.CameraAccessException {
            for (int id = super.getCameraIdList().length; id < getNumberOfCameras(); id++) {
                Camera.CameraInfo info = new Camera.CameraInfo();
                getCameraInfo(id, info);
                android.hardware.camera2.CameraCharacteristics characteristics = org.robolectric.shadows.ShadowCameraCharacteristics.newCameraCharacteristics();
                org.robolectric.shadows.ShadowCameraCharacteristics shadow = org.robolectric.shadow.api.Shadow.extract(characteristics);
                shadow.set(android.hardware.camera2.CameraCharacteristics.LENS_FACING, info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT
                        ? android.hardware.camera2.CameraCharacteristics.LENS_FACING_FRONT : android.hardware.camera2.CameraCharacteristics.LENS_FACING_BACK);
                shadow.set(android.hardware.camera2.CameraCharacteristics.SENSOR_ORIENTATION, info.orientation);
                shadow.set(android.hardware.camera2.CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL,
                        android.hardware.camera2.CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY);
                addCamera(String.valueOf(id), characteristics);
            }
            return super.getCameraIdList();
        }
    }
}
