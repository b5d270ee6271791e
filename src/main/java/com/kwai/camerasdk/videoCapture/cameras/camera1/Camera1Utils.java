/*
 * Static helpers for Camera1's area coordinate space, which runs from -1000 to 1000 on both axes:
 * a screen-rect conversion that also rotates, a matrix builder and an area clamp that both pass
 * that fixed rectangle to CameraUtils, and an EXIF writer for saved images.
 */
package com.kwai.camerasdk.videoCapture.cameras.camera1;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.ExifInterface;

import com.kwai.camerasdk.models.DisplayLayout;
import com.kwai.camerasdk.utils.Size;
import com.kwai.camerasdk.videoCapture.cameras.CameraUtils;

import java.io.IOException;

public class Camera1Utils {
    /**
     * Clamps each edge independently into [min, max]; edges are not reordered.
     */
    private static Rect ensureRange(Rect entity, int min, int max) {
        return new Rect(Math.max(Math.min(entity.left, max), min),
                Math.max(Math.min(entity.top, max), min),
                Math.max(Math.min(entity.right, max), min),
                Math.max(Math.min(entity.bottom, max), min));
    }

    /**
     * Normalising also rotates by 90 degrees: top and bottom over height become left and right,
     * while right and left over width, inverted, become top and bottom. Example: width 1000,
     * height 2000 and rect (0, 0, 500, 1000) give (-1000, 0, 0, 1000).
     */
    public static Rect convertScreenRectToAreaRect(Rect screenRect, int width,
        int height) {
        //1. Normalization
        Rect rotatedRect = new Rect((int) ((1.0f * screenRect.top/height) * 2000 - 1000),
                (int) (((1.0f -1.0f* screenRect.right /width)) * 2000 - 1000),
                (int) (1.0f*screenRect.bottom /height * 2000 - 1000),
                (int) ((1.0f -  1.0f*screenRect.left /width) * 2000 - 1000));
//最后对rect做边界检查， 超出范围则取边界值即-1000或1000
        return ensureRange(rotatedRect, -1000, 1000);
    }

    public static Matrix getMatrixForCameraArea(boolean isFrontFacingCamera, int
            cameraRotation, int
            displayRotation,
            Size previewSize, Size viewSize, Size textureSize, DisplayLayout
            displayLayout) {
        return CameraUtils.getMatrixForCameraArea(isFrontFacingCamera, cameraRotation, displayRotation, previewSize,
                        viewSize, textureSize, displayLayout, new Rect(-1000, -1000, 1000, 1000));
    }


    public static boolean clampValidCameraArea(Rect entity) {
        return CameraUtils.clampValidCameraArea(entity, new Rect(-1000, -1000, 1000, 1000));
    }

    /**
     * Writes a fixed make tag into the EXIF of the file at path; an IOException is printed and the
     * file is left as it was.
     */
    static void saveExifData(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            exif.setAttribute(ExifInterface.TAG_MAKE, EXIF_TAG_MAKE);
            exif.saveAttributes();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static final String EXIF_TAG_MAKE = "Kwai CameraSDK";
}
