/*
 * Uses the same fire-once scheme as the expression trigger, but its input is a gesture code pushed
 * through trigger() instead of face data, so the face hook is empty. A match means the stored code
 * equals the configured type, and onEndTrack clears the code to -1.
 */
package com.velbeno.plugin.magicemoji.filter.group.tirgger;

import android.util.Log;

import com.velbeno.gifshow.magicemoji.model.FaceData;
import com.velbeno.plugin.magicemoji.filter.group.memento.GroupState;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class GestureTriggerDetect extends TriggerDetect {

    public static final int TRIGGER_TYPE = 0x191;

    private int mExpressType;
    private boolean mCanRequest;

    private int mCurrentResult;


    public GestureTriggerDetect(int expressTye){
        mCurrentResult = -1;
        mExpressType = expressTye;
        mCanRequest = true;
    }

    @Override
    protected void onSetFaces(FaceData[] faceDatas) {
    }

    @Override
    public final boolean checkTriggerDetected() {  //手势的检测没有识别人脸的过程，作为trigger可以完全跳过检测脸的流程
        Log.d("gesture","current:" +mCurrentResult);
        // Fires once each time the matching code arrives, so codes match, match, other, match give
        // true, false, false, true. Any non-matching code, including -1 after onEndTrack, re-arms
        // the request.
        if(mCurrentResult == mExpressType) {
            if (mCanRequest){
                mCanRequest = false;
                return true;
            }
        }
        else {
            mCanRequest = true;
            return false;
        }
        return false;
    }


    @Override
    public boolean checkTriggerIsDetected() {
        return mCurrentResult == mExpressType;
    }

    @Override
    public boolean detectHit(boolean keepState, TriggerEntity trigger, int index) {
        boolean rst = super.detectHit(keepState, trigger, index);
        // As in the expression trigger, a passing base hit is inverted against keepState when the
        // keep-state flag is set.
        return mKeepState && rst ? !keepState : rst;
    }

    @Override
    public boolean getTriggerResult(GPUImageFilter filter, boolean keepState) {
        if(!mCanRequest) {
            return super.getTriggerResult(filter, keepState);
        }
        else {
            return mKeepState && super.getTriggerResult(filter, keepState);
        }
    }

    @Override
    public void onEndTrack() {
        mCurrentResult = -1;
    }

    /**
     * Only the configured type is saved, and restoreState runs the base restore before reading it
     * back.
     */
    @Override
    public void saveState(GroupState state) {
        state.saveInfo("gesture_trigger_express_type", mExpressType);
    }

    @Override
    public void restoreState(GroupState state) {
        super.restoreState(state);
        mExpressType = (int) state.getInfo("gesture_trigger_express_type");
    }

    /**
     * Offsets the action by the same value as TRIGGER_TYPE, so action 1 gives 0x192 and matches a
     * detector built with that type.
     */
    @Override
    public void trigger(int action) {
        mCurrentResult = action + 0x191;
    }

    @Override
    public int getTriggerAction() { //因为mode是自带expression， 因此返回的是mode中存在的express_type， 而不是一个静态量
        return mExpressType;

    }

}
