package com.kwai.kscnnrenderlib;

import java.io.Serializable;

public class KSCNN$KSHumanPoseParam implements Serializable{
    public float[] smoothXY;
    public float[] smoothZ;
    public float[] sensitiveXY;

    public float[] sensitiveZ;

    public boolean smoothFilterXY;
    public boolean smoothFilterZ;
    public float continuity;

    public boolean has3DInfo;

    public int numDeferedFrames;
    public int numMotionPredictFrames;

    public boolean fastMode;

    /**
     * Each per-joint array must keep exactly KSHUMAN_JOINT_NUM entries, because updatePoseParam
     * reads that many from each.
     */
    KSCNN$KSHumanPoseParam() {
        smoothXY = new float[KSCNN.KSHUMAN_JOINT_NUM];
        smoothZ = new float[KSCNN.KSHUMAN_JOINT_NUM];
        sensitiveXY = new float[KSCNN.KSHUMAN_JOINT_NUM];
        sensitiveZ = new float[KSCNN.KSHUMAN_JOINT_NUM];

        for (int i = 0; i < KSCNN.KSHUMAN_JOINT_NUM; i++) {
            smoothXY[i] = 1;
            smoothZ[i] = 100;
            sensitiveXY[i] = 10;
            sensitiveZ[i] = 1;
        }

        smoothFilterXY = false;
        smoothFilterZ = true;
        continuity = 0;

        has3DInfo = false;

        // Any value above zero turns on frame-content queueing in KSRenderObj.renderCNNMask and
        // getFrameContent.
        numDeferedFrames = 0;
        numMotionPredictFrames = 5;

        fastMode = false;
    }
}
