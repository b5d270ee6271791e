/*
 * Relays the outcome of one packet send from the Binder callback to a single SendPacketListener,
 * passing fragmented responses through FragmentPacketAssembly instead of delivering them directly.
 */
package com.kwai.chat.kwailink.client.internal;

import android.os.RemoteException;

import com.kwai.chat.kwailink.ISendPacketCallback;
import com.kwai.chat.kwailink.client.FragmentPacketAssembly;
import com.kwai.chat.kwailink.client.SendPacketListener;
import com.kwai.chat.kwailink.data.PacketData;

public class ClientSendPacketCallback extends ISendPacketCallback.Stub {

    /**
     * May be null; then every response and failure is dropped.
     */
    private SendPacketListener mListener;

    public ClientSendPacketCallback(SendPacketListener listener) {
        mListener = listener;
    }

    @Override
    public void onResponse(PacketData packetData) throws RemoteException {
        if (mListener != null) {
            // When assembly is needed, the listener is handed to assemblyData and onResponse is
            // not called here.
            if (FragmentPacketAssembly.needAssembly(packetData)) {
                FragmentPacketAssembly.assemblyData(packetData, mListener);
            } else {
                mListener.onResponse(packetData);
            }
        }
    }

    @Override
    public void onFailed(int errorCode, String errorInfo) throws RemoteException {
        if (mListener != null) {
            mListener.onFailed(errorCode, errorInfo);
        }
    }
}
