/*
 * Receives batches of packets from the Binder callback and hands each registered
 * PacketReceiveListener its own view of the batch, produced by
 * FragmentPacketAssembly.filterAssemblyData for that listener. Listeners live in a set guarded by
 * its own lock, which skips null and collapses duplicates.
 */
package com.kwai.chat.kwailink.client.internal;

import android.os.RemoteException;

import com.kwai.chat.kwailink.IPacketReceiveCallback;
import com.kwai.chat.kwailink.client.FragmentPacketAssembly;
import com.kwai.chat.kwailink.client.PacketReceiveListener;
import com.kwai.chat.kwailink.data.PacketData;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class ClientPacketCallback extends IPacketReceiveCallback.Stub {

    private final HashSet<PacketReceiveListener> mSet = new HashSet<>();

    public ClientPacketCallback(PacketReceiveListener listener) {
        addListener(listener);
    }

    public void addListener(PacketReceiveListener listener) {
        if (listener != null) {
            synchronized (mSet) {
                mSet.add(listener);
            }
        }
    }

    @Override
    public void onReceive(List<PacketData> packetDataList) throws RemoteException {
        // A null or empty batch reaches no listener at all.
        if (packetDataList == null || packetDataList.isEmpty()) {
            return;
        }

        synchronized (mSet) {
            Iterator<PacketReceiveListener> iterator = mSet.iterator();
            while (iterator.hasNext()) {
                PacketReceiveListener daggerHandler = iterator.next();
                // The filter runs once per listener with that listener as its argument, so each
                // listener may receive a different list.
                daggerHandler.onPacketsReceived(FragmentPacketAssembly.filterAssemblyData(packetDataList, daggerHandler));
            }
        }
    }
}
