/*
 * Callback for the handshake request of one Session. A reply first moves the session to
 * STATE_HANDSHAKED. Then, unless session.isFlagTwo() is true, it parses the payload as a
 * PingResponse and stores the client IP it reports in KwaiLinkGlobals. A failure moves the session
 * to STATE_NO_CONNECT with reason 3.
 */
package com.kwai.chat.kwailink.session;

import com.kuaishou.protobuf.link.basic.nano.PingResponse;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.chat.kwailink.base.KwaiLinkGlobals;
import com.kwai.chat.kwailink.debug.KwaiLinkLogger;
import com.kwai.chat.kwailink.utils.IpUtils;

class HandshakeListener implements RequestCallback {
    final Session session;

    HandshakeListener(Session session) {
        this.session = session;
    }

    @Override
    public void onReceived(PacketData response) {
        KwaiLinkLogger.logDebug(session.tag, "handshake onReceived. " + session.serverProfile
                + ", seq=" + response.getTimestamp() + ", errCode=" + response.getErrorCode());
        // The state change comes before the parse, so a handshake whose payload cannot be decoded
        // still counts as handshaked.
        session.changeState(Session.SessionState.STATE_HANDSHAKED, true, -1);

        if (session.isFlagTwo()) {
            KwaiLinkLogger.logDebug(session.tag, "handshake succ but this sess is abandoned, don't"
                    + " need update optimum and backup ip list.");
            return;
        }

        PingResponse handshakeResponse = null;
        try {
            // Any parse exception is only logged and leaves handshakeResponse null, which the next
            // check turns into an early return.
            handshakeResponse = PingResponse.parseFrom(response.getPayload());
        } catch (Exception e) {
            KwaiLinkLogger.logWarn(session.tag, e.toString());
        }

       if (handshakeResponse == null) {
            KwaiLinkLogger.logWarn(session.tag, "handshake succ but response is null");
            return;
        }

        //存一下客户端ip
        KwaiLinkGlobals.setClientIp(IpUtils.intToIPv4(handshakeResponse.clientIp));
        KwaiLinkLogger.logDebug(session.tag, "clientIp:" + KwaiLinkGlobals.getClientIp() + ", "
                + "serverTS=" + handshakeResponse.serverTimestamp);
    }

    @Override
    public void onFailed(int reason, PacketData errResponse) {
        KwaiLinkLogger.logDebug(session.tag, "handshake onFailed. " + session.serverProfile +
                ", " + "errCode= " + reason);
        session.changeState(Session.SessionState.STATE_NO_CONNECT, true, 3);
    }
}
