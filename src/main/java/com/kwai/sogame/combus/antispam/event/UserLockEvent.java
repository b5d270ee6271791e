/*
 * Wraps a PacketResult response that can only be read back through its getter.
 */
package com.kwai.sogame.combus.antispam.event;

import android.support.annotation.Keep;

import com.kwai.sogame.combus.data.PacketResult;

@Keep
public class UserLockEvent {

    private PacketResult response;

    public UserLockEvent(PacketResult response) {
        this.response = response;
    }

    public PacketResult getResponse() {
        return response;
    }
}
