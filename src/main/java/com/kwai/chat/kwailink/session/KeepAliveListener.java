/*
 * Callback for keepalive requests of one Session. On a successful reply it parses a
 * KeepAliveResponse, passes a non-zero server timestamp to TimeSync, and hands any access point
 * lists to session.updateIpInfo. On a failed reply it records the endpoint on SessionManager. When
 * the error code needs a reconnect, it applies the same access point update and then disconnects
 * the session, unless the reason is -1001.
 */
package com.kwai.chat.kwailink.session;

import android.util.Pair;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.kuaishou.protobuf.link.basic.nano.KeepAliveResponse;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.chat.kwailink.error.ErrorCodes;
import com.kwai.chat.kwailink.config.TimeSync;
import com.kwai.chat.kwailink.debug.KwaiLinkLogger;

import java.util.ArrayList;
import java.util.List;

class KeepAliveListener implements RequestCallback {
    final Session session;
    KeepAliveListener(Session session) {
        this.session = session;
    }

    @Override
    public void onReceived(PacketData response) {
        KwaiLinkLogger.logDebug(session.tag, "keepalive onReceived.");

        if (response != null) {
            // Replies with a non-success error code are ignored here; only onFailed acts on error
            // codes.
            if (ErrorCodes.isSuccess(response.getErrorCode())) {
                KeepAliveResponse keepAliveResponse = null;
                try {
                    // If parsing throws, keepAliveResponse stays null, so both the time sync and
                    // the access point update are skipped.
                    keepAliveResponse = KeepAliveResponse.parseFrom(response.getPayload());

                    // 处理服务器下发时间同步
                    if (keepAliveResponse != null && keepAliveResponse.serverTimestamp != 0) {
                        TimeSync.getInstance().updateOffset(keepAliveResponse.serverTimestamp);
                    }
                } catch (InvalidProtocolBufferNanoException e) {
                    //ignore
                }

                // 服务器在KeepAlive响应中下发了更新IP的信息，客户端需要更新这个信息
                updateApcFromKeepAlive(keepAliveResponse);
            }
        }
    }

    @Override
    public void onFailed(int reason, PacketData errResponse) {
        KwaiLinkLogger.logDebug(session.tag, "keepalive onFailed." + session.serverProfile +
                ", errCode= " + reason);

        if (errResponse != null) {
            // The endpoint is recorded for any failed reply that carries a response, before the
            // reconnect check.
            SessionManager.getInstance().setEndpoint(Pair.create("Basic.KeepAlive#onResponseFailed", errResponse.getErrorCode()));
            if (ErrorCodes.needReconnect(errResponse.getErrorCode())) {
                KeepAliveResponse keepAliveResponse = null;
                try {
                    keepAliveResponse = KeepAliveResponse.parseFrom(errResponse.getPayload());
                } catch (InvalidProtocolBufferNanoException e) {
                    //ignore
                }

                // 服务器在KeepAlive响应中下发了更新IP的信息，客户端需要更新这个信息
                updateApcFromKeepAlive(keepAliveResponse);

                // 收到错误码后，需要断开重连
                KwaiLinkLogger.logDebug(session.tag, "keepalive need reconnect");

                // With reason -1001 the access points are still updated, but disconnect is
                // skipped.
                if (reason != -1001) {
                    session.disconnect();
                }
            }
        }
    }

    /**
     * Collects the non-null lists in the order accessPoints, optimumAccessPoints,
     * backupAccessPoints, redirectAccessPoints. A missing list is left out rather than added as
     * null, so a position in the list does not tell which kind each entry is.
     */
    private void updateApcFromKeepAlive(KeepAliveResponse keepAliveResponse) {
        if (keepAliveResponse == null) {
            return;
        }

        List servers = new ArrayList<>();
        if (keepAliveResponse.accessPoints != null) {
            servers.add(keepAliveResponse.accessPoints);
        }
        if (keepAliveResponse.optimumAccessPoints != null) {
            servers.add(keepAliveResponse.optimumAccessPoints);
        }
        if (keepAliveResponse.backupAccessPoints != null) {
            servers.add(keepAliveResponse.backupAccessPoints);
        }
        if (keepAliveResponse.redirectAccessPoints != null) {
            servers.add(keepAliveResponse.redirectAccessPoints);
        }

        if (servers.isEmpty()) {
            return;
        }

        KwaiLinkLogger.logDebug(session.tag, "keepalive updateAPC");
        session.updateIpInfo(servers);
    }
}
