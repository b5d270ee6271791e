/*
 * Holds one native CNN render handle and brokers data between Java callers and the KSJNILib native
 * calls, each of which receives this object itself. Setters replace the stored parameter objects
 * and raise a change counter; the human-pose parameters are also flattened into a float array. A
 * frame goes through runModelBuffer, whose native inference runs unlocked and whose output update
 * runs inside synchronized(this). Every result getter takes that same monitor and deep-copies the
 * stored output into the caller's object, so callers on other threads get snapshots rather than
 * the live lists. runModelPostGL is a second native pass driven by the stored post input.
 */
package com.kwai.kscnnrenderlib;

import java.util.LinkedList;

public class KSRenderObj {
    public static final String TAG = "KSRenderObj";
    /**
     * Starts at 0 and is never assigned by Java code in this class.
     */
    private long mKSJNIRenderObj = 0;
    /**
     * getInfo joins this and mJNIRenderInfo_test with a newline, so with the defaults it returns
     * "none" followed by a newline.
     */
    public String mJNIRenderInfo = "none";
    public String mJNIRenderInfo_test = "";
    public int mCNNRenderThreads = 2;
    /**
     * createRender is the only place in this class that sets it; objects built with the plain
     * constructor keep null here.
     */
    public YCNNModelInfo.YCNNModelConfig mModelConfig;

    /**
     * Each parameter setter raises this by one, so a changed value means some parameter object was
     * replaced. It is volatile so a write on one thread is visible to reads on another. Editing a
     * returned parameter object in place does not raise it.
     */
    private volatile long mModelParamIndex = 0;

    private Object mObjSync = new Object();

    private YCNNModelInfo.KSHumanMattingParam mMattingParam = new YCNNModelInfo.KSHumanMattingParam();
    private YCNNModelInfo.KSHairParam mHairParam = new YCNNModelInfo.KSHairParam();
    private YCNNModelInfo.KSPlaneParam mPlaneParam = new YCNNModelInfo.KSPlaneParam();
    private YCNNModelInfo.KSHumanPoseParam mHumanposeParam = new YCNNModelInfo.KSHumanPoseParam();
    /**
     * Flat copy of mHumanposeParam in the layout listed in updatePoseParam: 4 x 16 + 7 = 71 floats
     * at indices 0 to 70. updatePoseParam does not write the last nine of the 80 slots, so they
     * keep 0.0 there.
     */
    public float[] humanPoseParamJNIRawData = new float[80];
    private YCNNModelInfo.KSHandGestureParam mHandGestureParam = new YCNNModelInfo.KSHandGestureParam();
    private YCNNModelInfo.KSHandposeParam mHandposeParam = new YCNNModelInfo.KSHandposeParam();
    private YCNNModelInfo.KSLandmarksParam mLandmarksParam = new YCNNModelInfo.KSLandmarksParam();

    /**
     * Latest results held for the getters, which read them only while holding this object's
     * monitor.
     */
    private YCNNModelInfo.KSMattingOut mMattingOut = new YCNNModelInfo.KSMattingOut();
    private YCNNModelInfo.KSHairOut mHairOut = new YCNNModelInfo.KSHairOut();
    private YCNNModelInfo.KSGestureDetectOut mGestureOut = new YCNNModelInfo.KSGestureDetectOut();
    private YCNNModelInfo.KSSalientOut mSalientOut = new YCNNModelInfo.KSSalientOut();
    private YCNNModelInfo.KSPoseDetectOut mPoseOut = new YCNNModelInfo.KSPoseDetectOut();
    private YCNNModelInfo.KSFaceDetectOut mFaceDetectOut = new YCNNModelInfo.KSFaceDetectOut();
    private YCNNModelInfo.KSFaceDetectOut mFaceppDetectOut = new YCNNModelInfo.KSFaceDetectOut();
    private YCNNModelInfo.KSHandposeDetectOut mHandposeOut = new YCNNModelInfo.KSHandposeDetectOut();

