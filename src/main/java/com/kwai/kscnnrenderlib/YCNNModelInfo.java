/*
 * Defines the integer codes and plain data holders passed to and from the render library.
 * YCNNModelConfig chooses which models load and on which backend, YCNNModelIn and YCNNModelPostIn
 * carry a frame in, the Param classes tune each feature, and the Out classes carry results back.
 * Apart from field defaults and a few constructors that prefill arrays or lists, the classes have
 * no behaviour, so every value is set and read through public fields. Each Out object creates its
 * own KSInputInfo and its own empty lists or info object, so a caller can fill a new one per frame
 * without clearing shared state. The joint counts declared here size the pose arrays and lists.
 */
package com.kwai.kscnnrenderlib;

import java.io.Serializable;
import java.util.LinkedList;

/**
 * Every nested class is static, so each one can be created without an instance of this outer
 * class.
 */
public class YCNNModelInfo
{
    /**
     * The landmark type codes run 0 to 4 with no gaps; the fields that hold such codes are plain
     * ints, so nothing here rejects a value outside that range.
     */
    public final static int KSLandmarksType_Robust = 0;
    public final static int KSLandmarksType_Fast = 1;
    public final static int KSLandmarksType_Image = 2;
    public final static int KSLandmarksType_RECT = 3;
    public final static int KSLandmarksType_SuperFast = 4;

    /**
     * The KSBS codes run 0 to 2.
     */
    public final static int KSBS_Type_Portait = 0;
    public final static int KSBS_Type_Food = 1;
    public final static int KSBS_Type_Landscape = 2;

    /**
     * The mask output codes run 0 to 4.
     */
    public final static int KSMaskOutType_Norm = 0;
    public final static int KSMaskOutType_Source = 1;
    public final static int KSMaskOutType_Raw = 2;
    public final static int KSMaskOutType_Smooth = 3;
    public final static int KSMaskOutType_Post = 4;

    /**
     * The KSHG codes run 0 to 11; KSHandposeInfo.type and KSGestureInfo.gesture_type default to
     * -1, which matches none of them, so -1 marks a result with no type set.
     */
    public final static int KSHG_Type_Five = 0;
    public static final int KSHG_Type_Heart = 1;
    public static final int KSHG_Type_Great = 2;
    public static final int KSHG_Type_Cong = 3;
    public static final int KSHG_Type_666 = 4;
    public static final int KSHG_Type_Lift = 5;
    public static final int KSHG_Type_Victory = 6;
    public static final int KSHG_Type_Pointer = 7;
    public static final int KSHG_Type_Heart2  = 8;
    public static final int KSHG_Type_OK  = 9;
    public static final int KSHG_Type_Fist    = 10;
    public static final int KSHG_Type_Eight   = 11;

    /**
     * The KSH values index the per-joint arrays of KSHumanPoseParam and the list of KSHumanPoseID;
     * a new index must stay below KSHUMAN_JOINT_NUM or the arrays throw
     * ArrayIndexOutOfBoundsException.
     */
    public final static int KSH_R_ankle          = 0;
    public final static int KSH_R_knee           = 1;
    public final static int KSH_R_hip            = 2;
    public final static int KSH_L_hip            = 3;
    public final static int KSH_L_knee           = 4;
    public final static int KSH_L_ankle          = 5;
    public final static int KSH_Upper_neck       = 6;
    public final static int KSH_Head_top         = 7;
    public final static int KSH_R_wrist          = 8;
    public final static int KSH_R_elbow          = 9;
    public final static int KSH_R_shoulder       = 10;
    public final static int KSH_L_shoulder       = 11;
    public final static int KSH_L_elbow          = 12;
    public final static int KSH_L_wrist          = 13;
    public final static int KSH_L_eye            = 14;
    public final static int KSH_R_eye            = 15;

    /**
     * 16 is the highest KSH index (15) plus one, and it fixes both the length of the four pose
     * parameter arrays and the number of entries KSHumanPoseID creates.
     */
    public final static int KSHUMAN_JOINT_NUM     = 16;

