/*
 * Fires a trigger when the first tracked face shows a configured expression, firing once per held
 * expression rather than on every frame. onSetFaces supplies the face array and
 * checkTriggerDetected reports the moment the expression starts. checkTriggerIsDetected reports
 * whether it matches right now. detectHit and getTriggerResult adjust the base results according
 * to whether the expression is still held since it fired.
 */
package com.velbeno.plugin.magicemoji.filter.group.tirgger;

import com.velbeno.gifshow.magicemoji.expressiondetect.ExpressionDetect;
import com.velbeno.gifshow.magicemoji.model.FaceData;
import com.velbeno.plugin.magicemoji.filter.group.memento.GroupState;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class ExpressionTriggerDetect extends TriggerDetect {

    private @ExpressionDetect.ExpressionType int mExpressType;
    private FaceData[] mFaces;
    private boolean mCanRequest;

    public ExpressionTriggerDetect(@ExpressionDetect.ExpressionType int expressTye){
        mExpressType = expressTye;
        mCanRequest = true;
    }

    @Override
    public final boolean checkTriggerDetected() { //单人信息都没拿到说明没人在场
        // Only index 0 is examined. mCanRequest locks after a match and re-arms on a non-match, so
        // frames match, match, no match, match return true, false, false, true. Frames with no
        // faces return false without re-arming.
        if(mFaces== null  || mFaces.length == 0) return false;

        boolean isDetected = false;
        for (int i = 0; i < 1; i++) {
            if(checkTriggerDetectByExpression(mFaces[i])) { //第i个人的表情是否匹配
                if(mCanRequest){
                    mCanRequest = false;
                    isDetected = true;
                }
            }
            else {
                mCanRequest = true;
            }
        }

        return isDetected;
    }

    @Override
    public boolean checkTriggerIsDetected() {
        if(mFaces== null  || mFaces.length == 0) return false;
        return checkTriggerDetectByExpression(mFaces[0]);
    }


    private boolean checkTriggerDetectByExpression(FaceData face) {
        return ExpressionDetect.matchesExpression(face.mPoints, mExpressType);
    }

    @Override
    public boolean detectHit(boolean keepState, TriggerEntity trigger, int index) {
        boolean rst = super.detectHit(keepState, trigger, index);

        // When the base keep-state flag is set and the base hit passes, the result becomes the
        // inverse of the keepState argument; otherwise the base result stands.
        return mKeepState && rst ? !keepState : rst;
    }

    @Override
    public boolean getTriggerResult(GPUImageFilter filter, boolean keepState) {
        // mCanRequest is false while the expression has fired and is still held, so the base
        // result passes through. Once re-armed, the base result counts only when keep-state is
        // set.
        if(!mCanRequest) {
            return super.getTriggerResult(filter, keepState);
        }
        else {
            return mKeepState && super.getTriggerResult(filter, keepState);
        }
    }

    @Override
    protected void onSetFaces(FaceData[] faceDatas) {
        this.mFaces = faceDatas;
    }

    @Override
    public void onEndTrack() {

    }


    /**
     * Only the expression type is saved; the lock and the face array are not part of the snapshot.
     */
    @Override
    public void saveState(GroupState state) {
        state.saveInfo("expression_trigger_express_type", mExpressType);
    }

    @Override
    public void restoreState(GroupState state) {
        super.restoreState(state);
        mExpressType = (int) state.getInfo("expression_trigger_express_type");
    }

    @Override
    public int getTriggerAction() { //因为mode是自带expression， 因此返回的是mode中存在的express_type， 而不是一个静态量
        return mExpressType;
    }

}