    /**
     * Each run call replaces this with the caller's object, stored by reference rather than
     * copied.
     */
    private YCNNModelInfo.YCNNModelIn mModelIn = new YCNNModelInfo.YCNNModelIn();
    private YCNNModelInfo.YCNNModelPostIn mModelPostIn = new YCNNModelInfo.YCNNModelPostIn();

    private KSJNILib mKSJNILib = new KSJNILib();

    public KSRenderObj() {
        // MediaTek devices run the CNN render on a single thread
        if (YCNNComm.isHardWareVendorMediaTek()) {
            mCNNRenderThreads = 1;
        }
    }

    /**
     * Returns whatever the native library answers; nothing is cached.
     */
    public boolean getCanUseHiAi() {
        return mKSJNILib.supportHiAi();
    }

    /**
     * Attaches the config and runs updatePoseParam, so humanPoseParamJNIRawData mirrors the
     * default pose parameters before any setter is called. It creates no native model;
     * createCPUModel or createGPUModel is a separate step.
     */
    public static KSRenderObj createRender(YCNNModelInfo.YCNNModelConfig config) {
        KSRenderObj cnnrender = new KSRenderObj();
        cnnrender.mModelConfig = config;
        cnnrender.updatePoseParam();
        return cnnrender;
    }

    /**
     * Returns true in every case; the native call's outcome is not passed back.
     */
    public boolean createCPUModel() {
        mKSJNILib.createModel(this);
        return true;
    }

    public boolean createGPUModel() {
        mKSJNILib.createModelPost(this);
        return true;
    }

    public void releaseCPU() {
        mKSJNILib.releaseModel(this);
    }

    public void releaseGPU() {
        mKSJNILib.releaseModelPost(this);
    }

    public void release() {
        mKSJNILib.releaseObj(this);
    }

    /**
     * Inference on data_0 runs outside the lock, so getters are not blocked during it. Only
     * updateModelOut runs under synchronized(this), the monitor every getter holds, so a copy
     * never overlaps that step. Returns 0 in every case.
     */
    public int runModelBuffer(YCNNModelInfo.YCNNModelIn in) {

        mModelIn = in;
        mKSJNILib.renderModel(this, mModelIn.data_0);

        synchronized (this) {
            mKSJNILib.updateModelOut(this);
        }
        return 0;
    }

    /**
     * Unlike runModelBuffer, this returns the native code unchanged and takes no lock.
     */
    public int runModelPostGL(YCNNModelInfo.YCNNModelPostIn in) {
        mModelPostIn = in;
        int ret = mKSJNILib.renderModelPost(this);
        return ret;
    }

    /* 抠图 */
    public YCNNModelInfo.KSHumanMattingParam getHumanMattingParam() {
        // Returns the stored object itself, so editing its fields changes the live parameters
        // without raising mModelParamIndex.
        return mMattingParam;
    }

    public void setHumanMattingParam(YCNNModelInfo.KSHumanMattingParam param) {
        // Stores the caller's object by reference. Each parameter setter below follows the same
        // store-then-increment pattern.
        mMattingParam = param;
        mModelParamIndex += 1;
    }

    /* 头发 */
    public YCNNModelInfo.KSHairParam getHairParam() {
        return mHairParam;
    }

    public void setHairParam(YCNNModelInfo.KSHairParam param) {
        mHairParam = param;
        mModelParamIndex += 1;
    }

    /* 平面跟踪 */
    public YCNNModelInfo.KSPlaneParam getPlaneParam() {
        return mPlaneParam;
    }

    public void setPlaneParam(YCNNModelInfo.KSPlaneParam param) {
        mPlaneParam = param;
        mModelParamIndex += 1;
    }

    /* 人体关键点 */
    public YCNNModelInfo.KSHumanPoseParam getHumanPoseParam() {
        return mHumanposeParam;
    }

    /**
     * Calls updatePoseParam before raising the counter, so the raw float array already matches the
     * new parameters when the new index becomes visible. No other setter rebuilds that array.
     */
    public void setHumanPoseParam(YCNNModelInfo.KSHumanPoseParam param) {
        mHumanposeParam = param;
        updatePoseParam();
        mModelParamIndex += 1;
    }

