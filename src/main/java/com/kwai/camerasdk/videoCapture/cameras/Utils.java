/*
 * Camera helpers for the display rotation in degrees, for ordering and choosing preview and
 * picture sizes, for deciding whether the sensor and device orientations swap width and height,
 * and for writing scale and crop fractions into a VideoFrame's transform.
 * CameraSizeToOrderedSizeArray and getOptimalPreviewSize sort the caller's list in place, so
 * callers see the new order afterwards.
 */
package com.kwai.camerasdk.videoCapture.cameras;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.Surface;
import android.view.WindowManager;

import com.kwai.camerasdk.models.Transform;
import com.kwai.camerasdk.utils.Size;
import com.kwai.camerasdk.video.VideoFrame;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class Utils {
    private static final String TAG = "CamerasUtils";

    public static int getDeviceOrientation(Context context) {
        int orientation = 0;
        // Any rotation value not matched below leaves the result at 0.
        int degrees = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
        switch (degrees) {
            case Surface.ROTATION_0:
                orientation = 0;
                break;
            case Surface.ROTATION_90:
                orientation = 90;
                break;
            case Surface.ROTATION_180:
                orientation = 180;
                break;
            case Surface.ROTATION_270:
                orientation = 270;
                break;
        }
        return orientation;
    }

    public static Size[] CameraSizeToOrderedSizeArray1(List<Camera.Size> cameraSizes, boolean ascend) {
        return CameraSizeToOrderedSizeArray(Size.listFromCameraSize(cameraSizes), ascend);
    }

    /**
     * Sorts the given list in place by ascending area, then copies each entry into a new Size.
     */
    public static Size[] CameraSizeToOrderedSizeArray(List<Size> cameraSizes, boolean ascend) {
        Collections.sort(cameraSizes, new CompareSizesArea());
        Size[] srcSizes = new Size[cameraSizes.size()];
        for (int i = 0; i < cameraSizes.size(); i++) {
            //保证结果总是升序排列的
            srcSizes[i] = new Size(cameraSizes.get(i).getWidth(), cameraSizes.get(i).getHeight());
        }
        return srcSizes;
    }
    public static class CompareSizesArea implements Comparator<Size> {
        @Override
        public int compare(Size lhs, Size rhs) {
            // Area is computed in long so that width times height cannot overflow int, and signum
            // reduces the difference to -1, 0 or 1.
            return Long.signum((long) lhs.getWidth() * lhs.getHeight() - (long) rhs.getWidth() * rhs.getHeight());
        }
    }

    /**
     * A null list gives null, and an exact width-and-height match is returned before falling back
     * to ratio matching.
     */
    public static Size getOptimalPictureSize(List<Size> pictureSizes, int srcWidth, int srcHeight) {
        if (pictureSizes == null) {
            return null;
        }
        for (Size pictureSize : pictureSizes) {
            if (pictureSize.getHeight() == srcHeight && pictureSize.getWidth() == srcWidth) {
                return pictureSize;
            }
        }
        double ratio = (double) srcWidth / srcHeight;
        return getOptimalPictureSize(pictureSizes, ratio);
    }

    /**
     * Sorts sizes in place by descending area, wider first on equal area, then returns the first
     * whose area is not above aspectRatio's area, which is the largest size no bigger in area. If
     * there is none, it returns aspectRatio itself. For example, sizes 1920x1080, 1280x720 and
     * 640x480 with target 1000x1000 give 1280x720, whose area 921600 is under 1000000.
     */
    public static Size getOptimalPreviewSize(List<Size> sizes, Size aspectRatio) {
        Collections.sort(sizes, new Comparator<Size>() {
            @Override
            public int compare(Size o1, Size o2) {
                if (o1.getWidth() * o1.getHeight() - o2.getWidth() * o2.getHeight() == 0) {
                    return o2.getWidth() - o1.getWidth();
                }
                return o2.getWidth() * o2.getHeight() - o1.getWidth() * o1.getHeight();
            }
        });
        for (Size aspectSize : sizes) {
            if (aspectSize.getHeight() * aspectSize.getWidth() > aspectRatio.getWidth() * aspectRatio.getHeight()
                    && (aspectSize.getWidth() >= aspectRatio.getWidth() || aspectSize.getHeight() * aspectSize.getWidth() > aspectRatio.getWidth() * aspectRatio.getHeight())) {
                continue;
            }
            return aspectSize;
        }
        return aspectRatio;
    }

    /**
     * Keeps sizes within 0.01 of aspectRatio and returns the widest. If none qualify, it logs a
     * warning and returns the widest of all; an empty list gives null.
     */
    public static Size getOptimalPictureSize(List<Size> pictureSizes, double aspectRatio) {
        final double tolerance = 0.01;
        Size optimalPictureSize = null;
        for (Size size : pictureSizes) {
            if (Math.abs((double) size.getWidth() / size.getHeight() - aspectRatio) > tolerance) {
                continue;
            }
            if (optimalPictureSize == null || size.getWidth() > optimalPictureSize.getWidth()) {
                optimalPictureSize = size;
            }
        }
        // Cannot find the one match the aspect ratio. This should not happen.
        // Ignore the requirement.
        if (optimalPictureSize == null) {
            Log.w(TAG, "No picture size match the aspect ratio");
            for (Size size : pictureSizes) {
                if (optimalPictureSize == null || size.getWidth() > optimalPictureSize.getWidth()) {
                    optimalPictureSize = size;
                }
            }
        }
        return optimalPictureSize;
    }


    /**
     * True when the two angles sum to an odd multiple of 90. Sensor 90 with device 0 sums to 90,
     * so the sides swap; sensor 270 with device 90 sums to 360, so they do not.
     */
    public static boolean needSwapResolution(int sensorOrientation, int deviceOrientation) {
        return (sensorOrientation + deviceOrientation) % 180 != 0;
    }


    /**
     * The scaled size and the crop fractions both refer to the frame after scaling by ratio. Crop
     * is set only when cropRegion has width and its height-to-width ratio differs from the frame's
     * by more than 1/45, and the crop stays centred. For example, frame 1280x720, ratio 1, region
     * 1280x540 and captureYStart 0 give width fraction 1, height fraction 0.421875, x 0, and y
     * (720 - 540) / 720 / 2 = 0.125.
     */
    public static void updateFrameTransform(VideoFrame outFrame, float ratio, Size cropRegion, int captureYStart) {
        Transform.Builder builder = outFrame.attributes.getTransform().toBuilder();
        if (ratio != 1.0f) {
            builder.setScaledWidth((int) (outFrame.width * ratio));
            builder.setScaledHeight((int) (outFrame.height * ratio));
        }
        if (cropRegion.getWidth() > 0 && Math.abs(cropRegion.getHeight() * 1.0f / cropRegion.getWidth() - outFrame.height * 1.0f / outFrame.width) > 1.0f / 45) {
            builder.setCropWidthFrac(cropRegion.getWidth() * 1.0f / outFrame.width / ratio);
            builder.setCropHeightFrac(cropRegion.getHeight() * 1.0f / outFrame.height / ratio);
            //水平方向裁剪，扣除 captureYStart
            builder.setCropXFrac((outFrame.width * ratio - captureYStart - cropRegion.getWidth()) * 1.0f / outFrame.width / ratio / 2);
            //裁掉上下部分
            builder.setCropYFrac((outFrame.height * ratio - cropRegion.getHeight()) * 1.0f / outFrame.height / ratio / 2);
        }
        outFrame.attributes.setTransform(builder.build());
    }
}
