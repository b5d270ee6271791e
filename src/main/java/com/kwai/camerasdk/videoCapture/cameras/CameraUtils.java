/*
 * Static camera helpers. They build an android.graphics.Matrix that carries a point from
 * capture-sensor pixels into a target area by chaining rect-to-rect maps, convert and clamp
 * rectangles, and choose between the Camera1 and Camera2 APIs from each camera's hardware level.
 * They also pick a preview frame-rate range and read a JPEG's EXIF orientation as degrees. The
 * matrix builder relies on mapRect appending each step after the earlier ones, so the order of its
 * calls is the order in which coordinate spaces are crossed.
 */
package com.kwai.camerasdk.videoCapture.cameras;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.media.ExifInterface;
import android.os.Build;
import android.util.Log;

import com.kwai.camerasdk.models.CameraApiVersion;
import com.kwai.camerasdk.models.DisplayLayout;
import com.kwai.camerasdk.utils.Size;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * Util class for common camera operation.
 */
public class CameraUtils {
    private static final String TAG = "CameraUtils";

    /**
     * Builds the matrix from six appended maps: capture pixels to the unit square, a rotation to
     * upright, the unit square to a rect with the upright aspect sized for the layout, that rect
     * centred in the display, the display centred in the container, and the container stretched
     * onto area. A point in captureSize pixels maps to the matching point in area's space.
     */
    public static Matrix getMatrixForCameraArea(boolean isMirror, int sensorOrientation, int deviceOrientation,
                                                Size captureSize, Size containerSize,
                                                Size displaySize,
                                                DisplayLayout displayLayout, Rect area) {

        // The unit rect is centred on the origin, so the rotation that follows turns about the
        // image centre.
        RectF unitRect = new RectF(-1.0f, -1.0f, 1.0f, 1.0f);
        RectF captureRect = new RectF(0, 0, captureSize.getWidth(), captureSize.getHeight());
        RectF displayRect = new RectF(0, 0, displaySize.getWidth(), displaySize.getHeight());
        RectF containerRect = new RectF(0, 0, containerSize.getWidth(), containerSize.getHeight());
        RectF validAreaRect = rectToRectF(area);

        // 所有Camera坐标系都定义以 ImageSensor坐标系，即横着的屏幕
        Matrix matrix = new Matrix();

        // 映射到 [-1,1] 的单位坐标系，以便处理是否旋转
        CameraUtils.mapRect(matrix, captureRect, unitRect);

        // 旋转Chip的坐标系得到正方向
        int rotation;
        // Folds the device-to-sensor angle into 0..359. For example, device 0 and sensor 90 give
        // (0 - 90 + 360) % 360 = 270, or 360 - 270 = 90 when mirrored. A mirrored zero difference
        // yields 360, which turns like 0.
        if (isMirror) {
            rotation = (360 - (deviceOrientation - sensorOrientation + 360) % 360);
        } else {
            rotation = (deviceOrientation - sensorOrientation + 360) % 360;
        }
        // The rotation is appended after the unit mapping, so it turns about the centre and not a
        // corner.
        matrix.postRotate(-rotation);

        // 把视频缺失部分去掉，调整为显示比例,此一刀为显示区域的坐标系变换
        RectF newDisplayRect = new RectF(displayRect);
        float imageRatio;
        // A 90 or 270 degree turn swaps the image's sides, so the ratio becomes height over width.
        // For example, 1280x720 turned 90 gives 720 / 1280 = 0.5625.
        if (rotation % 180 > 0) {
            imageRatio = captureSize.getHeight() / (float) captureSize.getWidth();
        } else {
            imageRatio = captureSize.getWidth() / (float) captureSize.getHeight();
        }
        float containerRatio = (float) displaySize.getWidth() / displaySize.getHeight();

        // CENTER fills the display and overflows on one axis, FIX_WIDTH_HEIGHT fits inside it, and
        // FIX_HEIGHT and FIX_WIDTH keep the named side. With display 1080x1920 (ratio 0.5625) and
        // imageRatio 0.75, CENTER gives 1440x1920 and FIX_WIDTH_HEIGHT gives 1080x1440. Any other
        // layout keeps the display size.
        switch (displayLayout) {
            case CENTER: {
                if (imageRatio > containerRatio) {
                    newDisplayRect.right = newDisplayRect.height() * imageRatio;//按高等比拉伸
                } else {
                    newDisplayRect.bottom = newDisplayRect.width() / imageRatio; //按宽等比拉伸
                }
                break;
            }
            case FIX_HEIGHT:
                newDisplayRect.right = newDisplayRect.height() * imageRatio;//按高等比拉伸
                break;
            case FIX_WIDTH:
                newDisplayRect.bottom = newDisplayRect.width() / imageRatio; //按宽等比拉伸
                break;
            case FIX_WIDTH_HEIGHT:
                if (imageRatio > containerRatio) {
                    newDisplayRect.bottom = newDisplayRect.width() / imageRatio; //按宽等比拉伸
                } else {
                    newDisplayRect.right = newDisplayRect.height() * imageRatio; //按高等比拉伸
                }
                break;
            default:
                break;

        }

        // Stretches the rotated unit square onto that rect, which still has its top-left corner at
        // 0,0.
        mapRect(matrix, unitRect, newDisplayRect);

        // 所有坐标系展开到 SurfaceView１坐标系
        // 把展开部分的短边头朝上放在 surfaceView１　的中央
        RectF newDisplayRect2 = new RectF();
        // Centres the scaled rect in the display. In the CENTER example above, left is (1080 -
        // 1440) / 2 = -180, so the overflow hangs off both sides evenly.
        newDisplayRect2.left = (displayRect.width() - newDisplayRect.width()) / 2;
        newDisplayRect2.right = newDisplayRect2.left + newDisplayRect.width();
        newDisplayRect2.top = (displayRect.height() - newDisplayRect.height()) / 2;
        newDisplayRect2.bottom = newDisplayRect2.top + newDisplayRect.height();

        mapRect(matrix, newDisplayRect, newDisplayRect2);

        // 所有坐标系展开到SurfaceView0坐标系
        // 把展开部分的短边头朝上放在 surfaceView0的中央
        RectF displayRect3 = new RectF();
        // The same centring one level out: the display is placed in the middle of the container
        // using int division.
        displayRect3.left = (containerSize.getWidth() - displaySize.getWidth()) / 2;
        displayRect3.right = displayRect3.left + displaySize.getWidth();
        displayRect3.top = (containerSize.getHeight() - displaySize.getHeight()) / 2;
        displayRect3.bottom = displayRect3.top + displaySize.getHeight();


        mapRect(matrix, displayRect, displayRect3);

        // 所有坐标系展开到Container坐标系, 把ContainerRect映射到有效区域
        mapRect(matrix, containerRect, validAreaRect);
        return matrix;
    }

