/*
 * Callback that receives a batch of incoming packets in one call.
 */
package com.kwai.chat.kwailink.client;

import com.kwai.chat.kwailink.data.PacketData;

import java.util.List;

public interface PacketReceiveListener {

    public void onPacketsReceived(List<PacketData> arrayList);
}