    /**
     * After the object from getHumanPoseParam is edited in place, this must be called again,
     * because only this method copies its fields into humanPoseParamJNIRawData. Each of the four
     * arrays needs at least 16 entries, or the copy throws ArrayIndexOutOfBoundsException.
     */
    public void updatePoseParam() {
        /*
            Layout of humanPoseParamJNIRawData:
                float smoothXY[16], smoothZ[16];
                float sensitiveXY[16], sensitiveZ[16];
                float smoothFilterXY, smoothFilterZ; // 0.0 false, 1.0 true
                float continuity;
                float has3DInfo; // 0.0 false, 1.0 true
                float numDeferedFrames;
                float numMotionPredictFrames;
                float fastMode; // 0.0 false, 1.0 true
        */

        int idx = 0;
        // idx covers 0-15 here and 16-31, 32-47 and 48-63 in the next three loops, which leaves it
        // at 64 for the scalars.
        for (int i = 0; i < 16; ++i) {
            humanPoseParamJNIRawData[idx++] = mHumanposeParam.smoothXY[i];
        }

        for (int i = 0; i < 16; ++i) {
            humanPoseParamJNIRawData[idx++] = mHumanposeParam.smoothZ[i];
        }

        for (int i = 0; i < 16; ++i) {
            humanPoseParamJNIRawData[idx++] = mHumanposeParam.sensitiveXY[i];
        }

        for (int i = 0; i < 16; ++i) {
            humanPoseParamJNIRawData[idx++] = mHumanposeParam.sensitiveZ[i];
        }

        // Booleans become 1.0f or 0.0f. The seven scalars take indices 64 to 70, so fastMode lands
        // at 70.
        humanPoseParamJNIRawData[idx++] = mHumanposeParam.smoothFilterXY ? 1.0f : 0.0f;

        humanPoseParamJNIRawData[idx++] = mHumanposeParam.smoothFilterZ ? 1.0f : 0.0f;

        humanPoseParamJNIRawData[idx++] = mHumanposeParam.continuity;

        humanPoseParamJNIRawData[idx++] = mHumanposeParam.has3DInfo ? 1.0f : 0.0f;

        humanPoseParamJNIRawData[idx++] = mHumanposeParam.numDeferedFrames;

        humanPoseParamJNIRawData[idx++] = mHumanposeParam.numMotionPredictFrames;

        humanPoseParamJNIRawData[idx++] = mHumanposeParam.fastMode ? 1.0f : 0.0f;
    }

    /* 手势 */
    public YCNNModelInfo.KSHandGestureParam getHandGestureParam() {
        return mHandGestureParam;
    }

    public void setHandGestureParam(YCNNModelInfo.KSHandGestureParam param) {
        mHandGestureParam = param;
        mModelParamIndex += 1;
    }

    /* 手掌关键点 */
    public YCNNModelInfo.KSHandposeParam getHandposeParam() {
        return mHandposeParam;
    }

    public void setHandposeParam(YCNNModelInfo.KSHandposeParam param) {
        mHandposeParam = param;
        mModelParamIndex += 1;
    }

    /* 人脸关键点 */
    public YCNNModelInfo.KSLandmarksParam getLandmarksParam() {
        return mLandmarksParam;
    }

    public void setLandmarksParam(YCNNModelInfo.KSLandmarksParam param) {
        mLandmarksParam = param;
        mModelParamIndex += 1;
    }

