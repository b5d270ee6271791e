package com.kwai.kscnnrenderlib;

import android.content.Context;
import android.util.Size;

/**
 * Facade over one KSRenderObj (the YCNN model engine). Build it through the static factories,
 * which give the engine its model type and paths and create its CPU and GPU models. Camera frames
 * go to the CPU model (setCameraYUVData), the mask is rendered by the GPU model (renderCNNMask).
 */
public class KSRenderLib {
    public static String TAG = "KSRenderLib";
    private KSRenderObj mKSRenderObj;
    /** Parameters of the older net renderer; the YCNN engine takes none, they are kept for the callers. */
    private KSCNN.KSNetRenderParam mNetRenderParam = new KSCNN.KSNetRenderParam();
    private Object mFrameContent;
    private long mFrameTime;
    private volatile boolean mPaused;

    public KSRenderLib() {
        mKSRenderObj = new KSRenderObj();
    }

    /** Replaces the engine by one made for the config and creates its models. */
    private boolean open(YCNNModelInfo.YCNNModelConfig config) {
        mKSRenderObj = KSRenderObj.createRender(config);
        if (!mKSRenderObj.createCPUModel()) {
            return false;
        }
        if (!mKSRenderObj.createGPUModel()) {
            mKSRenderObj.releaseCPU();
            mKSRenderObj.release();
            return false;
        }
        return true;
    }

    public static final int KSMaskOutType_Norm = 0;
    public static final int KSMaskOutType_Source = 1;
    public static final int KSMaskOutType_Raw = 2;
    public static final int KSMaskOutType_Smooth = 3;
    public static final int KSMaskOutType_Post = 4;

    public boolean setBorderRange(float srcRangePos, float dstRangePos){
        YCNNModelInfo.KSHumanMattingParam param = mKSRenderObj.getHumanMattingParam();
        param.borderSrcPos = srcRangePos;
        param.borderDstPos = dstRangePos;
        mKSRenderObj.setHumanMattingParam(param);
        return true;
    }

    public void setMattingShowOptions(int type){
        YCNNModelInfo.KSHumanMattingParam param = mKSRenderObj.getHumanMattingParam();
        param.showOptions = type;
        mKSRenderObj.setHumanMattingParam(param);
    }

    public void setHairShowOptions(int type){
        YCNNModelInfo.KSHairParam param = mKSRenderObj.getHairParam();
        param.showOptions = type;
        mKSRenderObj.setHairParam(param);
    }

    /**
     * Writes the field directly. The default is 2, lowered to 1 on MediaTek hardware by the
     * KSRenderObj constructor.
     */
    public void setCNNThreadNum(int numThread){
        mKSRenderObj.mCNNRenderThreads = numThread;
    }

    /** The mask is rendered at the size it is asked for. */
    public Size getOutputSize(Size finalSize){
        return finalSize;
    }

    /**
     * The YCNN engine answers each frame at once (no deferred frames), so the object added for a
     * frame is the one getFrameContent hands back for it.
     */
    public void addFrameContent(Object obj){
        mFrameContent = obj;
    }

    public Object getFrameContent(){
        return mFrameContent;
    }

    /** Runs the CPU model on one camera frame. */
    public void setCameraYUVData(byte[] dataCamera, int frameWidth, int frameHeight, int frameColor, boolean mirror, int rotate){
        if (mPaused) {
            return;
        }
        YCNNModelInfo.YCNNModelIn in = new YCNNModelInfo.YCNNModelIn();
        in.data_0 = dataCamera;
        in.width = frameWidth;
        in.height = frameHeight;
        in.colorType = frameColor;
        in.flipHor = mirror ? 1 : 0;
        in.rotate = rotate;
        in.frame_time = mFrameTime;
        mKSRenderObj.runModelBuffer(in);
    }

    /**
     * Order matters: the type and paths are set before initCNNRender so init sees them. Returns
     * null only if init reports false.
     */
    public static KSRenderLib createHumanMattingCNN(Context context, String pathNetwork){
        KSRenderLib ksRenderLib = new KSRenderLib();
        YCNNModelInfo.YCNNModelConfig config = new YCNNModelInfo.YCNNModelConfig();
        config.mattingEnable = true;
        config.mattingModels.add(pathNetwork);
        if(ksRenderLib.open(config) == false){
            return null;
        }
        return ksRenderLib;
    }

