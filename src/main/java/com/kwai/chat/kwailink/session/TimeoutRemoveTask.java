/*
 * Runnable that fails pending requests by packet id. It walks SessionManager.sendQueue and drops
 * entries that are null or lack packet data. Each entry whose id matches the packet's id is
 * reported as a send failure with code -1000 to MonitorDispatcher and its callback, then removed.
 */
package com.kwai.chat.kwailink.session;

import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.chat.kwailink.monitor.MonitorDispatcher;

import java.util.Iterator;

class TimeoutRemoveTask implements Runnable {
    final PacketData packet;
    final SessionManager manager;

    TimeoutRemoveTask(SessionManager manager, PacketData packet) {
        this.manager = manager;
        this.packet = packet;
    }

    @Override
    public void run() {
        Iterator<PendingRequest> it = manager.sendQueue.iterator();

        while (it.hasNext()) {
            PendingRequest pendingRequest = it.next();
            if (pendingRequest == null || pendingRequest.getPacketData() == null) {
                it.remove();
                continue;
            }

            // The loop does not stop at the first match, so entries sharing the id all fail.
            if (packet.getPacketId() == pendingRequest.getPacketId()) {
                MonitorDispatcher.dispatchSendFailure(pendingRequest,
                        -1000, "", 0, 0);
                if (pendingRequest.getCallback() != null) {
                    pendingRequest.getCallback().onFailed(-1000, null);
                }
                // 删除这个等待队列里的数据包
                it.remove();
            }
        }
    }
}
