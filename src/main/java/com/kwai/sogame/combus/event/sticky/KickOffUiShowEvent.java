/*
 * Immutable event that carries a text reason; the instance is built and read through getReason
 * only.
 */
package com.kwai.sogame.combus.event.sticky;

import android.support.annotation.Keep;

@Keep
public class KickOffUiShowEvent {
    private String reason;

    public KickOffUiShowEvent(String reason) {
        this.reason = reason;
    }

    public String getReason() {
        return reason;
    }

}