    /**
     * The KSHD codes run from 0 to 20 with no gaps, 21 values in all.
     */
    public static final int KSHD_ROOT =  0;
    public static final int KSHD_0_0 =  1;
    public static final int KSHD_0_1 =  2;
    public static final int KSHD_0_2 =  3;
    public static final int KSHD_0_3 =  4;
    public static final int KSHD_1_0 =  5;
    public static final int KSHD_1_1 =  6;
    public static final int KSHD_1_2 =  7;
    public static final int KSHD_1_3 =  8;
    public static final int KSHD_2_0 =  9;
    public static final int KSHD_2_1 = 10;
    public static final int KSHD_2_2 = 11;
    public static final int KSHD_2_3 = 12;
    public static final int KSHD_3_0 = 13;
    public static final int KSHD_3_1 = 14;
    public static final int KSHD_3_2 = 15;
    public static final int KSHD_3_3 = 16;
    public static final int KSHD_4_0 = 17;
    public static final int KSHD_4_1 = 18;
    public static final int KSHD_4_2 = 19;
    public static final int KSHD_4_3 = 20;

    /**
     * 21 equals KSHD_4_3 plus one, so it counts every KSHD code.
     */
    public static final int KSHANDPOSE_JOINT_NUM = 21;

    /**
     * Each feature pairs an enable flag with a list of model path strings; all flags start false
     * and all lists start empty, so a feature is off until the caller sets its flag and adds its
     * models.
     */
    public static class YCNNModelConfig
    {
        public boolean mattingEnable = false;
        public LinkedList<String> mattingModels = new LinkedList<>();
        public boolean mattingBlur = false;

        public boolean skyEnable = false;
        public LinkedList<String> skyModels = new LinkedList<>();

        public boolean gestureEnable = false;
        public LinkedList<String> gestureModels = new LinkedList<>();

        public boolean hairEnable = false;
        public LinkedList<String> hairModels = new LinkedList<>();

        public boolean fingerEnable = false;
        public LinkedList<String> fingerModels = new LinkedList<>();

        public boolean humanposeEnable = false;
        public LinkedList<String> humanposeModels = new LinkedList<>();

        public boolean landmarksEnable = false;
        public LinkedList<String> landmarksModels = new LinkedList<>();

        public boolean handposeEnable = false;
        public LinkedList<String> handposeModels = new LinkedList<>();

        public boolean generalHandposeEnable = false;
        public LinkedList<String> generalHandposeModels = new LinkedList<>();

        public boolean detectorEnable = false;
        public LinkedList<String> detectorModels = new LinkedList<>();

        public boolean sceneClassEnable = false;
        public LinkedList<String> sceneClassModels = new LinkedList<>();

        public boolean salientEnable = false;
        public LinkedList<String> salientModels = new LinkedList<>();

        public boolean planeEnable = false;
        public LinkedList<String> planeModels = new LinkedList<>();

        /**
         * The three backend flags are separate booleans, so nothing in this class stops more than
         * one of them being set at once.
         */
        public boolean useHiAI = false;
        public boolean useSNPE = false;
        public boolean useOpenCL = false;
    }

    public static class KSInputInfo implements Serializable
    {
        /**
         * Each KSInputInfo instance holds its own values, so every output object keeps the frame
         * number, size and rotation it was filled with, and they travel with a serialized object.
         */
        public long frame_num;
        public int width;
        public int height;
        /**
         * Rotation and horizontal flip start at 0, so a KSInputInfo that is never filled reports
         * an unrotated, unflipped frame.
         */
        public int rotate = 0;
        public int flipHor = 0;
    }

