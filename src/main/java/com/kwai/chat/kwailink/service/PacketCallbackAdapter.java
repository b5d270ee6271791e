package com.kwai.chat.kwailink.service;

import android.os.RemoteException;

import com.kwai.chat.kwailink.ISendPacketCallback;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.chat.kwailink.session.RequestCallback;

/**
 * Bridges SessionManager's RequestCallback to the client's remote ISendPacketCallback. A
 * RemoteException means the client cannot be reached, and that result is dropped.
 */
class PacketCallbackAdapter implements RequestCallback {
    final KwaiLinkServiceBinder service;
    final ISendPacketCallback callback;

    PacketCallbackAdapter(KwaiLinkServiceBinder service,
            ISendPacketCallback callback){
        this.service = service;
        this.callback = callback;
    }

    @Override
    public void onReceived(PacketData resp) {
        try {
            callback.onResponse(resp);
        } catch (RemoteException e) {}
    }

    @Override
    public void onFailed(int errorCode, PacketData errorPacket) {
        try {
            // A null errorPacket is reported as an empty extra string.
            callback.onFailed(errorCode, errorPacket != null ? errorPacket.getExtra() : "");
        } catch (RemoteException e) {
        }
    }
}
