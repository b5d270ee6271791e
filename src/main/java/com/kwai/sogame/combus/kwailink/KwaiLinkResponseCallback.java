/*
 * Wraps a caller's SendPacketCallback, passing responses straight through and rewriting the
 * message on some failures. When the wrapped callback is null, both methods do nothing.
 */
package com.kwai.sogame.combus.kwailink;

import com.kwai.chat.components.clogic.context.AppContextHolder;
import com.kwai.chat.kwailink.client.SendPacketCallback;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.R;

/**
 * 包回调
 *
 */
class KwaiLinkResponseCallback implements SendPacketCallback {

    final KwaiLinkClientManager manager;
    final SendPacketCallback callback;

    KwaiLinkResponseCallback(KwaiLinkClientManager manager, SendPacketCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onResponse(PacketData data) {
        if (callback != null) {
            callback.onResponse(data);
        }
    }

    @Override
    public void onFailed(int errorCode, String error) {
        if (callback != null) {
            // A negative error code replaces the message with the localized network_error string,
            // while zero or a positive code keeps the original text. For example, -1 yields the
            // network-error text and 500 keeps the given error.
            callback.onFailed(errorCode, errorCode < 0 ? AppContextHolder.getContext().getString(R.string.network_error) : error);
        }
    }
}
