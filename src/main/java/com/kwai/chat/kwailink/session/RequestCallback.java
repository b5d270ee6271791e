package com.kwai.chat.kwailink.session;

import com.kwai.chat.kwailink.data.PacketData;

/**
 * The outcome of one request sent on a session: the server's answer, or an error code (with the
 * error packet when the server sent one; null for a local failure such as -1000 read timeout,
 * -1001 link lost, -1002 cache timeout, -1004 session not ready).
 */
public interface RequestCallback {
    void onReceived(PacketData response);

    void onFailed(int errCode, PacketData errResponse);
}
