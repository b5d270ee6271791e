/*
 * Runs Task and WeakTimedTask objects on a ThreadHandler worker by wrapping each in a WHAT_TASK
 * message. Every post stamps the task with a time, and on dispatch onMessage treats a positive
 * task priority as a window in milliseconds. The task runs only if the current time is within that
 * window of the stamp; otherwise it is dropped without notice.
 */
package app.core;

import android.os.Message;
import android.os.Process;

public class TaskScheduler {
    private final WorkHandler handler;
    private final static int WHAT_TASK = 0;

    private class WorkHandler extends ThreadHandler {

        public WorkHandler(String name, int priority, boolean sharedQueue) {
            super(name, priority, sharedQueue);
        }

        @Override
        protected void onMessage(Message msg) {
            if (msg.what == WHAT_TASK) {
                if (msg.obj instanceof WeakTimedTask) {
                    WeakTimedTask task = (WeakTimedTask) msg.obj;
                    // Example: priority 500, postDelayed with delay 1000 at time t stamps t+1000;
                    // dispatch at t+1100 differs by 100 and runs, dispatch at t+1600 differs by
                    // 600 and is skipped. A priority of 0 or -1 always runs.
                    if (task.getPriority() <= 0 || Math.abs(System.currentTimeMillis() - task.getDelay()) < task.getPriority()) {
                        task.run();
                    }
                } else {
                    // Anything other than a WeakTimedTask is cast to Task; a WeakTimedTask is
                    // run() while a Task is execute()d.
                    Task task = (Task) msg.obj;
                    if (task.getPriority() <= 0 || Math.abs(System.currentTimeMillis() - task.getTime()) < task.getPriority()) {
                        task.execute();
                    }
                }
            }
        }

    }

    /**
     * priority here is the worker thread's priority, on the Process.THREAD_PRIORITY_* scale the
     * second constructor uses, not a task priority.
     */
    public TaskScheduler(String name, int priority, boolean sharedQueue) {
        handler = new WorkHandler(name, priority, sharedQueue);
    }

    public TaskScheduler(String name, boolean sharedQueue) {
        this(name, Process.THREAD_PRIORITY_DEFAULT, sharedQueue);
    }

    public void removeTask(WeakTimedTask task) {
        // Matches on WHAT_TASK and this exact task object.
        handler.removeMessagesWith(WHAT_TASK, task);
    }

    public WeakTimedTask postTask(WeakTimedTask task) {
        if (task != null) {
            Message msg = handler.obtainMessage2();
            msg.what = WHAT_TASK;
            msg.obj = task;
            // Stamped at post time, so the window counts queueing delay; a null task is ignored
            // and returned as null.
            task.setDelay(System.currentTimeMillis());
            handler.send2(msg);
        }
        return task;
    }

    public WeakTimedTask postAtFront(WeakTimedTask task) {
        if (task != null) {
            Message msg = handler.obtainMessage2();
            msg.what = WHAT_TASK;
            msg.obj = task;
            task.setDelay(System.currentTimeMillis());
            // Same stamp as postTask, but the message goes ahead of already queued ones.
            handler.sendAtFront(msg);
        }
        return task;
    }

    public WeakTimedTask postDelayed(WeakTimedTask task, long delay) {
        if (task != null) {
            Message msg = handler.obtainMessage2();
            msg.what = WHAT_TASK;
            msg.obj = task;
            // Stamped with the due time rather than now, so the window measures lateness past the
            // delay, not the delay itself.
            task.setDelay(System.currentTimeMillis() + delay);
            handler.sendDelayed(msg, delay);
        }
        return task;
    }

    public void removeTask(Task task) {
        handler.removeMessagesWith(WHAT_TASK, task);
    }

    public Task postTask(Task task) {
        if (task != null) {
            Message msg = handler.obtainMessage2();
            msg.what = WHAT_TASK;
            msg.obj = task;
            task.setTime(System.currentTimeMillis());
            handler.send2(msg);
        }
        return task;
    }

    public Task postAtFront(Task task) {
        if (task != null) {
            Message msg = handler.obtainMessage2();
            msg.what = WHAT_TASK;
            msg.obj = task;
            task.setTime(System.currentTimeMillis());
            handler.sendAtFront(msg);
        }
        return task;
    }

    public Task postDelayed(Task task, long delay) {
        if (task != null) {
            Message msg = handler.obtainMessage2();
            msg.what = WHAT_TASK;
            msg.obj = task;
            task.setTime(System.currentTimeMillis() + delay);
            handler.sendDelayed(msg, delay);
        }
        return task;
    }

    public void quit() {
        if (handler != null) { handler.quit(); }
    }

    public boolean isRunning() {
        return handler != null && handler.isAlive();
    }
}
