/*
 * Runs messages and runnables on a background handler thread that is created on demand and torn
 * down after it has been idle for a while. Each send or post call first runs checkThreadReady,
 * which builds a new thread if there is none or the old one has died. It then removes the pending
 * MSG_DESTROY, queues the work, and schedules a fresh MSG_DESTROY through sendDelayDestroyMsg.
 * When the thread handles MSG_DESTROY, it calls destroy, which clears mThread so the next send
 * builds a new thread. All public methods synchronize on this instance.
 */
package com.kwai.chat.components.clogic.async;

import android.os.Message;
import android.os.Process;
import android.os.SystemClock;

/**
 * 线程Thread不是守护线程，执行完某个任务将在自动destroy，该线程实现Handler功能
 */
public final class NonPersistentHandlerThread {
    /**
     * The what value of the teardown message. A caller's message with this what would also end the
     * thread once it is handled.
     */
    private final static int MSG_DESTROY = 123124125;
    private String mThreadName = NonPersistentHandlerThread.class.getSimpleName();
    private int mPriority = Process.THREAD_PRIORITY_DEFAULT;
    /**
     * Idle time in ms before the thread is destroyed, counted from the latest send or post, or from
     * when the last delayed message or runnable is due if that is later.
     */
    private long mDestoryDelayMillis = 2000l;
    /**
     * Uptime at which the latest delayed item falls due; it only ever grows. Example: a
     * postDelayed of 5000 at uptime 10000 sets it to 15000, so a sendMessage at 11000 schedules
     * teardown at 11000 + 4000 + 2000 = 17000.
     */
    private long mLastDueUptimeMillis = 0l;
    /**
     * May be null, in which case processMessage forwards nothing and only the teardown check runs.
     */
    HandleMessageListener mHandleMessageListener;

    public interface HandleMessageListener {
        void processMessage(Message msg);
    }

    public NonPersistentHandlerThread(String threadName, int priority, HandleMessageListener handleMessageListener, long destoryDelayMillis) {
        this.mThreadName = threadName;
        this.mPriority = priority;
        this.mHandleMessageListener = handleMessageListener;
        this.mDestoryDelayMillis = destoryDelayMillis;
    }

    public NonPersistentHandlerThread(String threadName, HandleMessageListener handleMessageListener) {
        this(threadName, Process.THREAD_PRIORITY_DEFAULT, handleMessageListener, 2000l);
    }

    public NonPersistentHandlerThread(String threadName) {
        this(threadName, Process.THREAD_PRIORITY_DEFAULT, null, 2000l);
    }

    /**
     * Null before the first send and after destroy; replaced whenever the old thread is no longer
     * alive.
     */
    private volatile
    CustomHandlerThread mThread;

    public final synchronized boolean post(Runnable r) {
        checkThreadReady();
        // Dropping the pending teardown first keeps a single MSG_DESTROY in the queue and restarts
        // the idle countdown from now.
        mThread.removeMessage(MSG_DESTROY);
        boolean result = mThread.post(r);
        sendDelayDestroyMsg();
        return result;
    }

    public final synchronized boolean postDelayed(Runnable r, long delayMillis) {
        checkThreadReady();
        mThread.removeMessage(MSG_DESTROY);
        boolean result = mThread.postDelayed(r, delayMillis);
        // A negative delay counts as 0, so an overdue post never pulls the teardown earlier than
        // an existing due time.
        mLastDueUptimeMillis = Math.max(mLastDueUptimeMillis, SystemClock.uptimeMillis() + Math.max(delayMillis, 0l));
        sendDelayDestroyMsg();
        return result;
    }

    /**
     * Creates the thread if needed but schedules no teardown, so the thread stays up until the
     * next send or post queues one.
     */
    public final synchronized Message obtainMessage() {
        checkThreadReady();
        return mThread.obtainMessage();
    }

    public final synchronized void sendMessage(Message msg) {
        checkThreadReady();
        mThread.removeMessage(MSG_DESTROY);
        mThread.sendMessage(msg);
        sendDelayDestroyMsg();
    }

    public final synchronized void sendMessageDelayed(Message msg, long delayMillis) {
        checkThreadReady();
        mThread.removeMessage(MSG_DESTROY);
        mThread.sendMessageDelayed(msg, delayMillis);
        mLastDueUptimeMillis = Math.max(mLastDueUptimeMillis, SystemClock.uptimeMillis() + Math.max(delayMillis, 0l));
        sendDelayDestroyMsg();
    }

    public final synchronized void sendMessageAtFrontOfQueue(Message msg) {
        checkThreadReady();
        mThread.removeMessage(MSG_DESTROY);
        mThread.sendMessageAtFrontOfQueue(msg);
        sendDelayDestroyMsg();
    }

    /**
     * Never creates a thread; does nothing when there is none or it has died.
     */
    public final synchronized void removeMessage(int what) {
        if (mThread != null && mThread.isAlive()) {
            mThread.removeMessage(what);
        }
    }

    public final synchronized void removeMessage(int what, Object obj) {
        if (mThread != null && mThread.isAlive()) {
            mThread.removeMessage(what, obj);
        }
    }

    /**
     * Also reached from the worker thread when MSG_DESTROY is handled, so later calls start a new
     * thread.
     */
    public synchronized void destroy() {
        if (mThread != null) {
            mThread.destroy();
            mThread = null;
        }
    }

    /**
     * Needs a live mThread, so it is only called right after checkThreadReady.
     */
    private synchronized void sendDelayDestroyMsg() {
        Message msg = mThread.obtainMessage();
        msg.what = MSG_DESTROY;
        long pendingMillis = Math.max(mLastDueUptimeMillis - SystemClock.uptimeMillis(), 0l);
        mThread.sendMessageDelayed(msg, pendingMillis + mDestoryDelayMillis);
    }

    private synchronized void checkThreadReady() {
        if (mThread == null || !mThread.isAlive()) {
            mThread = new CustomHandlerThread(mThreadName, mPriority, false) {

                @Override
                protected void processMessage(Message msg) {
                    if (mHandleMessageListener != null) {
                        mHandleMessageListener.processMessage(msg);
                    }
                    // The listener sees MSG_DESTROY before teardown, and teardown runs after any
                    // work queued ahead of it.
                    if (msg.what == MSG_DESTROY) {
                        NonPersistentHandlerThread.this.destroy();
                    }
                }
            };
        }
    }
}
