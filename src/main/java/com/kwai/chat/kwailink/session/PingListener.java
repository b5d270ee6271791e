/*
 * Callback for ping requests of one Session. A reply is parsed as a PingResponse, and the client
 * IP it reports is stored in KwaiLinkGlobals. A failure whose reason ErrorCodes.needReconnect
 * accepts makes the session disconnect.
 */
package com.kwai.chat.kwailink.session;

import com.kuaishou.protobuf.link.basic.nano.PingResponse;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.chat.kwailink.base.KwaiLinkGlobals;
import com.kwai.chat.kwailink.error.ErrorCodes;
import com.kwai.chat.kwailink.debug.KwaiLinkLogger;
import com.kwai.chat.kwailink.utils.IpUtils;

class PingListener implements RequestCallback {
    final Session session;
    PingListener(Session session) {
        this.session = session;
    }

    @Override
    public void onReceived(PacketData response) {
        KwaiLinkLogger.logDebug(session.tag, "ping onReceived. " + session.serverProfile +
                ", seq=" + response.getTimestamp() + ", errCode=" + response.getFlags());

        PingResponse pingResp = null;

        // Unlike the handshake callback, a ping reply leaves the session state unchanged, and a
        // payload that fails to parse is only logged.
        try {
            pingResp = PingResponse.parseFrom(response.getPayload());
        } catch (Exception e) {
            KwaiLinkLogger.logWarn(session.tag, e.toString());
        }

        if (pingResp == null) {
            KwaiLinkLogger.logWarn(session.tag, "ping succ but resp is null");
            return;
        }
        //存一下客户端ip
        KwaiLinkGlobals.setClientIp(IpUtils.intToIPv4(pingResp.clientIp));
        KwaiLinkLogger.logDebug(session.tag, "clientIp:" + KwaiLinkGlobals.getClientIp() + ", serverTS=" + pingResp.serverTimestamp);
    }

    @Override
    public void onFailed(int reason, PacketData errResponse) {
        KwaiLinkLogger.logDebug(session.tag, "ping onFailed. " + session.serverProfile +
                ", errCode= " + reason);

        // The check uses the reason argument; errResponse is not read at all, whereas
        // KeepAliveListener checks the error code inside the response.
        if (ErrorCodes.needReconnect(reason)) {
            // 连接可用性异常时，需要断开重连
            session.disconnect();
        }
    }
}
