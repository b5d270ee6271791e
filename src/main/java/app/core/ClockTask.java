/*
 * Runs repeating timers on one shared background HandlerThread, using a fixed table of 32 slots
 * whose index is both the task id and the Message what code. schedule claims a free slot and posts
 * the first message after inMillis. Each delivered message calls runTask, which asks the callback
 * whether to continue, then either reposts after the task's delay or frees the slot. The slot
 * table, thread and handler are static and created lazily under the class lock.
 */
package app.core;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

public class ClockTask extends ScheduledTask {
    private static final String THREAD_NAME = "base.clock.service";
    private static final int MAX_TASKS = 32;
    private static HandlerThread thread;
    private static Handler handler;
    /**
     * Slot i holds the live task whose id is i, or null when the slot is free.
     */
    private static ClockTask[] tasks;

    static void onTimer(int id) {
        runTask(id);
    }

    protected ClockTask(int id, long delayMillis, TaskCallback callback) {
        super(id, delayMillis, callback);
    }

    @Override
    public void execute() {
        // Executing stops the timer and frees its slot without calling the callback.
        cancel(this);
    }

    // Takes the first free slot; returns null when all slots are in use
    public static ClockTask schedule(long delayMillis, long inMillis, TaskCallback callback) {
        synchronized (ClockTask.class) {
            int i;
            ensureStarted();
            int id = -1;
            // Linear scan for the lowest free slot: with slots 0 and 1 taken, a new task gets id
            // 2.
            for (i = 0; i < tasks.length; i++) {
                if (tasks[i] == null) {
                    id = i;
                    break;
                }
            }
            if (id < 0) {
                return null;
            }
            ClockTask task = new ClockTask(id, delayMillis, callback);
            tasks[id] = task;
            postDelayed(id, inMillis);
            return task;
        }
    }

    public static void cancel(ClockTask task) {
        if (task != null) {
            synchronized (ClockTask.class) {
                int id = task.getId();
                if (id >= 0 && id < tasks.length) {
                    ClockTask oldTask = tasks[id];
                    // The identity check means a stale ClockTask whose slot now holds another task
                    // clears nothing; removeMessages then drops any pending tick for that id.
                    if (oldTask != null && oldTask == task) {
                        tasks[id] = null;
                        if (handler != null) {
                            handler.removeMessages(id);
                        }
                    }
                }
            }
        }
    }

    private static void ensureStarted() {
        synchronized (ClockTask.class) {
            if (tasks == null) {
                tasks = new ClockTask[32];
            }
            if (thread == null) {
                thread = new HandlerThread(THREAD_NAME);
            }
            if (!thread.isAlive()) {
                thread.start();
            }
            // The looper exists only once the thread runs, so the handler is created after start.
            if (thread.isAlive() && handler == null) {
                handler = new Handler(thread.getLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        ClockTask.onTimer(msg.what);
                    }
                };
            }
        }
    }

    // Repeats the task while its callback returns true, otherwise frees its slot
    private static void runTask(int id) {
        if (id >= 0 && id < tasks.length) {
            ClockTask task = tasks[id];
            if (task != null) {
                TaskCallback callback = task.getCallback();
                if (callback != null) {
                    // A true result reposts using getDelay(), so the first run follows inMillis
                    // and later runs the repeat delay. A task whose callback is null keeps its
                    // slot and is not reposted.
                    if (callback.onTaskDue(task)) {
                        postDelayed(id, task.getDelay());
                    } else {
                        cancel(task);
                    }
                }
            }
        }
    }

    private static void postDelayed(int id, long inMillis) {
        if (handler != null) {
            // A zero or negative delay posts the tick for immediate delivery.
            if (inMillis > 0) {
                handler.sendEmptyMessageDelayed(id, inMillis);
            } else {
                handler.sendEmptyMessage(id);
            }
        }
    }
}