    /**
     * setRectToRect with FILL scales each axis on its own so the corners of srcRect land on
     * newRect, and postConcat applies this after whatever the matrix already holds.
     */
    public static void mapRect(Matrix matrix, RectF srcRect, RectF newRect) {
        Matrix tmp = new Matrix();
        tmp.setRectToRect(srcRect, newRect, Matrix.ScaleToFit.FILL);
        matrix.postConcat(tmp);
    }

    public static RectF rectToRectF(Rect rect) {
        return new RectF(rect.left, rect.top, rect.right, rect.bottom);
    }

    /**
     * Each edge is rounded separately with Math.round, so 1.5 becomes 2 and -1.5 becomes -1.
     */
    public static void rectFToRect(RectF rectF, Rect rect) {
        rect.left = Math.round(rectF.left);
        rect.top = Math.round(rectF.top);
        rect.right = Math.round(rectF.right);
        rect.bottom = Math.round(rectF.bottom);
    }

    public static Rect rectFToRect(RectF rectF) {
        Rect rect = new Rect();
        rectFToRect(rectF, rect);
        return rect;
    }

    /**
     * For example, clamp(5, 0, 3) is 3 and clamp(-2, 0, 3) is 0.
     */
    public static int clamp(int x, int min, int max) {
        if (x > max) {
            return max;
        }
        if (x < min) {
            return min;
        }
        return x;
    }

    /**
     * Edits renderArea in place, pulling each edge inside frameDimensions. Returns false when the
     * result has no width or height, for example an area lying wholly left of the frame, whose
     * left and right edges both clamp to the frame's left.
     */
    public static boolean clampValidCameraArea(Rect renderArea, Rect frameDimensions) {
        renderArea.left = clamp(renderArea.left, frameDimensions.left, frameDimensions.right);
        renderArea.right = clamp(renderArea.right, frameDimensions.left, frameDimensions.right);
        renderArea.top = clamp(renderArea.top, frameDimensions.top, frameDimensions.bottom);
        renderArea.bottom = clamp(renderArea.bottom, frameDimensions.top, frameDimensions.bottom);

        return renderArea.left < renderArea.right
                && renderArea.top < renderArea.bottom;
    }

