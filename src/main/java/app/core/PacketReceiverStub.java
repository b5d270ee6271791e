/*
 * Binder callback stub that passes batches of received packets to a client listener. A null or
 * empty batch, or a missing listener, is dropped without a call, so the listener only sees
 * non-empty lists.
 */
package app.core;

import android.os.RemoteException;

import com.kwai.chat.kwailink.PacketReceiveCallBack;
import com.kwai.chat.kwailink.client.PacketReceiveListener;
import com.kwai.chat.kwailink.data.PacketData;

import java.util.List;

public class PacketReceiverStub extends PacketReceiveCallBack.PacketReceiveCallBackStub {

    private PacketReceiveListener listener;

    public PacketReceiverStub(PacketReceiveListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the target for later batches; null stops delivery.
     */
    public void setListener(PacketReceiveListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(List<PacketData> packetDatas) throws RemoteException {
        if (listener != null && packetDatas != null && !packetDatas.isEmpty()) {
            listener.onPacketsReceived(packetDatas);
        }
    }
}
