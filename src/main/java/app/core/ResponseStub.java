/*
 * Binder callback stub that relays the outcome of one send to a client callback. A response packet
 * goes to onSendResult, and a failure code with its message goes to onSendError. The callback is
 * fixed at construction; if it is null, both events do nothing.
 */
package app.core;

import android.os.RemoteException;

import com.kwai.chat.kwailink.SendCallBack;
import com.kwai.chat.kwailink.client.PacketSendCallback;
import com.kwai.chat.kwailink.data.PacketData;

public class ResponseStub extends SendCallBack.SendCallBackStub {

    private PacketSendCallback listener;

    public ResponseStub(PacketSendCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(PacketData packetData) throws RemoteException {
        if (listener != null) {
            listener.onSendResult(packetData);
        }
    }

    @Override
    public void onFailed(int error, String errMsg) throws RemoteException {
        if (listener != null) {
            listener.onSendError(error, errMsg);
        }
    }
}