    public static KSRenderLib createHairCNN(Context context, String pathNetwork){
        KSRenderLib ksRenderLib = new KSRenderLib();
        YCNNModelInfo.YCNNModelConfig config = new YCNNModelInfo.YCNNModelConfig();
        config.hairEnable = true;
        config.hairModels.add(pathNetwork);
        if(ksRenderLib.open(config) == false){
            return null;
        }
        return ksRenderLib;
    }

    public static KSRenderLib createHandGestureCNN(Context context, String pathNetwork){
        KSRenderLib ksRenderLib = new KSRenderLib();
        YCNNModelInfo.YCNNModelConfig config = new YCNNModelInfo.YCNNModelConfig();
        config.gestureEnable = true;
        config.gestureModels.add(pathNetwork);
        if(ksRenderLib.open(config) == false){
            return null;
        }
        return ksRenderLib;
    }

    /**
     * Pose mode also needs the second network and the 3D search path: the three go to the engine
     * as its pose models, in this order.
     */
    public static KSRenderLib createHumanPoseCNN(Context context, String pathNetwork, String pathNetworkB, String pathSearch3D){
        KSRenderLib ksRenderLib = new KSRenderLib();
        if(ksRenderLib.open(poseConfig(pathNetwork, pathNetworkB, pathSearch3D, false)) == false){
            return null;
        }
        return ksRenderLib;
    }

    /**
     * Creating a KSJNILib loads the native library on first use, so this can run before any
     * renderer exists.
     */
    public static boolean getCanUseHiAi(){
        KSJNILib ksJNILib = new KSJNILib();
        return ksJNILib.supportHiAi();
    }

    /**
     * Like createHumanPoseCNN, with the engine told to use HiAi; the engine finds the HiAi models
     * itself, so the HiAi names and paths are not handed on.
     */
    public static KSRenderLib createHumanPoseCNN_HiAi(Context context, String pathNetwork, String pathNetworkB, String pathSearch3D,
                                                      String hiAiModelNameFull, String hiAiModelPathFull,
                                                      String hiAiModelNameUpper, String hiAiModelPathUpper, String pathAILibrary){
        KSRenderLib ksRenderLib = new KSRenderLib();
        if(ksRenderLib.open(poseConfig(pathNetwork, pathNetworkB, pathSearch3D, true)) == false){
            return null;
        }
        return ksRenderLib;
    }

    private static YCNNModelInfo.YCNNModelConfig poseConfig(String pathNetwork, String pathNetworkB, String pathSearch3D,
                                                            boolean useHiAi) {
        YCNNModelInfo.YCNNModelConfig config = new YCNNModelInfo.YCNNModelConfig();
        config.humanposeEnable = true;
        config.humanposeModels.add(pathNetwork);
        config.humanposeModels.add(pathNetworkB);
        config.humanposeModels.add(pathSearch3D);
        config.useHiAI = useHiAi;
        return config;
    }

    /**
     * Returns the live object. The YCNN engine has no net renderer settings, so they only stay here.
     */
    public KSCNN.KSNetRenderParam getNetRenderParam(){
        return mNetRenderParam;
    }
    public void setNetRenderParam(KSCNN.KSNetRenderParam netRenderParam){
        if (netRenderParam != null) {
            mNetRenderParam = netRenderParam;
        }
    }

