/*
 * Immutable event holding a reason string, set once and read through getReason.
 */
package com.kwai.sogame.combus.event;

import android.support.annotation.Keep;

/**
 * 踢人事件
 *
 */
@Keep
public class KickOffEvent {
    private String reason;

    public KickOffEvent(String reason) {
        this.reason = reason;
    }

    public String getReason() {
        return reason;
    }
}
