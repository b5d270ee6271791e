/*
 * Carries no state; @Keep keeps code shrinking from removing the class.
 */
package com.kwai.sogame.combus.event;

import android.support.annotation.Keep;

/**
 * 发送可用状态改变事件
 */
@Keep
public class SendAvailableStateChangeEvent {

    public SendAvailableStateChangeEvent() {
    }
}
