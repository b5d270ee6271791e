/*
 * Plain data types and constants shared with the native CNN render library: joint and gesture
 * codes, model type names, creation and tuning parameters, and holders for pose and gesture
 * results. Each parameter class sets its defaults in its constructor, so a fresh instance can be
 * used as it is and callers change only the fields they need. A pose result is a list of
 * KSHUMAN_JOINT_NUM entries indexed by the KSH_ joint constants. Static helpers compare a model
 * type string with the names here, or test Build.HARDWARE for the chip vendor.
 */
package com.kwai.kscnnrenderlib;

import android.os.Build;

import java.io.Serializable;
import java.util.LinkedList;

public class KSCNN{
    /**
     * Joint count; the KSH_ joint constants below use each index from 0 to 15 exactly once, and
     * the pose arrays and lists are sized by this value.
     */
    public static final int KSHUMAN_JOINT_NUM = 16;

    /**
     * One joint's position; valid starts false, so readers should check it before using posX, posY
     * or posZ.
     */
    public static class KSHumanPoseInfo implements Serializable {
        public boolean valid;

        public float posX;
        public float posY;
        public float posZ;

        KSHumanPoseInfo() {
            valid = false;
        }
    }

    public static final int KSH_R_ankle = 0;
    public static final int KSH_R_knee = 1;
    public static final int KSH_R_hip = 2;
    public static final int KSH_L_hip = 3;
    public static final int KSH_L_knee = 4;
    public static final int KSH_L_ankle = 5;

    /**
     * Head top is 7 and upper neck is 6, so declaration order does not follow index order; index
     * by the names, not by place in this list.
     */
    public static final int KSH_Head_top = 7;
    public static final int KSH_Upper_neck = 6;
    public static final int KSH_R_wrist = 8;
    public static final int KSH_R_elbow = 9;
    public static final int KSH_R_shoulder = 10;

    public static final int KSH_L_shoulder = 11;
    public static final int KSH_L_elbow = 12;
    public static final int KSH_L_wrist = 13;
    public static final int KSH_L_eye = 14;
    public static final int KSH_R_eye = 15;

    public static final int KSHG_Type_Five = 0;
    public static final int KSHG_Type_Heart = 1;
    public static final int KSHG_Type_Great = 2;
    public static final int KSHG_Type_Cong = 3;
    public static final int KSHG_Type_666 = 4;
    public static final int KSHG_Type_Lift = 5;
    public static final int KSHG_Type_Victory = 6;

    /**
     * Gesture result; the constructor sets idx to -1 for no gesture and every other field to zero,
     * except fingerY, which starts at 1.0.
     */
    public static class KSGestureID implements Serializable {
        public int idx;
        public float value0;
        public float value1;

        public float left;
        public float top;
        public float width;
        public float height;

        public int haveFinger;
        public float fingerX;
        public float fingerY;

        public KSGestureID() {
            idx = -1;
            value0 = 0.0f;
            value1 = 0.0f;

            left = 0.0f;
            top = 0.0f;
            width = 0.0f;
            height = 0.0f;

            haveFinger = 0;
            fingerX = 0.0f;
            fingerY = 1.0f;
        }
    }

    /**
     * Model type names; the is* helpers below match them without regard to case.
     */
    public static final String KSMatting = "Matting";
    public static final String KSHumanPose = "HumanPose";
    public static final String KSGesture = "Gesture";
    public static final String KSHair = "Hair";
    public static final String KSFinger = "Finger";

    /**
     * Creation options; the defaults ask for a Matting model on NEON, with OpenCL, HiAi and finger
     * all off.
     */
    public static class KSCreateCNNParam implements Serializable{
        public String strType;
        public boolean useNeon;
        public boolean useOpenCL;
        public boolean useHiAi;
        public boolean finger;

        public KSCreateCNNParam(){
            strType = KSMatting;
            useNeon = true;
            useOpenCL = false;
            useHiAi = false;
            finger = false;
        }
    }

    /**
     * Pose tuning: four per-joint arrays of KSHUMAN_JOINT_NUM values, indexed by the KSH_ joint
     * constants, plus filter switches and frame counts.
     */
    public static class KSHumanPoseParam implements Serializable
    {
        public float[] smoothXY;
        public float[] smoothZ;
        public float[] sensitiveXY;
        public float[] sensitiveZ;

        public boolean smoothFilterXY;      // 是否开启二维平滑
        public boolean smoothFilterZ;       // 是否开启三维平滑
        public float continuity;
        public boolean has3DInfo;