    /**
     * A copy of the engine's pose parameters; setHumanPoseParam hands edited ones back.
     */
    public KSCNN.KSHumanPoseParam getHumanPoseParam(){
        YCNNModelInfo.KSHumanPoseParam src = mKSRenderObj.getHumanPoseParam();
        KSCNN.KSHumanPoseParam dst = new KSCNN.KSHumanPoseParam();
        System.arraycopy(src.smoothXY, 0, dst.smoothXY, 0, Math.min(src.smoothXY.length, dst.smoothXY.length));
        System.arraycopy(src.smoothZ, 0, dst.smoothZ, 0, Math.min(src.smoothZ.length, dst.smoothZ.length));
        System.arraycopy(src.sensitiveXY, 0, dst.sensitiveXY, 0, Math.min(src.sensitiveXY.length, dst.sensitiveXY.length));
        System.arraycopy(src.sensitiveZ, 0, dst.sensitiveZ, 0, Math.min(src.sensitiveZ.length, dst.sensitiveZ.length));
        dst.smoothFilterXY = src.smoothFilterXY;
        dst.smoothFilterZ = src.smoothFilterZ;
        dst.continuity = src.continuity;
        dst.has3DInfo = src.has3DInfo;
        dst.numDeferedFrames = src.numDeferedFrames;
        dst.numMotionPredictFrames = src.numMotionPredictFrames;
        dst.fastMode = src.fastMode;
        return dst;
    }
    public void setHumanPoseParam(KSCNN.KSHumanPoseParam humanPoseParam){
        YCNNModelInfo.KSHumanPoseParam dst = mKSRenderObj.getHumanPoseParam();
        System.arraycopy(humanPoseParam.smoothXY, 0, dst.smoothXY, 0, Math.min(humanPoseParam.smoothXY.length, dst.smoothXY.length));
        System.arraycopy(humanPoseParam.smoothZ, 0, dst.smoothZ, 0, Math.min(humanPoseParam.smoothZ.length, dst.smoothZ.length));
        System.arraycopy(humanPoseParam.sensitiveXY, 0, dst.sensitiveXY, 0, Math.min(humanPoseParam.sensitiveXY.length, dst.sensitiveXY.length));
        System.arraycopy(humanPoseParam.sensitiveZ, 0, dst.sensitiveZ, 0, Math.min(humanPoseParam.sensitiveZ.length, dst.sensitiveZ.length));
        dst.smoothFilterXY = humanPoseParam.smoothFilterXY;
        dst.smoothFilterZ = humanPoseParam.smoothFilterZ;
        dst.continuity = humanPoseParam.continuity;
        dst.has3DInfo = humanPoseParam.has3DInfo;
        dst.numDeferedFrames = humanPoseParam.numDeferedFrames;
        dst.numMotionPredictFrames = humanPoseParam.numMotionPredictFrames;
        dst.fastMode = humanPoseParam.fastMode;
        mKSRenderObj.setHumanPoseParam(dst);
    }

    /** The first gesture the engine found in the last frame; idx -1 when none. */
    public KSCNN.KSGestureID getGestureResult(){
        KSCNN.KSGestureID result = new KSCNN.KSGestureID();
        java.util.List<YCNNModelInfo.KSGestureID> gestures = mKSRenderObj.getGesture();
        if (!gestures.isEmpty()) {
            YCNNModelInfo.KSGestureID g = gestures.get(0);
            result.idx = g.idx;
            result.value0 = g.value0;
            result.value1 = g.value1;
            result.left = g.left;
            result.top = g.top;
            result.width = g.width;
            result.height = g.height;
        }
        return result;
    }
    /**
     * The first person the engine found in the last frame (all joints invalid when none).
     */
    public KSCNN.KSHumanPoseID getHumanPoseResult(){
        KSCNN.KSHumanPoseID result = new KSCNN.KSHumanPoseID();
        java.util.List<YCNNModelInfo.KSHumanPoseID> poses = mKSRenderObj.getHumanpose();
        if (!poses.isEmpty()) {
            java.util.List<YCNNModelInfo.KSHumanPoseInfo> src = poses.get(0).humanPoseInfos;
            for (int i = 0; i < result.humanPoseInfos.size() && i < src.size(); i++) {
                KSCNN.KSHumanPoseInfo dst = result.humanPoseInfos.get(i);
                dst.posX = src.get(i).posX;
                dst.posY = src.get(i).posY;
                dst.posZ = src.get(i).posZ;
                dst.valid = src.get(i).valid;
            }
        }
        return result;
    }

    /**
     * Runs the GPU model on the frame's texture and returns the texture of the mask; 0 while
     * paused.
     */
    public int renderCNNMask(int textureId, int width, int height, int rotate){
        if (mPaused) {
            return 0;
        }
        YCNNModelInfo.YCNNModelPostIn in = new YCNNModelInfo.YCNNModelPostIn();
        in.texID = textureId;
        in.width = width;
        in.height = height;
        in.rotate = rotate;
        in.frame_time = mFrameTime;
        return mKSRenderObj.runModelPostGL(in);
    }

    /** The time of the next frames handed to the engine, in ms. */
    public void setTimeStamp(double curTimeStampMs){
        mFrameTime = (long) curTimeStampMs;
    }

    /** While paused, frames are not handed to the engine. */
    public boolean pauseCNNRender(){
        mPaused = true;
        return true;
    }

    public boolean resumeCNNRender(){
        mPaused = false;
        return true;
    }

    public boolean destroyCNNRender(){
        mKSRenderObj.releaseGPU();
        mKSRenderObj.releaseCPU();
        mKSRenderObj.release();
        return true;
    }

    public String getJNIRenderInfo(){
        return mKSRenderObj.mJNIRenderInfo;
    }
}
