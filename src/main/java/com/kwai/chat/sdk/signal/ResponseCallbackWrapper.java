/*
 * Null-safe pass-through for send results: onResponse and onFailed reach the wrapped callback only
 * when one was given, so sendAsync callers may pass null. KwaiSignalManager.sendAsyncWithTimeout
 * wraps every callback in it.
 */
package com.kwai.chat.sdk.signal;

import com.kwai.chat.kwailink.client.SendPacketListener;
import com.kwai.chat.kwailink.data.PacketData;

class ResponseCallbackWrapper implements SendPacketListener {

    final KwaiSignalManager manager;
    final SendPacketListener callback;

    ResponseCallbackWrapper(KwaiSignalManager manager, SendPacketListener callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onResponse(PacketData packetData) {
        if (callback != null) {
            callback.onResponse(packetData);
        }
    }

    @Override
    public void onFailed(int errorCode, String errorMsg) {
        if (callback != null) {
            callback.onFailed(errorCode, errorMsg);
        }
    }
}