    /**
     * Carries one input frame: its time, size, colour type, orientation, pixel bytes and any face
     * rectangles supplied with it.
     */
    public static class YCNNModelIn implements Serializable
    {
        public long frame_time;
        public int width;
        public int height;
        public int colorType;
        public int rotate = 0;
        public int flipHor = 0;
        /**
         * data_0 has no initializer and stays null until the caller assigns the frame bytes.
         */
        public byte[] data_0;
        /**
         * The face list starts empty rather than null, so callers can add rectangles without
         * creating a list.
         */
        public LinkedList<YCNNComm.KSRectf> faces = new LinkedList<>();

        /**
         * The norm fields are separate from rotate and flipHor above; all four default to 0.
         */
        public int normOut = 0;
        public int normRotate = 0;
        public int normFlipHor = 0;
        public int normFlipVer = 0;
    }

    /**
     * Input to YCNNModelPost.runModelPostGL: a texture id with its size and orientation, followed
     * by the orientation wanted for the output.
     */
    public static class YCNNModelPostIn implements Serializable
    {
        public int texID = 0;
        public int width = 0;
        public int height = 0;
        public int rotate = 0;
        public int flipHor = 0;
        public int flipVer = 0;
        public long frame_time = 0;

        /**
         * The out fields describe the result and are independent of rotate, flipHor and flipVer
         * above; all default to 0.
         */
        public int outRotate = 0;
        public int outFlipHor = 0;
        public int outFlipVer = 0;
    }

    public static class KSLandmarksParam implements Serializable
    {
        public int maxFaceNum = 4; // maximum of _face_num
        public int minFaceSize = 50; // minimum face size to detect
        public int detectIntervals = 5;
        public int detectMode = 4;
    }

    public static class KSPlaneParam implements Serializable
    {
        public int showOptions = 4;
    }

    public static class KSHairParam implements Serializable
    {
        public int showOptions = 4;
        public int getRange = 0; // 0 disable, 1 hair rect, 2 bg rect, 3 both

    }

    public static class KSHumanMattingParam implements Serializable
    {
        public int showOptions = 3;
        /**
         * 0.40f times 45.0f gives 18.0f, so by default the source border position is 40 percent of
         * the destination position of 45.
         */
        public float borderSrcPos = 0.40f * 45.0f;
        public float borderDstPos = 45.0f;
        public int portraitMode = 0;
        public float strength = 0.0f;
        public float extend = 0.0f;
        public int intervalFrames = 0;
        public int useFace = 0;

        /**
         * getContour defaults to 0; the three contour floats below keep their defaults until the
         * caller changes them.
         */
        public int getContour = 0;
        public float contourThresh = 0.2f;
        public float contourMinSize = 0.1f;
        public float contourExpand = 0.03f;
    }

    public static class KSHandposeParam implements Serializable
    {
        /**
         * Defaults to tracking a single hand.
         */
        public int maxHandNum = 1;
        public int supportSmallHand = 1;
        public int detectIntervals = 5;
        public int syncDetect = 0; // 0 default, 1 synchronous detect & track
    }

    public static class KSHandGestureParam implements Serializable
    {
        public int maxHandNum = 1;
        public int supportSmallHand = 1;
        public int syncDetect = 0; // 0 default, 1 synchronous detect & track
    }

    public static class KSHumanPoseParam implements Serializable
    {
        /**
         * These four arrays are allocated at their declaration with length 16, so they exist
         * before the constructor body writes into them.
         */
        public float smoothXY[] = new float[KSHUMAN_JOINT_NUM];
        public float smoothZ[] = new float[KSHUMAN_JOINT_NUM];
        public float sensitiveXY[] = new float[KSHUMAN_JOINT_NUM];
        public float sensitiveZ[] = new float[KSHUMAN_JOINT_NUM];

        public float continuity;
        public boolean has3DInfo;
        public boolean smoothFilterXY;
        public boolean smoothFilterZ;

        public int numDeferedFrames; // filter lag frames
        public int numMotionPredictFrames; // motion predict frames

        public boolean fastMode; // compute 3d info at fastmode

