/*
 * Gathers the same per-camera capability record as the camera1 checker, but from camera2
 * CameraCharacteristics, which can be read without opening the device. checkCompatibility asks the
 * CameraManager for its id list and calls checkCameraApiCompatibility for each id. That method
 * copies lens facing, region counts, exposure step, hardware level, stabilization, fps ranges and
 * output sizes into a builder. Unlike camera1, the hardware level here comes from the device, and
 * CompatibilityTool uses it to choose which API to prefer.
 */
package com.kwai.camerasdk.videoCapture.compatibility;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.annotation.WorkerThread;
import android.util.Range;
import android.util.Size;

import com.kwai.camerasdk.models.CameraApiCheckResult;
import com.kwai.camerasdk.models.CameraApiVersion;
import com.kwai.camerasdk.models.CameraFacing;
import com.kwai.camerasdk.models.FpsRange;
import com.kwai.camerasdk.models.HardwareSupportLevel;
import com.kwai.camerasdk.models.Resolution;

import java.util.LinkedList;
import java.util.List;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
class Camera2ApiChecker {

    Camera2ApiChecker() {
    }

    public List<CameraApiCheckResult> checkCompatibility(@NonNull Context context) {
        List<CameraApiCheckResult> result = new LinkedList<>();

        CameraManager cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        // A CameraAccessException from the id list or from any camera ends the loop. The exception
        // is printed, and whatever results were gathered before the failure are still returned,
        // possibly an empty list.
        try {
            String[] cameraIdList = cameraManager.getCameraIdList();
            for (String cameraId : cameraIdList) {
                result.add(checkCameraApiCompatibility(cameraManager, cameraId));
            }
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }

        return result;
    }

    @NonNull
    @WorkerThread
    private CameraApiCheckResult checkCameraApiCompatibility(@NonNull CameraManager cameraManager, String cameraId) throws CameraAccessException {
        CameraApiCheckResult.Builder builder = CameraApiCheckResult.newBuilder();

        CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(cameraId);
        // Camera ids are the manager's own strings, not indexes. The LENS_FACING and
        // INFO_SUPPORTED_HARDWARE_LEVEL integers are mapped through forNumber into the SDK enums.
        // Video stabilization counts as supported only when CONTROL_VIDEO_STABILIZATION_MODE_ON is
        // among the listed modes.
        builder = builder.setApiVersion(CameraApiVersion.kAndroidCamera2)
                .setCameraId(cameraId)
                .setCameraFacing(CameraFacing.forNumber(characteristics.get(CameraCharacteristics.LENS_FACING)))
                .setMaxNumFocusAreas(characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AF))
                .setMaxNumMeteringAreas(characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AE))
                .setExposureCompensationStep(characteristics.get(CameraCharacteristics.CONTROL_AE_COMPENSATION_STEP).floatValue())
                .setHardwareSupportLevel(HardwareSupportLevel.forNumber(characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL)))
                .setIsVideoStabilizationSupported(Utils.arrayContains(characteristics.get(CameraCharacteristics.CONTROL_AVAILABLE_VIDEO_STABILIZATION_MODES),
                        CameraMetadata.CONTROL_VIDEO_STABILIZATION_MODE_ON));

        Range<Integer>[] ranges = characteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);
        // Each target fps range maps lower to min and upper to max, so [15, 30] gives min 15, max
        // 30. Unlike camera1, these are plain frames per second.
        for (Range<Integer> range : ranges) {
            builder = builder.addSupportedPreviewFpsRange(FpsRange.newBuilder().setMin(range.getLower()).setMax(range.getUpper()));
        }

        Size[] sizes;
        // YUV_420_888 output sizes fill both the preview and video resolution lists, so the two
        // lists get identical entries. JPEG sizes below give the picture resolutions.
        sizes = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP).getOutputSizes(ImageFormat.YUV_420_888);
        for (Size size : sizes) {
            builder.addSupportedPreviewResolution(Resolution.newBuilder().setWidth(size.getWidth()).setHeight(size.getHeight()));
            builder.addSupportedVideoResolution(Resolution.newBuilder().setWidth(size.getWidth()).setHeight(size.getHeight()));
        }

        sizes = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP).getOutputSizes(ImageFormat.JPEG);
        for (Size size : sizes) {
            builder.addSupportedPictureResolution(Resolution.newBuilder().setWidth(size.getWidth()).setHeight(size.getHeight()));
        }

        // The AE and AWB lock availability keys are read only from API 23 (M) on. On older
        // versions both locks are reported as unsupported instead of being queried.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            builder = builder.setIsAutoExposureLockSupported(characteristics.get(CameraCharacteristics.CONTROL_AE_LOCK_AVAILABLE))
                    .setIsAutoWhiteBalanceLockSupported(characteristics.get(CameraCharacteristics.CONTROL_AWB_LOCK_AVAILABLE));
        } else {
            builder = builder.setIsAutoExposureLockSupported(false)
                    .setIsAutoWhiteBalanceLockSupported(false);
        }

        return builder.build();
    }
}
