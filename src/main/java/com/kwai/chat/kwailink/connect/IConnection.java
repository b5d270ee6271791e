package com.kwai.chat.kwailink.connect;

/**
 * One transport link to a server. All work runs on the connection's thread: the session posts
 * messages, and connect/sendData/disconnect are called from them.
 */
public interface IConnection {
    /** Starts the connection's thread; false when it can't run. */
    boolean start();

    /** Ends the thread and closes the link. */
    void stop();

    /** Queues a message for the processor; false when the connection is not running. */
    boolean postMessage(int uMsg, Object lP, int wP, MsgProcessor processor);

    /** Lets the thread run queued work now. */
    void wakeUp();

    void connect(String ip, int port, String proxyIp, int proxyPort, int connectTimeout, int flag);

    boolean sendData(byte[] data, int seq, int timeout);

    void disconnect();
}