    /**
     * Clears the caller's list, then builds new pose and point objects for every stored pose. The
     * caller's copy therefore does not change when later updates replace the stored output.
     * Returns 0 every time.
     */
    public int getHumanPose(YCNNModelInfo.KSPoseDetectOut poses) {
        synchronized (this) {
            poses.poses.clear();
            for (YCNNModelInfo.KSPoseInfo pose : mPoseOut.poses) {
                YCNNModelInfo.KSPoseInfo res = new YCNNModelInfo.KSPoseInfo();
                res.left = pose.left;
                res.top = pose.top;
                res.width = pose.width;
                res.height = pose.height;
                res.index = pose.index;
                // Emptied before points are appended, so the copy holds exactly the source points.
                res.pos.clear();

                for (YCNNComm.KSPtInfo pt : pose.pos) {
                    YCNNComm.KSPtInfo pt_info = new YCNNComm.KSPtInfo();
                    pt_info.xPos = pt.xPos;
                    pt_info.yPos = pt.yPos;
                    pt_info.zPos = pt.zPos;
                    pt_info.valid = pt.valid;
                    res.pos.add(pt_info);
                }
                poses.poses.add(res);
            }
            return 0;
        }
    }

    /**
     * Uses the same copy pattern as getHumanPose for boxes, confidence, yaw, pitch, roll and
     * points, read from mFaceDetectOut.
     */
    public int getLandmarks(YCNNModelInfo.KSFaceDetectOut ObjLandmarks) {
        synchronized (this) {
            ObjLandmarks.faces.clear();
            int nLandmarks = mFaceDetectOut.faces.size();
            for (YCNNModelInfo.KSFaceInfo temp_landmarks : mFaceDetectOut.faces) {
                YCNNModelInfo.KSFaceInfo landmarks = new YCNNModelInfo.KSFaceInfo();
                landmarks.index = temp_landmarks.index;
                landmarks.left = temp_landmarks.left;
                landmarks.top = temp_landmarks.top;
                landmarks.width = temp_landmarks.width;
                landmarks.height = temp_landmarks.height;

                landmarks.confidence = temp_landmarks.confidence;
                landmarks.yaw = temp_landmarks.yaw;
                landmarks.pitch = temp_landmarks.pitch;
                landmarks.roll = temp_landmarks.roll;

                for (YCNNComm.KSPtInfo pt : temp_landmarks.pos) {
                    YCNNComm.KSPtInfo pt_info = new YCNNComm.KSPtInfo();
                    pt_info.xPos = pt.xPos;
                    pt_info.yPos = pt.yPos;
                    pt_info.zPos = pt.zPos;
                    pt_info.valid = pt.valid;
                    landmarks.pos.push(pt_info);
                }
                ObjLandmarks.faces.add(landmarks);
            }
            return 0;
        }
    }

    /**
     * Makes the same copy as getLandmarks but reads from mFaceppDetectOut, a separate output kept
     * alongside it.
     */
    public int getLandmarksFacepp(YCNNModelInfo.KSFaceDetectOut ObjLandmarks) {
        synchronized (this) {
            ObjLandmarks.faces.clear();
            for (YCNNModelInfo.KSFaceInfo temp_landmarks : mFaceppDetectOut.faces) {
                YCNNModelInfo.KSFaceInfo landmarks = new YCNNModelInfo.KSFaceInfo();
                landmarks.index = temp_landmarks.index;
                landmarks.left = temp_landmarks.left;
                landmarks.top = temp_landmarks.top;
                landmarks.width = temp_landmarks.width;
                landmarks.height = temp_landmarks.height;

                landmarks.confidence = temp_landmarks.confidence;
                landmarks.yaw = temp_landmarks.yaw;
                landmarks.pitch = temp_landmarks.pitch;
                landmarks.roll = temp_landmarks.roll;

                for (YCNNComm.KSPtInfo pt : temp_landmarks.pos) {
                    YCNNComm.KSPtInfo pt_info = new YCNNComm.KSPtInfo();
                    pt_info.xPos = pt.xPos;
                    pt_info.yPos = pt.yPos;
                    pt_info.zPos = pt.zPos;
                    pt_info.valid = pt.valid;
                    landmarks.pos.add(pt_info);
                }
                ObjLandmarks.faces.add(landmarks);
            }
            return 0;
        }


    }

