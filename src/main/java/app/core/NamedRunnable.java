/*
 * Base task that runs doWork with the current thread renamed to threadName, then restores the
 * thread's earlier name and calls onFinish, so a pooled thread never keeps a task's name once the
 * task ends.
 */
package app.core;

/**
 * Renames the current thread with a name provided in the constructor
 *
 * 替换任务线程的名字
 */
public abstract class NamedRunnable implements Runnable {

    protected final String threadName;

    public NamedRunnable(String threadName) {
        this.threadName = threadName;
    }

    @Override
    public final void run() {
        // Captured before the rename so the finally block can put it back.
        String originName = Thread.currentThread().getName();

        Thread.currentThread().setName(threadName);
        try {
            doWork();
        } catch (InterruptedException e) {
            onInterrupted(e);
        } finally {
            // Restored before onFinish, so onFinish runs under the original thread name, on normal
            // and on exceptional exit alike.
            Thread.currentThread().setName(originName);
            onFinish();
        }
    }

    protected abstract void onInterrupted(InterruptedException e);
    protected abstract void onFinish();
    protected abstract void doWork() throws InterruptedException;

}