        /**
         * The constructor is package-private, so code outside this package cannot create a
         * KSHumanPoseParam with new; each joint defaults to smoothXY 1, smoothZ 100, sensitiveXY
         * 10 and sensitiveZ 1.
         */
        KSHumanPoseParam()
        {
            for (int i = 0; i < KSHUMAN_JOINT_NUM; i++)
            {
                smoothXY[i] = 1;
                smoothZ[i] = 100;
                sensitiveXY[i] = 10;
                sensitiveZ[i] = 1;
            }

            // Only the Z filter is on by default; smoothing then lags by numDeferedFrames (3) with
            // numMotionPredictFrames set to 5.
            smoothFilterXY = false;
            smoothFilterZ = true;
            continuity = 0;
            has3DInfo = false;
            numDeferedFrames = 3;
            numMotionPredictFrames = 5;
            fastMode = false;
        }
    }

    public static class KSGestureID implements Serializable
    {
        /**
         * idx starts at -1, so a KSGestureID that was never filled is distinct from index 0.
         */
        public int idx = -1;
        public float value0 = 0;
        public float value1 = 0;
        public float left = 0;
        public float top = 0;
        public float width = 0;
        public float height = 0;
    }

    public static class KSHumanPoseID implements Serializable
    {
        /**
         * Java runs the humanPoseInfos field initializer before this constructor body, so the list
         * already exists when the loop adds to it, and every new KSHumanPoseID holds exactly 16
         * entries, one per KSH index.
         */
        public KSHumanPoseID() {
            for (int i = 0; i < KSHUMAN_JOINT_NUM; i++) {
                KSHumanPoseInfo poseInfo = new KSHumanPoseInfo();
                humanPoseInfos.add(poseInfo);
            }
        }

        public LinkedList<KSHumanPoseInfo> humanPoseInfos = new LinkedList<>();
    }

    public static class KSHumanPoseInfo implements Serializable
    {
        /**
         * The package-private constructor marks the joint invalid; posX, posY and posZ keep the
         * Java default of 0.0f until set.
         */
        KSHumanPoseInfo() {
            valid = false;
        }

        public float posX;
        public float posY;
        public float posZ;
        public boolean valid;
    }

    public static class KSPoseInfo implements Serializable
    {
        public float left = 0;
        public float top = 0;
        public float width = 0;
        public float height = 0;
        /**
         * index starts at -1, the same unset marker used by the other index fields.
         */
        public long index = -1;
        public LinkedList<YCNNComm.KSPtInfo> pos = new LinkedList<>();
    }

    public static class KSPoseDetectOut implements Serializable
    {
        /**
         * Each pose result gets its own KSInputInfo, so the frame data it records never changes
         * when another result is filled.
         */
        public KSInputInfo inputInfo = new KSInputInfo();
        public LinkedList<KSPoseInfo> poses = new LinkedList<>();
    }

    public static class KSHairOut implements Serializable
    {
        public KSInputInfo inputInfo = new KSInputInfo();
        public float range_left = 0; // 0 - 1
        public float range_top = 0;
        public float range_width = 0;
        public float range_height = 0;
    }

    public static class KSMattingOut implements Serializable
    {
        public KSInputInfo inputInfo = new KSInputInfo();
        public LinkedList<KSContourInfo> contours = new LinkedList<>();
    }

    public static final class KSContourInfo implements Serializable
    {
        /**
         * A contour holds 2D points only, unlike the point lists of poses, hands and faces.
         */
        public long index = -1;
        public LinkedList<YCNNComm.KSVec2f> pos = new LinkedList<>();
    }

    public static final class KSHandposeInfo implements Serializable
    {
        public long index = -1;
        public int type = -1; // KSHG_Type
        public float left = 0;
        public float top = 0;
        public float width = 0;
        public float height = 0;
        public LinkedList<YCNNComm.KSPtInfo> pos = new LinkedList<>();
    }

    public static final class KSHandposeDetectOut implements Serializable
    {
        public KSInputInfo inputInfo = new KSInputInfo();
        public LinkedList<KSHandposeInfo> hands = new LinkedList<>();
    }

