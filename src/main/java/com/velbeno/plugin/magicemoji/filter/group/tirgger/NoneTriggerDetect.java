/*
 * A trigger that needs no detection: every hit check and trigger result returns true, while
 * checkTriggerDetected stays false because there is no event to report.
 */
package com.velbeno.plugin.magicemoji.filter.group.tirgger;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class NoneTriggerDetect extends TriggerDetect {
    public static final int TRIGGER_TYPE = 0;

    @Override
    public boolean checkTriggerDetected() {
        return  false;
    }

    @Override
    public boolean detectHit(boolean keepState, TriggerEntity trigger, int index) { //直接触发，不用检测
        return true;
    }

    @Override
    public boolean getTriggerResult(GPUImageFilter filter, boolean keepState) {
        return true;
    }

    @Override
    public void onEndTrack() {

    }

    @Override
    public int getTriggerAction() {
        return TRIGGER_TYPE;
    }
}