    /**
     * Picks Camera2 only on API 25 or newer, and only when there is at least one camera and every
     * camera reports LIMITED, FULL or LEVEL_3 hardware and lists YUV_420_888 output sizes. A
     * single LEGACY or other-level camera, or any exception, leaves the answer at Camera1.
     */
    public static CameraApiVersion getCameraApiVersionByAuto(Context context){
        boolean supportCamera2 = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
            try {
                String[] cameraIdList = manager.getCameraIdList();
                boolean allCamerasSupported = true;
                for (String id : cameraIdList) {
                    CameraCharacteristics characteristics = manager.getCameraCharacteristics(id);
                    int level = characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
                    if (level == CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED
                            || level == CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_FULL
                            || level == CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_3) {
                        Size[] subSizes = Size.arrayFromAndroidSize(characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP).getOutputSizes(ImageFormat.YUV_420_888));
                        if (subSizes.length <= 0) {
                            allCamerasSupported = false;
                            break;
                        }
                    } else {
                        allCamerasSupported = false;
                        break;
                    }
                }
                // 只有全部相机检查完毕且至少有一个相机时才采用结果
                if (cameraIdList.length > 0) {
                    supportCamera2 = allCamerasSupported;
                }
            } catch (Throwable e) {
                Log.d(TAG, e.toString());
            }
        }
        Log.d(TAG, "getCameraApiVersionByAuto supportCamera2 : " + supportCamera2);
        return supportCamera2 ? CameraApiVersion.kAndroidCamera2 : CameraApiVersion.kAndroidCamera1;
    }


    public static boolean isContains(int[] supportedStabilizationModes, int videoStabilizationMode) {
        if(supportedStabilizationModes == null){
            return false;
        }
        for(int stabilizationMode : supportedStabilizationModes){
            if(stabilizationMode == videoStabilizationMode){
                return true;
            }
        }
        return false;
    }

    /**
     * Starts from the first range and switches to a later one only when that range contains the
     * current choice, meaning its max is at least as high and its min at least as low. For
     * example, [15,30], [30,30], [7,30] yields [7,30]. The result is a new array; null or empty
     * input gives null.
     */
    public static int[] getOptimalPreviewFps(List<int[]> fpsRangeList) {
        if(fpsRangeList ==null || fpsRangeList.isEmpty()){
            return null;
        }
        int[] result = new int[]{fpsRangeList.get(0)[0],fpsRangeList.get(0)[1]};
        for (int[] fpsRange : fpsRangeList) {
            if(fpsRange[1] >= result[1] && fpsRange[0] <= result[0]){
                result[0] = fpsRange[0];
                result[1] = fpsRange[1];
            }
        }
        return result;
    }

    /**
     * Returns 90, 270 or 180 for the EXIF orientation values 6, 8 and 3. Any other value, a
     * missing tag or a failed read gives 0. API 24 and newer read EXIF straight from the bytes;
     * older releases need a file path.
     */
    public static int getJpegRotation(Context context, byte[] image){
        ExifInterface exifInterface = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                InputStream stream = new ByteArrayInputStream(image);
                exifInterface = new ExifInterface(stream);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }else {
            // Older releases write a temporary JPEG, named by System.nanoTime, under the app's
            // external files directory and delete it once its EXIF has been read.
            File tempPhotoFile = new File(context.getExternalFilesDir(null), "camerasdk/tmp_photo");
            if (!tempPhotoFile.exists()) {
                if (!tempPhotoFile.mkdirs()) {
                    return 0;
                }
            }
            String imgName = System.nanoTime() + ".jpg";
            String imgPath = tempPhotoFile.getPath() + File.separator + imgName;
            File imgFile = new File(imgPath);
            try {
                FileOutputStream imgStream = new FileOutputStream(imgFile);
                imgStream.write(image);
                imgStream.close();
            } catch (Exception e) {
                Log.d(TAG, "File"+imgName+"not saved: " + e.getMessage());
            }
            try {
                exifInterface = new ExifInterface(imgPath);
                imgFile.delete();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if(exifInterface != null && exifInterface.getAttribute(ExifInterface.TAG_ORIENTATION) != null) {
            if (exifInterface.getAttribute(ExifInterface.TAG_ORIENTATION).equalsIgnoreCase("6")) {
                return 90;
            } else if (exifInterface.getAttribute(ExifInterface.TAG_ORIENTATION).equalsIgnoreCase("8")) {
                return 270;
            } else if (exifInterface.getAttribute(ExifInterface.TAG_ORIENTATION).equalsIgnoreCase("3")) {
                return 180;
            }
        }
        return 0;
    }
}
