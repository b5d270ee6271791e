/*
 * Runs posted Runnables and sent Messages on a ThreadHandler that it creates on demand and quits
 * once idle. Each post or send first calls ensureThread, removes any pending idle message, queues
 * the work, and then schedules a new idle message tagged with a new sequence number. When that
 * message is handled and is still the latest, the thread quits and the field is cleared, so the
 * next call starts a new thread. All methods synchronize on this object, which the handler thread
 * also takes before it quits.
 */
package app.core;

import android.os.Message;
import android.os.Process;
import android.os.SystemClock;

/**
 * 自定义线程工具类，可以实现线程的自动再收集。
 */
public final class DelayedHandlerThread {

    /***** 需要初始化的内容 *********/
    private String threadName = "NonPersistentHandlerThread";
    private int priority = Process.THREAD_PRIORITY_DEFAULT;
    private MessageCallback callback;
    private long idleTimeoutMs = 2 * 1000;

    /**** 线程本身的内容 *****/
    private volatile ThreadHandler thread;

    /** Uptime at which the latest delayed task or message is due. */
    private long busyUntil;

    /** Sequence number of the latest scheduled idle message. */
    private int cleanupSeq;

    /**
     * Reserved what code for the idle check. A caller's message with this code is removed by the
     * next send, and quits the thread when handled only if its arg1 matches the latest idle check.
     */
    private static final int CLEANUP_WHAT = 123124125;

    /**
     * idleTimeoutMs is how long the thread stays alive after the last queued work is due; the
     * shorter constructors use 2000 ms and the default priority.
     */
    public DelayedHandlerThread(String threadName, int priority, MessageCallback callback, long idleTimeoutMs) {
        this.threadName = threadName;
        this.priority = priority;
        this.callback = callback;

        this.idleTimeoutMs = idleTimeoutMs;
    }

    public DelayedHandlerThread(String threadName, MessageCallback callback) {
        this(threadName, Process.THREAD_PRIORITY_DEFAULT, callback, 2 * 1000);
    }

    public DelayedHandlerThread(String threadName) {
        this(threadName, Process.THREAD_PRIORITY_DEFAULT, null, 2 * 1000);
    }

    /**
     * 在子线程中执行当前的Runnable逻辑
     *
     * @param r Runnable实例对象
     * @return 返回任务提交结果
     */
    public final synchronized boolean post(final Runnable r) {
        ensureThread();

        // 重置一个新的线程Handler任务，并移除当前的Zombie轮询消息。
        thread.removeMessages(CLEANUP_WHAT);
        boolean ret = thread.post2(r);
        scheduleCleanup();
        return ret;
    }

    public final synchronized boolean postDelayed(final Runnable r, long delayMs) {
        ensureThread();

        // 重置一个新的线程Handler任务，并移除当前的Zombie轮询消息。
        thread.removeMessages(CLEANUP_WHAT);
        boolean ret = thread.postDelayed(r, delayMs);
        // Keeps the latest due time so the idle message never fires before a delayed task: a 5000
        // ms delay keeps busyUntil 5000 ms ahead even if later posts are immediate.
        busyUntil = Math.max(busyUntil, SystemClock.uptimeMillis() + delayMs);
        scheduleCleanup();
        return ret;
    }

    /**
     * Only obtains a Message, starting the thread if needed; no idle message is scheduled until
     * the message is sent.
     */
    public final synchronized Message obtainMessage() {
        ensureThread();
        return thread.obtainMessage2();
    }

    public final synchronized void sendMessage(Message msg) {
        ensureThread();

        // 重置一个新的线程Handler任务，并移除当前的Zombie轮询消息。
        thread.removeMessages(CLEANUP_WHAT);
        thread.send2(msg);
        scheduleCleanup();
    }

    public final synchronized void sendMessageDelayed(Message msg, long delayMs) {
        ensureThread();

        // 重置一个新的线程Handler任务，并移除当前的Zombie轮询消息。
        thread.removeMessages(CLEANUP_WHAT);
        thread.sendDelayed(msg, delayMs);
        busyUntil = Math.max(busyUntil, SystemClock.uptimeMillis() + delayMs);
        scheduleCleanup();
    }

    public final synchronized void sendMessageAtFront(Message msg) {
        ensureThread();

        // 重置一个新的线程Handler任务，并移除当前的Zombie轮询消息。
        thread.removeMessages(CLEANUP_WHAT);
        thread.sendAtFront(msg);
        scheduleCleanup();
    }

    /**
     * Does nothing when no thread is alive, and does not reschedule the idle message.
     */
    public final synchronized void removeMessages(int what) {
        if (thread != null && thread.isAlive()) {
            thread.removeMessages(what);
        }
    }

    public final synchronized void removeMessagesWith(int what, Object object) {
        if (thread != null && thread.isAlive()) {
            thread.removeMessagesWith(what, object);
        }
    }

    /**
     * 停止线程。
     */
    public synchronized void quit() {
        if (thread != null) {
            thread.quit();
            thread = null;
        }
    }

    /**
     * 定期发送Zombie轮询消息，当前的消息表示在最后一个延迟任务之后再过idleTimeoutMs毫秒执行quit()方法，
     * 以进行子线程的再收集。
     */
    private synchronized void scheduleCleanup() {
        // thread is not null here because every caller has just run ensureThread.
        Message m = thread.obtainMessage2();
        m.what = CLEANUP_WHAT;
        m.arg1 = ++cleanupSeq;
        // The delay is the time left until busyUntil plus idleTimeoutMs, and at least
        // idleTimeoutMs. After a postDelayed of 5000 ms with the 2000 ms timeout, the thread quits
        // about 7000 ms later if nothing else arrives.
        thread.sendDelayed(m, Math.max(0, busyUntil - SystemClock.uptimeMillis()) + idleTimeoutMs);
    }

    /**
     * 如果当前不存在线程，则需要重新创建一个新的线程。
     */
    private synchronized void ensureThread() {
        if (thread == null || !thread.isAlive()) {
            thread = new ThreadHandler(threadName, priority, false) {
                @Override
                protected void onMessage(Message msg) {
                    // The callback sees every message, the idle message included, before the idle
                    // check.
                    if (callback != null) {
                        callback.onMessage(msg);
                    }

                    if (msg.what == CLEANUP_WHAT) {
                        synchronized (DelayedHandlerThread.this) {
                            // A later post or send scheduled a newer idle message; keep the thread.
                            if (msg.arg1 == cleanupSeq) {
                                DelayedHandlerThread.this.quit();
                            }
                        }
                    }
                }
            };
        }
    }

    public interface MessageCallback {
        void onMessage(Message msg);
    }
}
