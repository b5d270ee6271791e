/*
 * Treats clicks as a toggle. Each click raises a flag for checkTriggerDetected and flips whether
 * hits count, so detectHit passes only when the base check passes and the number of clicks since
 * reset is odd. Both flags are saved and restored together in a memento GroupState.
 */
package com.velbeno.plugin.magicemoji.filter.group.tirgger;

import com.velbeno.plugin.magicemoji.filter.group.memento.GroupState;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class ClickTriggerDetect extends TriggerDetect {
    public static final int TRIGGER_TYPE = 0x65; //101

    private boolean mClickFlag;
    private boolean mNeedDetected;


    @Override
    public boolean checkTriggerDetected() {
        return mClickFlag;
    }

    @Override
    public boolean getTriggerResult(GPUImageFilter filter, boolean keepState) {
        return super.getTriggerResult(filter, keepState);
    }

    /**
     * mNeedDetected starts false after reset, so click one enables hits, click two disables them
     * and click three enables them again.
     */
    @Override
    public boolean detectHit(boolean keepState, TriggerEntity trigger, int index) {
        //每次点击切换一次是否需要命中
        return super.detectHit(keepState, trigger, index) && mNeedDetected;
    }

    @Override
    public void onEndTrack() {
        mClickFlag = false;
    }

    /**
     * The click flag stays up until onEndTrack clears it, while the toggle carries over across
     * tracks until reset.
     */
    @Override
    public void onClick() {
        mClickFlag = true;
        mNeedDetected = !mNeedDetected;
    }

    @Override
    public void reset() {
        super.reset();
        mClickFlag = false;
        mNeedDetected = false;
    }

    @Override
    public void saveState(GroupState state) {
        state.saveInfo("click_trigger_click_flag", mClickFlag);
        state.saveInfo("click_trigger_need_detected", mNeedDetected);
    }

    @Override
    public void restoreState(GroupState state) {
        mClickFlag = (boolean) state.getInfo("click_trigger_click_flag");
        mNeedDetected = (boolean) state.getInfo("click_trigger_need_detected");
    }

    @Override
    public int getTriggerAction() {
        return TRIGGER_TYPE;
    }

}
