/*
 * Probes every camera through the legacy android.hardware.Camera API and turns each one into a
 * CameraApiCheckResult. checkCompatibility loops over camera indexes and calls
 * checkCameraApiCompatibility for each one. That method opens the device, reads its CameraInfo and
 * Parameters into a builder, and releases the device before building. Cameras are opened one at a
 * time, so no two are held together, and both methods are marked for worker threads because
 * opening and querying a camera blocks.
 */
package com.kwai.camerasdk.videoCapture.compatibility;

import android.annotation.TargetApi;
import android.hardware.Camera;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;
import android.util.Log;

import com.kwai.camerasdk.models.CameraApiCheckResult;
import com.kwai.camerasdk.models.CameraApiVersion;
import com.kwai.camerasdk.models.CameraFacing;
import com.kwai.camerasdk.models.FpsRange;
import com.kwai.camerasdk.models.HardwareSupportLevel;
import com.kwai.camerasdk.models.Resolution;

import java.util.LinkedList;
import java.util.List;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
final class Camera1ApiChecker {

    private static final String TAG = "Camera1ApiChecker";

    Camera1ApiChecker() {
        //Do Nothing.
    }

    @WorkerThread
    public List<CameraApiCheckResult> checkCompatibility() {
        List<CameraApiCheckResult> result = new LinkedList<>();

        int numberOfCamera = Camera.getNumberOfCameras();

        for (int i = 0; i < numberOfCamera; i++) {
            result.add(checkCameraApiCompatibility(i));
        }
        return result;
    }

    @NonNull
    @WorkerThread
    private CameraApiCheckResult checkCameraApiCompatibility(final int cameraId) {
        CameraApiCheckResult.Builder builder = CameraApiCheckResult.newBuilder();

        // The camera must be open to read its Parameters. The finally below releases it on every
        // path, including when a query throws, so the device is not left held.
        Camera camera = Camera.open(cameraId);
        try {

        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, cameraInfo);

        Camera.Parameters parameters = camera.getParameters();

        // The camera id is the numeric index as a string, e.g. "0". The hardware level is fixed at
        // LEGACY for every result from this API, so these entries can never match the FULL or
        // THREE tests in CompatibilityTool.genCompatibilityResult.
        builder = builder.setApiVersion(CameraApiVersion.kAndroidCamera1)
                .setCameraId(String.valueOf(cameraId))
                .setCameraFacing(CameraFacing.forNumber(cameraInfo.facing))
                .setIsVideoStabilizationSupported(parameters.isVideoStabilizationSupported())
                .setIsAutoExposureLockSupported(parameters.isAutoExposureLockSupported())
                .setIsAutoWhiteBalanceLockSupported(parameters.isAutoWhiteBalanceLockSupported())
                .setMaxNumFocusAreas(parameters.getMaxNumFocusAreas())
                .setMaxNumMeteringAreas(parameters.getMaxNumMeteringAreas())
                .setExposureCompensationStep(parameters.getExposureCompensationStep())
                .setHardwareSupportLevel(HardwareSupportLevel.LEGACY);

        List<int[]> previewFpsRangeArray = parameters.getSupportedPreviewFpsRange();
        // Each entry is expected as {min, max}; null entries and arrays of any other length are
        // skipped. For example {15000, 30000} becomes min 15000, max 30000, kept in the API's
        // scaled units of frames per second times 1000.
        for (int[] fpsRange : previewFpsRangeArray) {
            if (fpsRange == null) {
                continue;
            }
            if (fpsRange.length != 2) {
                continue;
            }
            builder = builder.addSupportedPreviewFpsRange(FpsRange.newBuilder().setMin(fpsRange[0]).setMax(fpsRange[1]).build());
        }

        List<Camera.Size> sizeList = parameters.getSupportedPreviewSizes();
        for (Camera.Size size : sizeList) {
            builder.addSupportedPreviewResolution(Resolution.newBuilder()
                                                    .setWidth(size.width).setHeight(size.height).build());
        }

        // A null video-size list only logs an error and leaves the video resolutions empty, while
        // preview and picture sizes are still recorded.
        if (parameters.getSupportedVideoSizes() != null) {
            for (Camera.Size size : parameters.getSupportedVideoSizes()) {
                builder.addSupportedVideoResolution(Resolution.newBuilder()
                                                .setWidth(size.width).setHeight(size.height).build());
            }
        } else {
            Log.e(TAG, "Camera.Parameters.getSupportedVideoSizes returns null!");
        }

        sizeList = parameters.getSupportedPictureSizes();
        for (Camera.Size size : sizeList) {
            builder.addSupportedPictureResolution(Resolution.newBuilder()
                    .setWidth(size.width).setHeight(size.height).build());
        }
        } finally {
            camera.release();
        }

        return builder.build();
    }
}