    /**
     * Copies each stored hand's index, type, box and points into new objects in the caller's list.
     */
    public int getHandpose(YCNNModelInfo.KSHandposeDetectOut handposes) {
        synchronized (this) {
            handposes.hands.clear();
            for (YCNNModelInfo.KSHandposeInfo handPose : mHandposeOut.hands) {
                YCNNModelInfo.KSHandposeInfo handpose = new YCNNModelInfo.KSHandposeInfo();
                handpose.index = handPose.index;
                handpose.type = handPose.type;
                handpose.left = handPose.left;
                handpose.top = handPose.top;
                handpose.width = handPose.width;
                handpose.height = handPose.height;
                for (YCNNComm.KSPtInfo pt : handPose.pos) {
                    YCNNComm.KSPtInfo pt_info = new YCNNComm.KSPtInfo();
                    pt_info.xPos = pt.xPos;
                    pt_info.yPos = pt.yPos;
                    pt_info.zPos = pt.zPos;
                    pt_info.valid = pt.valid;
                    handpose.pos.add(pt_info);
                }
                handposes.hands.add(handpose);
            }
            return 0;
        }
    }


    /**
     * Copies each stored gesture's box, gesture type, confidence, finger flag and finger position
     * into new objects.
     */
    public int getHandGestureOut(YCNNModelInfo.KSGestureDetectOut handGesture) {
        synchronized (this) {
            handGesture.gestures.clear();
            for (YCNNModelInfo.KSGestureInfo gesture_temp : mGestureOut.gestures) {
                YCNNModelInfo.KSGestureInfo gestures = new YCNNModelInfo.KSGestureInfo();
                gestures.left = gesture_temp.left;
                gestures.top = gesture_temp.top;
                gestures.width = gesture_temp.width;
                gestures.height = gesture_temp.height;
                gestures.gesture_type = gesture_temp.gesture_type;
                gestures.confidence = gesture_temp.confidence;
                gestures.haveFinger = gesture_temp.haveFinger;
                gestures.fingerX = gesture_temp.fingerX;
                gestures.fingerY = gesture_temp.fingerY;
                gestures.index = gesture_temp.index;

                gestures.index = gesture_temp.index;
                gestures.index = gesture_temp.index;
                handGesture.gestures.add(gestures);
            }
            return 0;
        }
    }

    /**
     * Besides the per-object list, this also copies the single far_scene value, which is written
     * even when the list is empty.
     */
    public int getSalientOut(YCNNModelInfo.KSSalientOut salientOut) {
        synchronized (this) {
            salientOut.salients.clear();
            for (YCNNModelInfo.KSSalientInfo salient_temp : mSalientOut.salients) {
                YCNNModelInfo.KSSalientInfo salient = new YCNNModelInfo.KSSalientInfo();
                salient.left = salient_temp.left;
                salient.top = salient_temp.top;
                salient.width = salient_temp.width;
                salient.height = salient_temp.height;
                salient.type = salient_temp.type;
                salient.confidence = salient_temp.confidence;
                salientOut.salients.add(salient);
            }

            salientOut.far_scene = mSalientOut.far_scene;
            return 0;
        }
    }

    public int getDetectorOut(YCNNModelInfo.KSDetectorOut detectors) {
        return 0;
    }

    public int getScenceClass(YCNNModelInfo.KSSceneClassOut sceneClass) {
        return 0;
    }

    public int getBigSceneClass(YCNNModelInfo.KSBigSceneClassOut bigSceneClass) {
        return 0;
    }

    /**
     * Copies each contour's index and its 2D points into new KSContourInfo and KSVec2f objects.
     */
    public int getMattingOut(YCNNModelInfo.KSMattingOut mattingOut) {
        synchronized (this) {
            mattingOut.contours.clear();
            for (YCNNModelInfo.KSContourInfo contour_temp : mMattingOut.contours) {
                YCNNModelInfo.KSContourInfo contourInfo = new YCNNModelInfo.KSContourInfo();
                contourInfo.index = contour_temp.index;
                for (YCNNComm.KSVec2f vec : contour_temp.pos) {
                    YCNNComm.KSVec2f point = new YCNNComm.KSVec2f();
                    point.x = vec.x;
                    point.y = vec.y;
                    contourInfo.pos.push(point);
                }
                mattingOut.contours.add(contourInfo);
            }
            return 0;
        }
    }

