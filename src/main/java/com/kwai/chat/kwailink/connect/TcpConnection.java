package com.kwai.chat.kwailink.connect;

import android.text.TextUtils;

import com.kwai.chat.kwailink.debug.KwaiLinkLogger;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * A TCP link: one worker thread runs the posted messages (and with them connect, send and
 * disconnect); one reader thread per connected socket hands the received bytes to the callback.
 */
public class TcpConnection implements IConnection {
    /** Connect failures: the host could not be resolved, the connect timed out, any other error. */
    public static final int ERR_UNKNOWN_HOST = 1;
    public static final int ERR_CONNECT_TIMEOUT = 2;
    public static final int ERR_IO = 3;
    /** onError status when a read or a write on an open socket fails. */
    public static final int STATUS_IO_ERROR = 1;

    private static final int MAX_QUEUED = 1000;

    private static final class Msg {
        final int what;
        final Object lP;
        final int wP;
        final MsgProcessor processor;

        Msg(int what, Object lP, int wP, MsgProcessor processor) {
            this.what = what;
            this.lP = lP;
            this.wP = wP;
            this.processor = processor;
        }
    }

    private final IConnectionCallback callback;
    private final String tag;
    private final LinkedBlockingQueue<Msg> queue = new LinkedBlockingQueue<>(MAX_QUEUED);
    private volatile boolean running;
    private Thread worker;
    private volatile Socket socket;
    private volatile OutputStream out;

    public TcpConnection(IConnectionCallback callback, int sessionNo) {
        this.callback = callback;
        this.tag = "TcpConnection[" + sessionNo + "]";
    }

    @Override
    public synchronized boolean start() {
        if (running) {
            return true;
        }
        running = true;
        worker = new Thread(new Runnable() {
            @Override
            public void run() {
                loop();
            }
        }, tag);
        worker.start();
        callback.onStart();
        return true;
    }

    private void loop() {
        while (running) {
            Msg msg;
            try {
                msg = queue.poll(1, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                continue;
            }
            if (msg == null || !running) {
                continue;
            }
            try {
                msg.processor.onMsgProc(msg.what, msg.lP, msg.wP);
            } catch (Throwable t) {
                KwaiLinkLogger.logError(tag, "message " + msg.what + " failed: " + t);
            }
        }
    }

    @Override
    public void stop() {
        running = false;
        queue.clear();
        closeSocket();
        Thread t = worker;
        if (t != null && t != Thread.currentThread()) {
            t.interrupt();
        }
    }

    @Override
    public boolean postMessage(int uMsg, Object lP, int wP, MsgProcessor processor) {
        if (!running || processor == null) {
            return false;
        }
        return queue.offer(new Msg(uMsg, lP, wP, processor));
    }

    @Override
    public void wakeUp() {
        // The worker waits on the queue, so each posted message wakes it; an idle worker is
        // interrupted so that it polls again at once.
        Thread t = worker;
        if (t != null && t != Thread.currentThread() && queue.isEmpty()) {
            t.interrupt();
        }
    }

    @Override
    public void connect(String ip, int port, String proxyIp, int proxyPort, int connectTimeout, int flag) {
        closeSocket();
        Socket s;
        if (!TextUtils.isEmpty(proxyIp) && proxyPort > 0) {
            s = new Socket(new Proxy(Proxy.Type.SOCKS, new InetSocketAddress(proxyIp, proxyPort)));
        } else {
            s = new Socket();
        }
        try {
            s.setTcpNoDelay(true);
            s.setKeepAlive(true);
            s.connect(new InetSocketAddress(ip, port), connectTimeout > 0 ? connectTimeout : 0);
            socket = s;
            out = s.getOutputStream();
            startReader(s);
        } catch (UnknownHostException e) {
            KwaiLinkLogger.logWarn(tag, "connect " + ip + ":" + port + " unknown host");
            closeQuietly(s);
            callback.onConnect(false, ERR_UNKNOWN_HOST);
            return;
        } catch (SocketTimeoutException e) {
            KwaiLinkLogger.logWarn(tag, "connect " + ip + ":" + port + " timed out");
            closeQuietly(s);
            callback.onConnect(false, ERR_CONNECT_TIMEOUT);
            return;
        } catch (IOException | IllegalArgumentException | SecurityException e) {
            KwaiLinkLogger.logWarn(tag, "connect " + ip + ":" + port + " failed: " + e);
            closeQuietly(s);
            callback.onConnect(false, ERR_IO);
            return;
        }
        callback.onConnect(true, 0);
    }

    private void startReader(final Socket s) throws IOException {
        final InputStream in = s.getInputStream();
        Thread reader = new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] buf = new byte[16 * 1024];
                try {
                    int n;
                    while ((n = in.read(buf)) > 0) {
                        callback.onRecv(Arrays.copyOf(buf, n));
                    }
                } catch (IOException e) {
                    if (socket == s && running) {
                        callback.onError(STATUS_IO_ERROR);
                    }
                }
                // Reported for the current socket when the server closed it, and after stop();
                // disconnect() reports its own, and a socket that a later connect() replaced
                // reports nothing.
                boolean current;
                synchronized (TcpConnection.this) {
                    current = socket == s;
                    if (current) {
                        socket = null;
                        out = null;
                    }
                }
                closeQuietly(s);
                if (current || !running) {
                    callback.onDisconnect();
                }
            }
        }, tag + "-reader");
        reader.start();
    }

    @Override
    public boolean sendData(byte[] data, int seq, int timeout) {
        OutputStream o = out;
        if (o == null || data == null) {
            return false;
        }
        callback.onSendBegin(seq);
        try {
            o.write(data);
            o.flush();
        } catch (IOException e) {
            KwaiLinkLogger.logWarn(tag, "send seq=" + seq + " failed: " + e);
            callback.onError(STATUS_IO_ERROR);
            return false;
        }
        callback.onSendEnd(seq);
        return true;
    }

    @Override
    public void disconnect() {
        // The socket is no longer current, so its reader thread reports neither error nor disconnect.
        closeSocket();
        callback.onDisconnect();
    }

    private void closeSocket() {
        Socket s;
        synchronized (this) {
            s = socket;
            socket = null;
            out = null;
        }
        closeQuietly(s);
    }

    private static void closeQuietly(Socket s) {
        if (s != null) {
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
    }
}
