/*
 * Finds two ear points per face with a native DNN model and writes them back into the given
 * FaceData array. detectEarLandmark loads the model on its first call. It packs each face's
 * rectangle and 101 raw points into arrays and passes them to the native call along with the
 * pixels, camera facing and the orientation from the sensor helper. setCameraFacing should come
 * before detection because it sets the detect rotation and the mirroring. release frees the model
 * handle and the sensor helper.
 */
package com.velbeno.plugin.magicemoji.facedetect;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.util.Log;

import com.velbeno.gifshow.magicemoji.model.FaceData;
import com.velbeno.plugin.magicemoji.mmuAnimoji.JniEarLandMarkDnn;

import java.lang.reflect.Array;

public class EarDetectorImpl implements EarDetector {

    private static final String TAG = "earDetector";
    public static String sEarLandmarkTrackModelPath;
    /**
     * Detect rotation is 270 for the front camera and 90 for the back; it is set by
     * setCameraFacing and sent to native as 3 or 1.
     */
    private int mDetectRotation = 270;

    //add for ear landmark
    private long mEarLandmarkHandler = 0;

    private Context mContext;
    private boolean mIsFrontCamera;

    private SensorEventUtil mSensorUtil;

    /**
     * Gates the debug logs; it starts true and nothing here changes it.
     */
    private boolean mDebug = true;

    public EarDetectorImpl(@NonNull Context context) {
        mSensorUtil =  new SensorEventUtil(context);
    }

    private void log(String string) {
        log(TAG, string);
    }

    private void log(String tag, String string) {
        if (mDebug) {
            Log.d(tag, ":" + string);
        }
    }

    @Override
    public void detectEarLandmark(FaceData[] faceData, byte[] pixels, int w, int h) {
        int phoneOrientation = mSensorUtil.orientation;
        //初始化耳朵点 add for ear landmark
        if (mEarLandmarkHandler == 0) {
            // A zero handle means the model is not loaded, so it loads once;
            // setEarTrackModelDataPath must run first or the path becomes "null/ear.mmux".
            mEarLandmarkHandler = JniEarLandMarkDnn.initMmuLandmarksDnnModel(sEarLandmarkTrackModelPath + "/" + "ear.mmux");
        }
        //传入重置耳朵坐标的容器 add for ear landmark
        int[][] rects = new int[faceData.length][4];
        // Two floats per point for 101 points, stored y first then x, as the loop below fills
        // them.
        float[][] rawPoints = new float[faceData.length][2 * 101];
        Rect mOriginRect;
        for (int i = 0; i < faceData.length; i++) {
            mOriginRect = faceData[i].mOriginRect;
            rects[i][0] = mOriginRect.left;
            rects[i][1] = mOriginRect.top;
            rects[i][2] = mOriginRect.right;
            rects[i][3] = mOriginRect.bottom;
            for (int k = 0; k < 101; k++) {
                rawPoints[i][2 * k] = faceData[i].mRawPoints[k].y;
                rawPoints[i][2 * k + 1] = faceData[i].mRawPoints[k].x;
            }
        }
        // Orientation codes 2 and 3 are exchanged before reaching native; other codes pass through
        // unchanged.
        if (phoneOrientation == 3) {
            phoneOrientation = 2;
        } else if (phoneOrientation == 2) {
            phoneOrientation = 3;
        }
        // The result holds six floats per face, two groups of one confidence followed by two
        // coordinates.
        float[] res = JniEarLandMarkDnn.calcMmuLandmarksParameter(mEarLandmarkHandler, pixels, w, h, 3, (byte) 1, (byte) ((mDetectRotation == 270) ? 3 : 1), (byte) (mIsFrontCamera ? 1 : 0), (byte) phoneOrientation, faceData.length, rects, rawPoints);

        log("mmuAvatar", "ear 0:" + res[0] + ":" + res[1] + "," + res[2] + "," + mDetectRotation + "," + (int) (byte) phoneOrientation + "," + mIsFrontCamera + "," + w + "," + h);
        log("mmuAvatar", "ear 1:" + res[3] + ":" + res[4] + "," + res[5]);

        // Stops once the index reaches faceData.length, so a longer result cannot index past the
        // faces; with 2 faces, i of 12 breaks.
        for (int i = 0; i < res.length; i += 6) {
            int index = i / 6;
            if (index >= faceData.length) {
                log("eartest", "res length " + res.length);
                break;
            }
            // The second group becomes ear 0 and the first ear 1. Each coordinate pair is swapped
            // and x becomes h minus the value; for example, with h 720 a value of 100 gives x 620.
            faceData[index].mEarPoints = new PointF[2];
            faceData[index].mEarConfidence = new float[2];
            // The front camera also flips y as w minus the value; the back camera keeps it as is.
            if (mIsFrontCamera) {
                faceData[index].mEarPoints[0] = new PointF(h - res[i + 4], w - res[i + 5]);
                faceData[index].mEarConfidence[0] = res[i + 3];
                faceData[index].mEarPoints[1] = new PointF(h - res[i + 1], w - res[i + 2]);
                faceData[index].mEarConfidence[1] = res[i];
            } else {
                faceData[index].mEarPoints[0] = new PointF(h - res[i + 4], res[i + 5]);
                faceData[index].mEarConfidence[0] = res[i + 3];
                faceData[index].mEarPoints[1] = new PointF(h - res[i + 1], res[i + 2]);
                faceData[index].mEarConfidence[1] = res[i];
            }
        }
    }

    @Override
    public void setCameraFacing(boolean isFrontCamera) {
        mIsFrontCamera = isFrontCamera;
        mSensorUtil.isFrontCamera = mIsFrontCamera;
        if (mIsFrontCamera) {
            mDetectRotation = 270;
        } else {
            mDetectRotation = 90;
        }
    }

    /**
     * Camera rotation is ignored; the detect rotation comes only from setCameraFacing.
     */
    @Override
    public void setCameraRotation(final int cameraRotation) {

    }

    @Override
    public void setEarTrackModelDataPath(String earTrackModelDataPath) {
        // The path is static, so it is shared by every instance and read only when the model first
        // loads.
        sEarLandmarkTrackModelPath = earTrackModelDataPath;
    }

    @Override
    public void release() {
        //耳朵点的释放 add for ear landmark
        if (mEarLandmarkHandler != 0) {
            JniEarLandMarkDnn.cleanMmuLandmarksDnnModel(mEarLandmarkHandler);
            // Resetting the handle to zero makes a later detection reload the model instead of
            // reusing the freed handle.
            mEarLandmarkHandler = 0;
        }
        mSensorUtil.release();
    }


}
