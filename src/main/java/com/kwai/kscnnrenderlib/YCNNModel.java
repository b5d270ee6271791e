/*
 * Wraps one private KSRenderObj and forwards each call to it, returning its results unchanged.
 * Callers therefore see only frame runs, parameter get and set, and result copies.
 */
package com.kwai.kscnnrenderlib;

public class YCNNModel {
    /**
     * Built with the plain constructor, not createRender, so its mModelConfig stays null and
     * humanPoseParamJNIRawData stays all zero until setHumanPoseParam runs.
     */
    private KSRenderObj mKSRenderObj = new KSRenderObj();

    public int runModelBuffer(YCNNModelInfo.YCNNModelIn in) {
        // Returns KSRenderObj's code, which its runModelBuffer sets to 0.
        int retCode = mKSRenderObj.runModelBuffer(in);
        return retCode;
    }

    /* 抠图 */
    public YCNNModelInfo.KSHumanMattingParam getHumanMattingParam() {
        // The returned parameter object is the live one, and editing it in place skips the change
        // counter that the setters raise.
        return mKSRenderObj.getHumanMattingParam();
    }

    public void setHumanMattingParam(YCNNModelInfo.KSHumanMattingParam param) {
         mKSRenderObj.setHumanMattingParam(param);
    }

     /* 头发 */
     public YCNNModelInfo.KSHairParam getHairParam() {
         return mKSRenderObj.getHairParam();
     }

     public void setHairParam(YCNNModelInfo.KSHairParam param) {
         mKSRenderObj.setHairParam(param);
     }

/* 人体关键点 */
    public YCNNModelInfo.KSHumanPoseParam getHumanPoseParam() {
        return mKSRenderObj.getHumanPoseParam();
    }

    public void setHumanPoseParam(YCNNModelInfo.KSHumanPoseParam param) {
        // Going through the setter rebuilds the raw pose array. Editing the object from
        // getHumanPoseParam does not, and no direct updatePoseParam call is exposed here.
        mKSRenderObj.setHumanPoseParam(param);
    }

/* 手势 */
    public YCNNModelInfo.KSHandGestureParam getHandGestureParam() {
        return mKSRenderObj.getHandGestureParam();
    }

    public void setHandGestureParam(YCNNModelInfo.KSHandGestureParam param) {
        mKSRenderObj.setHandGestureParam(param);
    }

/* 手掌关键点 */
    public YCNNModelInfo.KSHandposeParam getHandposeParam() {
        return mKSRenderObj.getHandposeParam();
    }

    public void setHandposeParam(YCNNModelInfo.KSHandposeParam param) {
        mKSRenderObj.setHandposeParam(param);
    }

/* 人脸关键点 */
    public YCNNModelInfo.KSLandmarksParam getLandmarksParam() {
        return mKSRenderObj.getLandmarksParam();
    }

    public void setLandmarksParam(YCNNModelInfo.KSLandmarksParam param) {
        mKSRenderObj.setLandmarksParam(param);
    }

    public int getHumanPose(YCNNModelInfo.KSPoseDetectOut poses) {
        // Each getter fills the caller's object with a copy made under the inner object's lock.
        return mKSRenderObj.getHumanPose(poses);
    }

    public int getLandmarks(YCNNModelInfo.KSFaceDetectOut ObjLandmarks) {
        return mKSRenderObj.getLandmarks(ObjLandmarks);
    }

    public int getFace3D(YCNNModelInfo.KSFace3DOut ObjFace3D) {
        return mKSRenderObj.getFace3D(ObjFace3D);
    }

    public int getHandpose(YCNNModelInfo.KSHandposeDetectOut handposes) {
        return mKSRenderObj.getHandpose(handposes);
    }


    public int getHandGestureOut(YCNNModelInfo.KSGestureDetectOut handGesture) {
        return mKSRenderObj.getHandGestureOut(handGesture);
    }

    public int getDetectorOut(YCNNModelInfo.KSDetectorOut detectors) {
        return mKSRenderObj.getDetectorOut(detectors);
    }

    public int getScenceClass(YCNNModelInfo.KSSceneClassOut sceneClass) {
        return mKSRenderObj.getScenceClass(sceneClass);
    }

    public int getBigSceneClass(YCNNModelInfo.KSBigSceneClassOut bigSceneClass) {
        return mKSRenderObj.getBigSceneClass(bigSceneClass);
    }

    public int getSalientOut(YCNNModelInfo.KSSalientOut salientOut) {
        return mKSRenderObj.getSalientOut(salientOut);
    }

    public String getInfo() {
        // Joins the two native info strings with a newline.
        return mKSRenderObj.getInfo();
    }

    public void devFun(int devfun) {
        // Passes the integer straight to the native library.
        mKSRenderObj.devFun(devfun);
    }
}
