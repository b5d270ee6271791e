package com.kwai.chat.kwailink.connect;

/**
 * What a connection reports to its session. The return values are informational only.
 */
public interface IConnectionCallback {
    boolean onStart();

    boolean onConnect(boolean connected, int errCode);

    boolean onDisconnect();

    boolean onError(int socketStatus);

    boolean onTimeOut(int seq, int timeoutType);

    boolean onRecv(byte[] data);

    boolean onSendBegin(int seq);

    boolean onSendEnd(int seq);
}