    public static class KSGestureInfo implements Serializable
    {
        public float left = 0;
        public float top = 0;
        public float width = 0;
        public float height = 0;
        /**
         * gesture_type starts at -1 and haveFinger at 0; fingerX and fingerY stay 0 until set.
         */
        public int gesture_type = -1;
        public float confidence = 0;
        public int haveFinger = 0;
        public float fingerX = 0;
        public float fingerY = 0;
        public float angle = 0;
        public long index = -1;
    }

    public static class KSGestureDetectOut implements Serializable
    {
        public KSInputInfo inputInfo = new KSInputInfo();
        public LinkedList<KSGestureInfo> gestures = new LinkedList<>();
    }

    public static final class KSDetectorInfo implements Serializable
    {
        public float left = 0;
        public float top = 0;
        public float width = 0;
        public float height = 0;
        public float confidence = 0;
        /**
         * type starts at -1 and confidence at 0 for an unfilled detection.
         */
        public int type = -1;
    }

    public static final class KSDetectorOut implements Serializable
    {
        public KSInputInfo inputInfo = new KSInputInfo();
        public LinkedList<KSDetectorInfo> detects = new LinkedList<>();
    }

    public static final class KSFaceInfo implements Serializable
    {
        public long index = -1;
        public LinkedList<YCNNComm.KSPtInfo> pos = new LinkedList<>();
        public float left = 0;
        public float top = 0;
        public float width = 0;
        public float height = 0;
        public float confidence = 0;
        public float yaw = 0;
        public float pitch = 0;
        public float roll = 0;
    }

    public static final class KSFaceDetectOut implements Serializable
    {
        public KSInputInfo inputInfo = new KSInputInfo();
        public LinkedList<KSFaceInfo> faces = new LinkedList<>();
    }

    /**
     * It has the same fields as KSFaceDetectOut, but the two are separate types, so one cannot be
     * assigned to a variable of the other.
     */
    public static final class KSFace3DOut implements Serializable
    {
        public KSInputInfo inputInfo = new KSInputInfo();
        public LinkedList<KSFaceInfo> faces = new LinkedList<>();
    }

    public static final class KSSceneClassInfo implements Serializable
    {
        public int type = -1;
        public float conf = 0;
    }

    /**
     * Three separate lists, each starting empty and holding KSSceneClassInfo entries.
     */
    public static final class KSSceneClassOut implements Serializable
    {
        public KSInputInfo inputInfo = new KSInputInfo();
        public LinkedList<YCNNModelInfo.KSSceneClassInfo> infoA = new LinkedList<>();
        public LinkedList<YCNNModelInfo.KSSceneClassInfo> infoB = new LinkedList<>();
        public LinkedList<YCNNModelInfo.KSSceneClassInfo> infoC = new LinkedList<>();
    }

    public static final class KSSalientInfo implements Serializable
    {
        public int type = -1; // 1 person 2 object
        public float left = 0;
        public float top = 0;
        public float width = 0;
        public float height = 0;
        public float confidence = 0;

        /**
         * The package-private constructor means only code in this package can create a
         * KSSalientInfo.
         */
        KSSalientInfo() {}
    }

    public static final class KSSalientOut implements Serializable
    {
        public KSInputInfo inputInfo = new KSInputInfo();
        public LinkedList<KSSalientInfo> salients = new LinkedList<>();
        /**
         * far_scene is an int defaulting to 0, separate from the salient list.
         */
        public int far_scene = 0;
    }

    public static final class KSBigSceneClassInfo implements Serializable
    {
        public int type = -1;
        public float conf = 0;
    }

    /**
     * Unlike KSSceneClassOut, infoA is a single object created up front, so reading infoA.type on
     * an unfilled result gives -1 rather than a NullPointerException.
     */
    public static final class KSBigSceneClassOut implements Serializable
    {
        public KSInputInfo inputInfo = new KSInputInfo();
        public KSBigSceneClassInfo infoA = new KSBigSceneClassInfo();
    }
}
