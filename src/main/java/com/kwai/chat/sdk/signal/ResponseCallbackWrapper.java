package com.kwai.chat.sdk.signal;

import com.kwai.chat.kwailink.client.PacketResponseCallback;
import com.kwai.chat.kwailink.data.PacketData;

/**
 * Lets a null callback be passed; both results are then dropped without error.
 */
class ResponseCallbackWrapper implements PacketResponseCallback {

    final KwaiSignalManager manager;
    final PacketResponseCallback callback;

    ResponseCallbackWrapper(KwaiSignalManager manager, PacketResponseCallback callback) {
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
