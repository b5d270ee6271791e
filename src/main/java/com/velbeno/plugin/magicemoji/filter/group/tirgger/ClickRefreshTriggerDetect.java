/*
 * Turns a click into a trigger: onClick raises a flag that checkTriggerDetected reports until
 * onEndTrack or reset clears it. The flag round-trips through a memento GroupState under a fixed
 * string key, and reset also runs the base class reset.
 */
package com.velbeno.plugin.magicemoji.filter.group.tirgger;

import com.velbeno.plugin.magicemoji.filter.group.memento.GroupState;

public class ClickRefreshTriggerDetect extends TriggerDetect {
    public static final int TRIGGER_TYPE = 0x66;

    private boolean mClickFlag = false; //点击之后的标志位

    @Override
    public boolean checkTriggerDetected() {
        return mClickFlag;
    }

    @Override
    public void onEndTrack() {
        mClickFlag = false;
    }

    @Override
    public void onClick() {
        mClickFlag = true;
    }

    @Override
    public void saveState(GroupState state) {
        state.saveInfo("click_refresh_trigger_click_flag", mClickFlag);
    }

    @Override
    public void restoreState(GroupState state) {
        mClickFlag = (boolean) state.getInfo("click_refresh_trigger_click_flag");
    }

    @Override
    public void reset() {
        mClickFlag = false;
        super.reset();
    }

    @Override
    public int getTriggerAction() {
        return TRIGGER_TYPE;
    }
}
