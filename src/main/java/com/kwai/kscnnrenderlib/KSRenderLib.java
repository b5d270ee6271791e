package com.kwai.kscnnrenderlib;

import android.content.Context;
import android.util.Size;

/**
 * Facade over one KSRenderObj. Build it through the static factories, which set the type and paths
 * before native init.
 */
public class KSRenderLib {
    public static String TAG = "KSRenderLib";
    private KSRenderObj mKSRenderObj;

    public KSRenderLib() {
        mKSRenderObj = new KSRenderObj();
    }

    public static final int KSMaskOutType_Norm = 0;
    public static final int KSMaskOutType_Source = 1;
    public static final int KSMaskOutType_Raw = 2;
    public static final int KSMaskOutType_Smooth = 3;
    public static final int KSMaskOutType_Post = 4;

    public boolean setBorderRange(float srcRangePos, float dstRangePos){
        return mKSRenderObj.setBorderRange(srcRangePos, dstRangePos);
    }

    public void setMattingShowOptions(int type){
        mKSRenderObj.setMattingShowOptions(type);
    }

    public void setHairShowOptions(int type){
        mKSRenderObj.setHairShowOptions(type);
    }

    /**
     * Writes the field directly. The default is 2, lowered to 1 on MediaTek hardware by the
     * KSRenderObj constructor.
     */
    public void setCNNThreadNum(int numThread){
        mKSRenderObj.mCNNRenderThreads = numThread;
    }

    public Size getOutputSize(Size finalSize){
        return  mKSRenderObj.getOutputSize( finalSize);
    }

    /**
     * With deferred pose frames, an object added here is stored under the current input frame.
     * getFrameContent hands back the one matching the returned frame.
     */
    public void addFrameContent(Object obj){
        mKSRenderObj.addFrameContent(obj);
    }

    public Object getFrameContent(){
        return mKSRenderObj.getFrameContent();
    }

    public void setCameraYUVData(byte[] dataCamera, int frameWidth, int frameHeight, int frameColor, boolean mirror, int rotate){
        mKSRenderObj.setCameraYUVData(dataCamera, frameWidth, frameHeight, frameColor, mirror, rotate);
    }

    /**
     * Order matters: the type and paths are set before initCNNRender so init sees them. Returns
     * null only if init reports false.
     */
    public static KSRenderLib createHumanMattingCNN(Context context, String pathNetwork){
        KSRenderLib ksRenderLib = new KSRenderLib();
        ksRenderLib.mKSRenderObj.setRenderHumanMatting();
        ksRenderLib.mKSRenderObj.setParam(context, pathNetwork, null);
        if(ksRenderLib.mKSRenderObj.initCNNRender() == false){
            return null;
        }
        return ksRenderLib;
    }

    public static KSRenderLib createHairCNN(Context context, String pathNetwork){
        KSRenderLib ksRenderLib = new KSRenderLib();
        ksRenderLib.mKSRenderObj.setRenderHair();
        ksRenderLib.mKSRenderObj.setParam(context, pathNetwork,  null);
        if(ksRenderLib.mKSRenderObj.initCNNRender() == false){
            return null;
        }
        return ksRenderLib;
    }

    public static KSRenderLib createHandGestureCNN(Context context, String pathNetwork){
        KSRenderLib ksRenderLib = new KSRenderLib();
        ksRenderLib.mKSRenderObj.setRenderHandGesture();
        ksRenderLib.mKSRenderObj.setParam(context, pathNetwork, null);
        if(ksRenderLib.mKSRenderObj.initCNNRender() == false){
            return null;
        }
        return ksRenderLib;
    }

    /**
     * Pose mode also needs the second network and the 3D search path, and both must be set before
     * init.
     */
    public static KSRenderLib createHumanPoseCNN(Context context, String pathNetwork, String pathNetworkB, String pathSearch3D){
        KSRenderLib ksRenderLib = new KSRenderLib();
        ksRenderLib.mKSRenderObj.setRenderHumanPose();
        ksRenderLib.mKSRenderObj.setParam(context, pathNetwork, pathSearch3D);
        ksRenderLib.mKSRenderObj.setModelB(pathNetworkB);
        if(ksRenderLib.mKSRenderObj.initCNNRender() == false){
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
     * HiAi paths and libraries are set before init. If a required library is missing or fails to
     * load, setUseHiAi turns HiAi off and init goes on without it.
     */
    public static KSRenderLib createHumanPoseCNN_HiAi(Context context, String pathNetwork, String pathNetworkB, String pathSearch3D,
                                                      String hiAiModelNameFull, String hiAiModelPathFull,
                                                      String hiAiModelNameUpper, String hiAiModelPathUpper, String pathAILibrary){
        KSRenderLib ksRenderLib = new KSRenderLib();
        ksRenderLib.mKSRenderObj.setRenderHumanPose();
        ksRenderLib.mKSRenderObj.setParam(context, pathNetwork, pathSearch3D);
        ksRenderLib.mKSRenderObj.setModelB(pathNetworkB);
        ksRenderLib.mKSRenderObj.setUseHiAi(true, pathAILibrary);
        ksRenderLib.mKSRenderObj.setHiAiPath(hiAiModelNameFull, hiAiModelPathFull, hiAiModelNameUpper, hiAiModelPathUpper);
        if(ksRenderLib.mKSRenderObj.initCNNRender() == false){
            return null;
        }
        return ksRenderLib;
    }

    /**
     * Returns the live object, not a copy. Edits to it are not flagged as changed; only
     * setNetRenderParam sets the flag.
     */
    public KSCNN.KSNetRenderParam getNetRenderParam(){
        return mKSRenderObj.getNetRenderParam();
    }
    public void setNetRenderParam(KSCNN.KSNetRenderParam netRenderParam){
        mKSRenderObj.setNetRenderParam(netRenderParam);
    }

    /**
     * Returns the live object, so edits change what the next render packs.
     */
    public KSCNN.KSHumanPoseParam getHumanPoseParam(){
        return mKSRenderObj.getHumanPoseParam();
    }
    public void setHumanPoseParam(KSCNN.KSHumanPoseParam humanPoseParam){
        mKSRenderObj.setHumanPoseParam(humanPoseParam);
    }

    public KSCNN.KSGestureID getGestureResult(){
        return mKSRenderObj.getGestureResult();
    }
    /**
     * The list object stays the same, but renderCNNMask replaces its entries on every human-pose
     * frame.
     */
    public KSCNN.KSHumanPoseID getHumanPoseResult(){
        return mKSRenderObj.getHumanPoseResult();
    }

    public int renderCNNMask(int cols, int rows, int renderCols, int renderRows){
        return mKSRenderObj.renderCNNMask(cols, rows, renderCols, renderRows);
    }

    /**
     * Stored as a float. Beyond 2^24 ms (about 4.7 hours) neighbouring values differ by more than
     * 1 ms.
     */
    public void setTimeStamp(double curTimeStampMs){
        mKSRenderObj.setTimeStamp(curTimeStampMs);
    }

    public boolean pauseCNNRender(){
        return  mKSRenderObj.pauseCNNRender();
    }

    public boolean resumeCNNRender(){
        return mKSRenderObj.resumeCNNRender();
    }

    public boolean destroyCNNRender(){
        return mKSRenderObj.destroyCNNRender();
    }

    public String getJNIRenderInfo(){
        return mKSRenderObj.mJNIRenderInfo;
    }
}
