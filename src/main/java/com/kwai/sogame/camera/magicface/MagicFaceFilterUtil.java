/*
 * Converts face detections from the camera SDK's normalized FaceData into the magic-emoji
 * pixel-space FaceData, and builds direct float buffers from vertex arrays. transFormFaces caps
 * the face count and maps each face through transformFace. transformFace scales the box and
 * landmarks by the preview size, converts pose angles to degrees, and derives a second point set
 * whose mapping depends on lens facing.
 */
package com.kwai.sogame.camera.magicface;

import android.graphics.PointF;
import android.graphics.Rect;

import com.kwai.camerasdk.models.Point;
import com.kwai.chat.components.mylogger.MyLog;
import com.velbeno.gifshow.magicemoji.model.FaceData;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.List;

public class MagicFaceFilterUtil {

    private static final String TAG = "MagicFaceFilterUtil";

    public static FaceData[] transFormFaces(List<com.kwai.camerasdk.models.FaceData> faceDatas,
                                            boolean isFrontCamera, int previewHeight, int previewWidth,
                                            int maxOutputFaceNumber) {
        // Null or empty input and a zero face cap all return null rather than an empty array.
        if (faceDatas == null || faceDatas.size() == 0) {
            MyLog.v(TAG, "transFormFaces: cant get faces ");
            return null;
        }
        if (maxOutputFaceNumber == 0) {
            MyLog.e(TAG, "transFormFaces: maxFaceCount is 0");
            return null;
        }
        // The array length is the smaller of the input size and the cap, e.g. 3 faces with a cap
        // of 2 gives 2 slots; skipped faces leave null slots, so callers must check entries.
        int outPutFaceCount = faceDatas.size() <= maxOutputFaceNumber ?
                faceDatas.size() :
                maxOutputFaceNumber;
        FaceData[] faceData = new FaceData[outPutFaceCount];
        for (int i = 0; i < outPutFaceCount; i++) {
            com.kwai.camerasdk.models.FaceData faceDataItem = faceDatas.get(i);
            if (faceDataItem == null) {
                MyLog.e(TAG, "transFormFaces: cant get face ");
                continue;
            }
            FaceData fd = transformFace(faceDataItem, isFrontCamera, previewHeight, previewWidth);
            if (fd == null) {
                MyLog.e(TAG, "transFormFaces: cant transform face " + i);
                continue;
            }
            faceData[i] = fd;
        }
        return faceData;
    }

    public static FaceData transformFace(
            com.kwai.camerasdk.models.FaceData faceData,
            boolean isFrontCamera, int previewHeight, int previewWidth) {
        if (faceData == null) {
            return null;
        }
        FaceData fd = new FaceData();
        // 归一化的人脸框按预览尺寸还原为像素坐标
        fd.mRect = new Rect();
        // The cast truncates: a left of 0.1 on a 480-wide preview gives 48, and a bottom of 0.9 on
        // a 640-high preview gives 576.
        fd.mRect.bottom = (int) (faceData.getRect().getBottom() * previewHeight);
        fd.mRect.left = (int) (faceData.getRect().getLeft() * previewWidth);
        fd.mRect.top = (int) (faceData.getRect().getTop() * previewHeight);
        fd.mRect.right = (int) (faceData.getRect().getRight() * previewWidth);

        // Pose angles are treated as radians, and only pitch has its sign flipped.
        fd.mYaw = (float) Math.toDegrees(faceData.getPose().getYaw());

        fd.mPitch = (float) -Math.toDegrees(faceData.getPose().getPitch());

        fd.mRotation = (float) Math.toDegrees(faceData.getPose().getRoll());
        MyLog.v(TAG, "transformFace() fd.mRotation = [" + fd.mRotation + "]");

        List<Point> pointList = faceData.getLandmark().getPointsList();

        fd.mRawPoints = new PointF[pointList.size()];
        fd.mPoints = new PointF[pointList.size()];
        for (int j = 0; j < pointList.size(); j++) {
            // Landmark x scales by height and y by width, the opposite of the box. With height
            // 640, width 480 and point (0.25, 0.75), x is 160 and y is 360, so mPoints gets (160,
            // 360).
            float x = pointList.get(j).getX() * previewHeight;
            float y = pointList.get(j).getY() * previewWidth;

            fd.mPoints[j] = new PointF(x, y);

            // Raw points swap the axes: the front camera gives (480 - 360, 640 - 160) = (120, 480)
            // and the back camera gives (360, 480), so only the front lens flips the raw x.
            if (isFrontCamera) {
                fd.mRawPoints[j] = new PointF(previewWidth - y, previewHeight - x);
            } else {
                fd.mRawPoints[j] = new PointF(y, previewHeight - x);
            }
        }

        MyLog.v(TAG, "transformFace: "
                + "x=" + faceData.getLandmark().getPoints(99).getX()
                + " y=" + faceData.getLandmark().getPoints(99).getY()
                + " fd.mRect.bottom=" + fd.mRect.bottom
                + " fd.mRotation =" + fd.mRotation
                + " vs points.x=" + fd.mPoints[99].x
                + " y=" + fd.mPoints[99].y
                + " RawPoints.x=" + fd.mRawPoints[99].x
                + " y=" + fd.mRawPoints[99].y
        );
        return fd;
    }

    /**
     * Allocates 4 bytes per float in native byte order; the position is reset to 0 because put
     * leaves it at the end, where a reader would see no data.
     */
    public static FloatBuffer createFloatBuffer(float[] vertex) {
        FloatBuffer mFilterFBuffer;
        ByteBuffer bBuffer = ByteBuffer.allocateDirect(vertex.length * 4);
        bBuffer.order(ByteOrder.nativeOrder());
        mFilterFBuffer = bBuffer.asFloatBuffer();
        mFilterFBuffer.put(vertex);
        mFilterFBuffer.position(0);
        return mFilterFBuffer;
    }
}
