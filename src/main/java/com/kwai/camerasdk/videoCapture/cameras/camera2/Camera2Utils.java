/*
 * Static helpers that convert touch rectangles and view coordinates into Camera2 sensor
 * active-array coordinates. translatePixels does the whole conversion itself. The other two
 * methods read SENSOR_INFO_ACTIVE_ARRAY_SIZE from the characteristics and hand the work to
 * CameraUtils.
 */
package com.kwai.camerasdk.videoCapture.cameras.camera2;

import android.annotation.TargetApi;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;
import android.os.Build;
import android.util.Log;

import com.kwai.camerasdk.models.DisplayLayout;
import com.kwai.camerasdk.utils.Size;
import com.kwai.camerasdk.videoCapture.cameras.CameraUtils;

public class Camera2Utils {

    private static final String TAG = "Camera2Utils";
    private static final int SENSOR_ORIENTATION_DEFAULT_DEGREES = 90;
    private static final int SENSOR_ORIENTATION_INVERSE_DEGREES = 270;

    /**
     * Normalizes by screen size, then for 90 and 270 (treated alike) swaps axes and scales by
     * sensorRect.right and bottom. 0 scales as is and 180 scales after a half turn. Any other
     * orientation keeps the 0 to 1 fractions. Example:
     * screen 1080x1920, touch (540,960,640,1060), sensor 4000x3000 at 90 gives
     * (2000,1222,2208,1500).
     */
    public static Rect translatePixels(Rect rect, int screenWidth, int screenHeight, Rect sensorRect, int sensorOrientation) {
        Log.d(TAG, "touch rect: " + rect + ", screen w:" + screenWidth + ", h:" + screenHeight + ", sensor-rect:" + sensorRect);

        // The float casts avoid integer division. A zero screen width or height yields Infinity or
        // NaN fractions.
        float currentLeft = rect.left / (float) screenWidth;
        float currentTop = rect.top / (float) screenHeight;
        float currentRight = rect.right / (float) screenWidth;
        float currentBottom = rect.bottom / (float) screenHeight;

        float left = currentLeft, top = currentTop, right = currentRight, bottom = currentBottom;
        // rotate the normalized rect into sensor coordinates
        switch (sensorOrientation) {
            case SENSOR_ORIENTATION_DEFAULT_DEGREES:
            case SENSOR_ORIENTATION_INVERSE_DEGREES:
                // A quarter turn: the screen's vertical fraction becomes sensor x, and the
                // reversed horizontal fraction becomes sensor y.
                left = currentTop * sensorRect.right;
                top = (1 - currentRight) * sensorRect.bottom;
                right = currentBottom * sensorRect.right;
                bottom = (1 - currentLeft) * sensorRect.bottom;
                break;
            case 0:
                left = currentLeft * sensorRect.right;
                top = currentTop * sensorRect.bottom;
                right = currentRight * sensorRect.right;
                bottom = currentBottom * sensorRect.bottom;
                break;
            case 180:
                left = (1 - currentRight) * sensorRect.right;
                top = (1 - currentBottom) * sensorRect.bottom;
                right = (1 - currentLeft) * sensorRect.right;
                bottom = (1 - currentTop) * sensorRect.bottom;
                break;
        }

        // Only left and top are floored at 0, and only right and bottom are capped at sensorRect's
        // right and bottom edges. The int casts then truncate toward zero, so 2208.9 becomes 2208.
        left = Math.max(0, left);
        top = Math.max(0, top);
        right = Math.min(sensorRect.right, right);
        bottom = Math.min(sensorRect.bottom, bottom);

        final Rect result = new Rect((int) left, (int) top, (int) right, (int) bottom);
        Log.d(TAG, "translated rect: " + result);
        return result;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static Matrix getMatrixForCameraArea(CameraCharacteristics characteristics, boolean mirror, int displayOrientation, int degree, Size textureBufSize, Size cropTextureSize, Size textureViewSize, DisplayLayout displayLayout, Rect scaleRect) {
        // A null scaleRect falls back to the full active array size.
        if (scaleRect == null) {
            scaleRect = characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
        }
        return CameraUtils.getMatrixForCameraArea(mirror, displayOrientation, degree, textureBufSize, cropTextureSize, textureViewSize, displayLayout, scaleRect);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static boolean clampValidCameraArea(CameraCharacteristics characteristics, Rect rect) {
        Rect sensorRect = characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
        return CameraUtils.clampValidCameraArea(rect, sensorRect);
    }
}
