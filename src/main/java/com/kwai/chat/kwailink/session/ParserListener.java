package com.kwai.chat.kwailink.session;

import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.chat.kwailink.debug.KwaiLinkLogger;
import com.kwai.chat.kwailink.debug.LatencyTracker;
import com.kwai.chat.kwailink.monitor.MonitorDispatcher;
import com.kwai.chat.kwailink.session.codec.PacketCodec;

import java.io.IOException;

/**
 * Turns each complete frame of a session's stream into a packet: an answer goes to the request
 * that waits for it (by sequence number), a server push is acknowledged and handed on.
 */
class ParserListener implements PacketParser.Listener {
    final Session session;

    ParserListener(Session session) {
        this.session = session;
    }

    @Override
    public void onFrame(byte[] frame) throws InvalidPacketExecption {
        PacketData packet;
        try {
            packet = PacketCodec.decodePacket(frame);
        } catch (IOException e) {
            throw new InvalidPacketExecption(3, e.toString());
        }
        if (packet == null) {
            throw new InvalidPacketExecption(3, "undecodable frame");
        }

        ServerProfile sp = session.serverProfile;
        PendingRequest request = null;
        if (packet.isPushPacket()) {
            KwaiLinkLogger.logDebug(session.tag, "recv push " + packet.getCommand() + ", seq=" + packet.getSeqNo());
            session.sendPushAck(packet.getCommand(), packet.getSeqNo());
        } else {
            request = session.pendingRequests.remove(packet.getSeqNo());
            LatencyTracker.getInstance().endSample(packet.getSeqNo());
            KwaiLinkLogger.logDebug(session.tag, "recv " + packet.getCommand() + ", seq=" + packet.getSeqNo()
                    + (request == null ? ", no waiting request" : ""));
        }
        MonitorDispatcher.dispatchPacketFlow(packet, request, frame.length, false,
                sp != null ? sp.getServerIp() : "", sp != null ? sp.getServerPort() : 0,
                sp != null ? sp.getProtocol() : 0);

        session.responsePacketHandler.setup(packet, request, session);
        session.responsePacketHandler.handle();
    }
}