    /**
     * Copies only the four range values; no list is involved, so the caller's object is
     * overwritten field by field.
     */
    public int getHairOut(YCNNModelInfo.KSHairOut hairOut) {
        synchronized (this) {
            hairOut.range_left = mHairOut.range_left;
            hairOut.range_top = mHairOut.range_top;
            hairOut.range_width = mHairOut.range_width;
            hairOut.range_height = mHairOut.range_height;
            return 0;
        }
    }

    public int getFace3D(YCNNModelInfo.KSFace3DOut ObjFace3D) {
        return 0;
    }

    /**
     * Builds a fresh list on each call, empty when there are no stored poses. Points are copied
     * only when the new KSHumanPoseID's preset entry count equals the point count of the first
     * stored pose; otherwise the entry is added with its default values. For example, with 17
     * preset entries and 17 points in pose 0, indices 0 to 16 are copied from every pose i, so
     * each pose needs at least 17 points.
     */
    public LinkedList<YCNNModelInfo.KSHumanPoseID> getHumanpose() {
        LinkedList<YCNNModelInfo.KSHumanPoseID> objHumanPose = new LinkedList<YCNNModelInfo.KSHumanPoseID>();
        synchronized (this) {
            if (mPoseOut == null || mPoseOut.poses.size() <= 0) {
                return objHumanPose;
            }
            for (int i = 0; i < mPoseOut.poses.size(); i++) {
                YCNNModelInfo.KSHumanPoseID PoseInfo = new YCNNModelInfo.KSHumanPoseID();
                if (PoseInfo.humanPoseInfos.size() == mPoseOut.poses.get(0).pos.size()) {
                    for (int j = 0; j < PoseInfo.humanPoseInfos.size(); j++) {
                        PoseInfo.humanPoseInfos.get(j).posX =
                                mPoseOut.poses.get(i).pos.get(j).xPos;
                        PoseInfo.humanPoseInfos.get(j).posY =
                                mPoseOut.poses.get(i).pos.get(j).yPos;
                        PoseInfo.humanPoseInfos.get(j).posZ =
                                mPoseOut.poses.get(i).pos.get(j).zPos;
                        // A stored valid of exactly 1 maps to true; 0, 2 or any other value gives
                        // false.
                        PoseInfo.humanPoseInfos.get(j).valid =
                                (mPoseOut.poses.get(i).pos.get(j).valid == 1);
                    }
                }
                objHumanPose.add(PoseInfo);
            }
        }
        return objHumanPose;
    }


    /**
     * Maps each stored gesture to a KSGestureID, putting gesture_type in idx and confidence in
     * value0; the finger fields and index are not carried over. Returns an empty list when nothing
     * is stored.
     */
    public LinkedList<YCNNModelInfo.KSGestureID> getGesture() {
        LinkedList<YCNNModelInfo.KSGestureID> objGestureInfo = new LinkedList<YCNNModelInfo.KSGestureID>();
        synchronized (this) {
            if (mGestureOut == null || mGestureOut.gestures.size() <= 0) {
                return objGestureInfo;
            }
            for (int i = 0; i < mGestureOut.gestures.size(); i++) {
                YCNNModelInfo.KSGestureID GestureInfo = new YCNNModelInfo.KSGestureID();
                GestureInfo.left = mGestureOut.gestures.get(i).left;
                GestureInfo.top = mGestureOut.gestures.get(i).top;
                GestureInfo.width = mGestureOut.gestures.get(i).width;
                GestureInfo.height = mGestureOut.gestures.get(i).height;
                GestureInfo.idx = mGestureOut.gestures.get(i).gesture_type;
                GestureInfo.value0 = mGestureOut.gestures.get(i).confidence;
                objGestureInfo.add(GestureInfo);
            }
        }
        return objGestureInfo;
    }

    public String getInfo() {
        return mJNIRenderInfo + "\n" + mJNIRenderInfo_test;
    }

    /**
     * Forwards the integer to the native library together with this object.
     */
    public void devFun(int i) {
        mKSJNILib.devFun(this, i);
    }
}
