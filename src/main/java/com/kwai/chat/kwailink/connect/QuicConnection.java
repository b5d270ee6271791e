package com.kwai.chat.kwailink.connect;

import com.kwai.chat.kwailink.debug.KwaiLinkLogger;

/**
 * The QUIC transport. No QUIC library is part of this build, so the transport can't run:
 * start() reports failure, the session reports the server as unreachable and the session
 * manager goes on with the next (TCP) server.
 */
public class QuicConnection implements IConnection {
    private final IConnectionCallback callback;
    private final String tag;

    public QuicConnection(IConnectionCallback callback, int sessionNo) {
        this.callback = callback;
        this.tag = "QuicConnection[" + sessionNo + "]";
    }

    @Override
    public boolean start() {
        KwaiLinkLogger.logWarn(tag, "QUIC transport not available");
        return false;
    }

    @Override
    public void stop() {
    }

    @Override
    public boolean postMessage(int uMsg, Object lP, int wP, MsgProcessor processor) {
        return false;
    }

    @Override
    public void wakeUp() {
    }

    @Override
    public void connect(String ip, int port, String proxyIp, int proxyPort, int connectTimeout, int flag) {
        callback.onConnect(false, TcpConnection.ERR_IO);
    }

    @Override
    public boolean sendData(byte[] data, int seq, int timeout) {
        return false;
    }

    @Override
    public void disconnect() {
        callback.onDisconnect();
    }
}
