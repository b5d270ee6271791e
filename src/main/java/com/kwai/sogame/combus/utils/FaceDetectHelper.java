/*
 * Wraps a YcnnFaceDetect engine that finds face landmarks in NV21 camera frames. The caller sets
 * rotation, input size and model directory first, then calls active() to build the detector once.
 * detectFace hands each frame to the engine and returns mFaceDatas, the field the engine callback
 * writes. pause, resume and destroy forward to the engine, and destroy also clears the stored
 * results so a later active() builds a fresh detector.
 */
package com.kwai.sogame.combus.utils;

import android.app.Activity;
import android.graphics.ImageFormat;
import android.text.TextUtils;

import com.velbeno.gifshow.magicemoji.facedetect.FaceDetectCallback;
import com.velbeno.gifshow.magicemoji.model.FaceData;
import com.velbeno.plugin.magicemoji.facedetect.FaceDetect;
import com.velbeno.plugin.magicemoji.facedetect.YcnnFaceDetect;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Collections;
import java.util.LinkedList;

public class FaceDetectHelper {
    private Activity mActivity;
    private FaceDetect mFaceDetect;
    private int mRotation;
    private int mWidth;
    private int mHeight;
    private String mTrackTrainingPath;
    /**
     * Written only by the detector callback and cleared by destroy; it holds whatever result
     * arrived last, not one tied to a given frame.
     */
    FaceData[] mFaceDatas;

    public FaceDetectHelper(Activity activity) {
        this.mActivity = activity;
    }

    public void setCameraRotation(int rotation) {
        this.mRotation = rotation;
    }

    /**
     * 输入数据的像素宽高
     */
    public void setInputSize(int w, int h) {
        this.mWidth = w;
        this.mHeight = h;
    }

    /**
     * track检测训练模型目录
     */
    public void setFaceTrackTrainingPath(String path) {
        mTrackTrainingPath = path;
    }

    /**
     * Rotation and input size are read only here, so setCameraRotation and setInputSize must come
     * before this call to take effect.
     */
    public void active() {
        init();
    }

    private void init() {
        // Repeated active() calls do nothing once a detector exists. With an empty model path no
        // detector is built, and detectFace keeps returning null.
        if (mFaceDetect != null) return;
        String modePath = mTrackTrainingPath;
        if (mFaceDetect == null && !TextUtils.isEmpty(modePath)) {
            LinkedList<String> list = new LinkedList<>();
            File modelParentDir = new File(modePath);
            // If the directory is missing, setModelPath is skipped but the detector is still
            // created.
            if (modelParentDir.exists() && modelParentDir.isDirectory()) {
                File[] models = modelParentDir.listFiles(new FilenameFilter() {
                    @Override
                    public boolean accept(File dir, String name) {
                        return name.startsWith("KSModelLandmark");
                    }
                });
                for (File f : models) {
                    list.add(f.getAbsolutePath());
                }
                // The sort makes the model order lexical by absolute path, so
                // ".../KSModelLandmark1" is passed before ".../KSModelLandmark2" whatever order
                // listFiles gives.
                Collections.sort(list);
                YcnnFaceDetect.setModelPath(list);
            }
            YcnnFaceDetect ycnnFaceDetect = new YcnnFaceDetect(mActivity);
            ycnnFaceDetect.setCameraRotation(mRotation);
            ycnnFaceDetect.setCameraFacing(true);
            ycnnFaceDetect.setMode("robust");
            ycnnFaceDetect.setCallback(new FaceDetectCallback() {
                @Override
                public void onFacePoints(byte[] y, FaceData[] fps) {
                    mFaceDatas = fps;
                }
            });
            // Frames are declared as NV21 at the size from setInputSize, while detectFace passes
            // its own width and height for each frame.
            ycnnFaceDetect.setInputDataFormat(mWidth, mHeight, ImageFormat.NV21);
            ycnnFaceDetect.resume();
            mFaceDetect = ycnnFaceDetect;
        }
    }

    public FaceData[] detectFace(byte[] data, int width, int height) {
        if (mFaceDetect != null) {
            mFaceDetect.detect(data, width, height);
            return mFaceDatas;
        }
        return null;
    }

    public FaceData[] getLastDetectFaceData() {
        return mFaceDatas;
    }

    public void pause() {
        if (mFaceDetect != null) {
            mFaceDetect.pause();
        }
    }

    public void resume() {
        if (mFaceDetect != null) {
            mFaceDetect.resume();
        }
    }

    public void destroy() {
        if (mFaceDetect != null) {
            mFaceDetect.destroy();
        }
        // Resetting to null lets a later active() pass the early return and build a new detector.
        mFaceDetect = null;
        mFaceDatas = null;
    }

}
