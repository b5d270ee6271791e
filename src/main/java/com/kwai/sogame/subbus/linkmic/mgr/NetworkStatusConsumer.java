/*
 * Consumer that unregisters the manager's leaveCallback from the engine's status callbacks when a
 * packet result carries an error code PacketParseUtil classifies as a user-lock code; any other
 * code changes nothing.
 */
package com.kwai.sogame.subbus.linkmic.mgr;

import com.kwai.sogame.combus.data.PacketResult;
import com.kwai.sogame.combus.kwailink.PacketParseUtil;

import io.reactivex.functions.Consumer;

class NetworkStatusConsumer implements Consumer<PacketResult> {

    public void onConnectionStatus(PacketResult result) throws Exception {
        if (PacketParseUtil.isUserLockCode(result.getErrorCode()))
            manager.engine.unregisterStatusCallback(manager.leaveCallback);
    }

    @Override
    public void accept(PacketResult result) throws Exception {
        onConnectionStatus(result);
    }

    final LinkMicManager manager;

    NetworkStatusConsumer(LinkMicManager manager) {
        this.manager = manager;
    }

}
