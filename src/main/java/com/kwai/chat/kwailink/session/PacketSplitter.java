/*
 * Detects packets whose payload is at least 307200 bytes and cuts such payloads into consecutive
 * slices of up to 102400 bytes, each carried by a copy of the packet's header fields. Every slice
 * has sessionId set to its zero-based index and targetSessionId set to the next index, except the
 * last slice, where both equal the last index, so a receiver can recognise the final slice.
 * deliverSplitPackets sends slices from the dispatcher's large cache through its callback or
 * broadcast path, while splitPacket hands them to a single request callback.
 */
package com.kwai.chat.kwailink.session;

import com.kwai.chat.kwailink.data.PacketData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

public class PacketSplitter {

    // 负载不小于300KB的包视为大包
    public static boolean isLargePacket(PacketData packet) {
        // A null packet or null payload counts as small.
        if (packet != null && packet.getPayload() != null
                && packet.getPayload().length >= 307200) {
            return true;
        }
        return false;
    }

    /**
     * Each cached packet is taken from a snapshot, delivered slice by slice, and removed from the
     * cache only after its last slice has gone out.
     */
    public static void deliverSplitPackets(HashMap<Long, PacketData> largePacketCache, PacketDispatcher packetCallbackDispatcher) {

        if (!largePacketCache.isEmpty()) {
            LinkedList<PacketData> packetDatas = new LinkedList<PacketData>();
            packetDatas.addAll(largePacketCache.values());
            // 每个分片最多100KB
            byte[] payload = new byte[102400];
            PacketData packetData;
            ArrayList<PacketData> packetDataList = new ArrayList<PacketData>();

            while ((packetData = packetDatas.pollFirst()) != null) {
                int index = 0;
                int sessionId = 0;
                // One header copy and one 100 KB buffer serve every slice of this packet, so each
                // delivery hands over the same objects with new contents.
                PacketData tmp = copyPacketHeader(packetData);
                while (index < packetData.getPayload().length) {
                    // A full slice is taken while at least 102400 bytes remain; otherwise a
                    // right-sized array takes the rest. Example: 350000 bytes gives slices of
                    // 102400, 102400, 102400 and 42800.
                    if (payload.length + index <= packetData.getPayload().length) {
                        System.arraycopy(packetData.getPayload(), index, payload, 0, payload.length);
                        tmp.setPayload(payload);
                        index += payload.length;
                    } else {
                        byte[] newPayload = new byte[packetData.getPayload().length - index];
                        System.arraycopy(packetData.getPayload(), index, newPayload, 0, newPayload.length);
                        tmp.setPayload(newPayload);
                        index += newPayload.length;
                    }

                    tmp.setSessionId(sessionId);
                    // For that example the (sessionId, targetSessionId) pairs run (0,1), (1,2),
                    // (2,3), (3,3); a 409600-byte payload ends with (3,3) after four full slices.
                    if (index < packetData.getPayload().length) {
                        sessionId++;
                    }
                    tmp.setTargetSessionId(sessionId);

                    packetDataList.clear();
                    packetDataList.add(tmp);

                    if (!packetCallbackDispatcher.deliverByCallback(packetDataList)) {
                        packetCallbackDispatcher.deliverByBroadcast(packetDataList);
                    }
                }

                largePacketCache.remove(packetData.getTimestamp());
            }
        }
    }

    /**
     * Same slicing for one response packet. The caller shown checks isLargePacket first, so the
     * payload is non-null here; with a null callback the payload is still copied but nothing is
     * delivered.
     */
    public static void splitPacket(PacketData packetData, RequestCallback requestCallback) {
        // 每个分片最多100KB
        byte[] payload = new byte[102400];
        int index = 0;
        int sessionId = 0;
        PacketData tmp = copyPacketHeader(packetData);

        while (index < packetData.getPayload().length) {
            if (payload.length + index <= packetData.getPayload().length) {
                System.arraycopy(packetData.getPayload(), index, payload, 0, payload.length);
                tmp.setPayload(payload);
                index += payload.length;
            } else {
                byte[] newPayload = new byte[packetData.getPayload().length - index];
                System.arraycopy(packetData.getPayload(), index, newPayload, 0, newPayload.length);
                tmp.setPayload(newPayload);
                index += newPayload.length;
            }

            tmp.setSessionId(sessionId);
            if (index < packetData.getPayload().length) {
                sessionId++;
            }
            tmp.setTargetSessionId(sessionId);

            if (requestCallback != null) {
                requestCallback.onReceived(tmp);
            }
        }
    }

    /**
     * Copies header fields only; payload and both session ids are set per slice by the callers.
     */
    private static PacketData copyPacketHeader(PacketData src) {
        PacketData dst = new PacketData();
        dst.setTimestamp(src.getTimestamp());
        dst.setSendFlags(src.getSendFlags());
        dst.setFromSender(src.isFromSender());
        dst.setCommand(src.getCommand());
        dst.setFlags(src.getFlags());
        dst.setExtraPayload(src.getExtraPayload());
        dst.setExtra(src.getExtra());
        return dst;
    }


}
