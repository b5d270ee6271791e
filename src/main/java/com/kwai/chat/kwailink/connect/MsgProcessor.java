package com.kwai.chat.kwailink.connect;

/**
 * Runs the messages posted to a connection, on the connection's own thread
 * (1 connect, 2 send, 3 timeout check, 4 disconnect).
 */
public interface MsgProcessor {
    void onMsgProc(int uMsg, Object lP, int wP);
}