        public int numDeferedFrames;
        public int numMotionPredictFrames;  // 本次检测后，预测未来几帧的关节位置

        public boolean fastMode;


        /**
         * The constructor is package-private, so only code in this package can make new instances;
         * by default XY smoothing is off, Z smoothing is on, and 5 frames are predicted.
         */
        KSHumanPoseParam(){
            smoothXY = new float[KSHUMAN_JOINT_NUM];
            smoothZ = new float[KSHUMAN_JOINT_NUM];
            sensitiveXY = new float[KSHUMAN_JOINT_NUM];
            sensitiveZ = new float[KSHUMAN_JOINT_NUM];

            for (int i = 0; i < KSHUMAN_JOINT_NUM; i++)
            {
                // Every joint gets the same defaults: XY smoothing 1, Z smoothing 100, XY
                // sensitivity 10 and Z sensitivity 1.
                smoothXY[i] = 1.0f; smoothZ[i] = 100.0f; sensitiveXY[i] = 1e1f; sensitiveZ[i] = 1.0f;
            }

            smoothFilterXY = false;
            smoothFilterZ = true;
            continuity = 0.0f;
            has3DInfo = false;

            numDeferedFrames = 0;
            numMotionPredictFrames = 5;

            fastMode = false;
        }
    }

    /**
     * Pose result for one person; the constructor fills the list with 16 new entries that are all
     * invalid, so get(KSH_L_wrist) works from the start, but a reader must still check valid.
     */
    public static class KSHumanPoseID implements Serializable{
        public LinkedList<KSHumanPoseInfo> humanPoseInfos = new LinkedList<>();

        public KSHumanPoseID() {
            for (int i = 0; i < KSHUMAN_JOINT_NUM; ++i) {
                KSHumanPoseInfo humanPoseInfo = new KSHumanPoseInfo();
                humanPoseInfos.add (humanPoseInfo);
            }
        }
    }

    public static class KSNetRenderParam implements Serializable
    {

        public int numDeferredFrames;
        public boolean fastMode;

        //是否需要输出mask结果图像
        public boolean renderFrame;

        //是否需要输出模型结果图像
        public boolean renderModel;
        public boolean showDetailLog;

        public boolean useCamera;

        public KSNetRenderParam() {
            numDeferredFrames = 0;
            fastMode = false;

            //是否需要输出mask结果图像
            renderFrame = true;

            //是否需要输出模型结果图像
            renderModel = true;
            showDetailLog = true;

            useCamera = false;
        }
    }

    /**
     * Holds an int index together with any object.
     */
    public static class KSPariObj  implements Serializable {
        public int index;
        public Object obj;
    }

    /**
     * Pixel layout codes for camera frame data, numbered 0 to 3.
     */
    public final static int KSY_Color_BGRA = 0;
    public final static int KSY_COLOR_NV12 = 1;
    public final static int KSY_COLOR_NV21 = 2;
    public final static int KSY_COLOR_YUV420P = 3;

    /**
     * A null type gives false; the comparison ignores case, so "humanpose" and "HUMANPOSE" both
     * match KSHumanPose.
     */
    public static boolean isHumanPose(String strType){
        return (strType != null  && strType.compareToIgnoreCase(KSCNN.KSHumanPose) == 0);
    }

    public static boolean isMatting(String strType){
        return (strType != null && strType.compareToIgnoreCase(KSCNN.KSMatting) == 0);
    }

    public static boolean isHair(String strType){
        return (strType != null && strType.compareToIgnoreCase(KSCNN.KSHair) == 0);
    }

    public static boolean isGesture(String strType){
        return (strType != null && strType.compareToIgnoreCase(KSCNN.KSGesture) == 0);
    }

    public static boolean isFinger(String strType){
        return (strType != null && strType.compareToIgnoreCase(KSCNN.KSFinger) == 0);
    }

    /**
     * String.matches must cover the whole HARDWARE string, so only exactly "qcom" in lower case
     * gives true, and "qcomx" gives false.
     */
    public static boolean isHardWareVendorQualcomm(){
        String strHardWare = Build.HARDWARE;
        if(strHardWare.matches("qcom")){
            return true;
        }
        return false;
    }

    /**
     * The pattern must also cover the whole string: "mt6765" and a bare "mt" match, while "MT6765"
     * and "mt6765v" do not.
     */
    public static boolean isHardWareVendorMediaTek(){
        String strHardWare = Build.HARDWARE;
        if(strHardWare.matches("mt[0-9]*")){
            return true;
        }
        return false;
    }
}
