package com.kwai.sogame.subbus.liveanswer.event;

import com.kwai.sogame.combus.receiver.NetworkReceiver;

/**
 * The device's network changed; posted by NetworkReceiver.
 */
public class NetStateEvent {

    public final NetworkReceiver.NetState netState;

    public NetStateEvent(NetworkReceiver.NetState netState) {
        this.netState = netState;
    }
}
