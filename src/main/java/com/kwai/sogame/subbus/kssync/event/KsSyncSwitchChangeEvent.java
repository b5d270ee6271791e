/*
 * Reports whether a sync switch change succeeded (isSuccess) and the switch's resulting state
 * (currentState).
 */
package com.kwai.sogame.subbus.kssync.event;

public class KsSyncSwitchChangeEvent {// 同步开关切换结果

    public boolean isSuccess;
    public boolean currentState;

    public KsSyncSwitchChangeEvent(boolean isSuccess, boolean currentState) {
        this.isSuccess = isSuccess;
        this.currentState = currentState;
    }
}
