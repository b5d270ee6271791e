/*
 * Forwards send results to a wrapped callback, doing nothing when that callback is null. For
 * negative error codes, it replaces the message with the localized network-error string.
 */
package com.kwai.sogame.combus.kwailink;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.kwailink.client.SendPacketCallback;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.R;

class PacketCallbackWrapper implements SendPacketCallback {

    final KwaiLinkClientManager manager;

    final SendPacketCallback callback;

    PacketCallbackWrapper(KwaiLinkClientManager manager, SendPacketCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onPacketReceived(PacketData packetData) {
        if (callback != null) {
            callback.onPacketReceived(packetData);
        }
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        if (callback != null) {
            // For example, code -1 yields the network_error resource text, while 0 or a positive
            // server code passes errorMsg through unchanged.
            callback.onError(errorCode, errorCode < 0 ? AppContext.getContext().getString(R.string.network_error) : errorMsg);
        }
    }
}
