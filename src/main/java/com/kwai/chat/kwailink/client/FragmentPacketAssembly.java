package com.kwai.chat.kwailink.client;

import com.kwai.chat.kwailink.data.PacketData;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Joins the fragments that the link service cuts large packets into (session.PacketSplitter): each
 * fragment carries the source packet's header and timestamp, sessionId numbers it from 0, and the last
 * one has sessionId == targetSessionId. A packet without a session (sessionId -1) is whole already.
 */
public final class FragmentPacketAssembly {

    /** per receiver and source packet (its timestamp): the payload bytes gathered so far */
    private static final Map<String, ByteArrayOutputStream> PENDING = new HashMap<>();

    private FragmentPacketAssembly() {
    }

    public static boolean needAssembly(PacketData packetData) {
        return packetData != null && packetData.isSessionValid();
    }

    /**
     * Adds one fragment of a response; the whole packet goes to the listener with the last fragment.
     */
    public static void assemblyData(PacketData fragment, SendPacketListener listener) {
        PacketData whole = add(fragment, listener);
        if (whole != null && listener != null) {
            listener.onResponse(whole);
        }
    }

    /**
     * The packets of a received batch as this listener is to see them: whole packets as they are,
     * fragments held back until their packet is complete.
     */
    public static List<PacketData> filterAssemblyData(List<PacketData> packetDataList, PacketReceiveListener listener) {
        List<PacketData> result = new ArrayList<>(packetDataList.size());
        for (PacketData packetData : packetDataList) {
            if (!needAssembly(packetData)) {
                result.add(packetData);
            } else {
                PacketData whole = add(packetData, listener);
                if (whole != null) {
                    result.add(whole);
                }
            }
        }
        return result;
    }

    private static PacketData add(PacketData fragment, Object receiver) {
        String key = System.identityHashCode(receiver) + ":" + fragment.getTimestamp();
        synchronized (PENDING) {
            ByteArrayOutputStream bytes = PENDING.get(key);
            if (bytes == null || fragment.getSessionId() == 0) {
                bytes = new ByteArrayOutputStream();
                PENDING.put(key, bytes);
            }
            byte[] payload = fragment.getPayload();
            if (payload != null) {
                bytes.write(payload, 0, payload.length);
            }
            if (!fragment.isSessionMatched()) {
                return null;
            }
            PENDING.remove(key);
            PacketData whole = new PacketData();
            whole.setTimestamp(fragment.getTimestamp());
            whole.setSendFlags(fragment.getSendFlags());
            whole.setFromSender(fragment.isFromSender());
            whole.setCommand(fragment.getCommand());
            whole.setFlags(fragment.getFlags());
            whole.setExtraPayload(fragment.getExtraPayload());
            whole.setExtra(fragment.getExtra());
            whole.setSeqNo(fragment.getSeqNo());
            whole.setErrorCode(fragment.getErrorCode());
            whole.setErrorMsg(fragment.getErrorMsg());
            whole.setPayload(bytes.toByteArray());
            return whole;
        }
    }
}
