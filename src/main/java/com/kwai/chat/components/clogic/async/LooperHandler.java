package com.kwai.chat.components.clogic.async;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.os.SystemClock;

import com.kwai.chat.components.mylogger.Asserts;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

@SuppressWarnings({"unused"})
/**
 * A Handler on its own named thread. A subclass handles the messages in handleMessage (or under
 * the other names it hands on to: onMessage, processMessage). cancelAll / quitAll end every
 * listed thread.
 */
public class LooperHandler {

    // Weak references so this registry never keeps a handler alive. Keyed by elapsedRealtime at
    // construction, or the next free value after it.
    private static final ConcurrentHashMap<Long, WeakReference<LooperHandler>> instances = new ConcurrentHashMap<>();

    /**
     * 停止所有HandlerThread
     */
    public static void cancelAll() {
        // Any failure ends the loop silently, and the remaining instances are not quit.
        try {
            // Snapshot, then clear. Instances registered after this point stay running, and each
            // listed one is quit at most once by this call.
            ArrayList<WeakReference<LooperHandler>> list = new ArrayList<>(instances.values());
            instances.clear();

            for (WeakReference<LooperHandler> instanceRef : list) {
                if (instanceRef != null && instanceRef.get() != null) {
                    LooperHandler instance = instanceRef.get();

                    instance.quit();
                }
            }
        } catch (Throwable e) {
        }
    }

    private HandlerThread thread;
    protected Handler handler;

    public LooperHandler(String name) {
        this(name, Process.THREAD_PRIORITY_DEFAULT);
    }

    public LooperHandler(String name, int priority) {
        this(name, priority, true);
    }

    public LooperHandler(String name, int priority, boolean isAdd2Instances) {
        this.thread = new HandlerThread(name, priority);
        // The thread must be started before getLooper(), which waits until the looper exists.
        this.thread.start();

        // Messages are handled on the new thread, not on the caller's.
        handler = new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                LooperHandler.this.handleMessage(msg);
            }
        };

        // Passing false keeps this instance out of cancelAll().
        if (isAdd2Instances) {
            WeakReference<LooperHandler> ref = new WeakReference<LooperHandler>(this);
            long key = SystemClock.elapsedRealtime();
            while (instances.putIfAbsent(key, ref) != null) {
                key++;
            }
        }
    }

    protected void handleMessage(Message msg) {
        onMessage(msg);
    }

    protected void onMessage(Message msg) {
        processMessage(msg);
    }

    protected void processMessage(Message msg) {
    }

    public Message obtainMessage2() {
        Message msg = null;
        if (handler != null) {
            msg = handler.obtainMessage();
        }
        return msg;
    }

    public void send2(Message msg) {
        if (handler != null) {
            handler.sendMessage(msg);
        }
    }

    public void sendDelayed(Message msg, long delayMillis) {
        if (handler != null) {
            handler.sendMessageDelayed(msg, delayMillis);
        }
    }

    public void sendAtFront(Message msg) {
        if (handler != null) {
            handler.sendMessageAtFrontOfQueue(msg);
        }
    }

    public void removeMessages(int what) {
        if (handler != null) {
            handler.removeMessages(what);
        }
    }

    public void removeMessagesWith(int what, Object object) {
        if (handler != null) {
            handler.removeMessages(what, object);
        }
    }

    public void removeCallbacks(Runnable r) {
        if (handler != null) {
            handler.removeCallbacks(r);
        }
    }

    public final boolean post2(Runnable r) {
        boolean ret = false;

        if (handler != null) {
            ret = handler.post(r);
        }

        return ret;
    }

    public final boolean postDelayed(Runnable r, long delayMillis) {
        boolean ret = false;
        if (handler != null) {
            ret = handler.postDelayed(r, delayMillis);
        }

        return ret;
    }

    public void quit() {
        try {
            // quitSafely() exists from API 18 on. It still runs messages already due and drops
            // later ones, while quit() drops all pending messages.
            if (Build.VERSION.SDK_INT <= 17) {
                thread.quit();
            } else {
                thread.quitSafely();
            }
        } catch (Exception e) {
        }

        // From here on, send calls do nothing, post2 and postDelayed return false, and
        // obtainMessage2 returns null.
        handler = null;
    }

    // Returns null once the thread has ended.
    public Looper getLooper() {
        return thread.getLooper();
    }

    public void setHandler(Handler handler) {
        if (handler != null) {
            // The handler must use this thread's looper. A null argument is ignored and keeps the
            // current handler.
            Asserts.requireTrue(handler.getLooper() == getLooper(), "Looper对象不一致，请使用CustomHandlerThread.getLooper()构造Handler对象");
            this.handler = handler;
        }
    }

    public Handler getHandler() {
        return handler;
    }

    public HandlerThread getThread() {
        return thread;
    }

    public boolean isAlive() {
        return thread.isAlive();
    }

    // the Handler names of the same calls

    public static void quitAll() {
        cancelAll();
    }

    public Message obtainMessage() {
        return obtainMessage2();
    }

    public Message obtainMessage(int what) {
        Message msg = obtainMessage2();
        if (msg != null) {
            msg.what = what;
        }
        return msg;
    }

    public void sendMessage(Message msg) {
        send2(msg);
    }

    public void sendMessageDelayed(Message msg, long delayMillis) {
        sendDelayed(msg, delayMillis);
    }

    public void sendMessageAtFront(Message msg) {
        sendAtFront(msg);
    }

    public void sendEmptyMessage(int what) {
        if (handler != null) {
            handler.sendEmptyMessage(what);
        }
    }

    public void sendEmptyMessageDelayed(int what, long delayMillis) {
        if (handler != null) {
            handler.sendEmptyMessageDelayed(what, delayMillis);
        }
    }

    public boolean hasMessages(int what) {
        return handler != null && handler.hasMessages(what);
    }

    public void removeMessage(int what) {
        removeMessages(what);
    }

    public final boolean post(Runnable r) {
        return post2(r);
    }

    public void sendMessageAtFrontOfQueue(Message msg) {
        sendAtFront(msg);
    }

    public void removeMessage(int what, Object object) {
        removeMessagesWith(what, object);
    }
}
