/*
 * Base for timer tasks that holds the delay, a slot id and the TaskCallback, leaving execute to
 * subclasses. The id and callback are set only by the constructor, while the delay stays writable.
 */
package app.core;

public abstract class ScheduledTask {
    /**
     * The 10000 default is always replaced by the constructor's argument.
     */
    private long delayMillis = 10000;
    private TaskCallback callback;
    private int id = -1;

    public abstract void execute();

    protected ScheduledTask(int id, long delayMillis, TaskCallback callback) {
        setDelay(delayMillis);
        setId(id);
        setCallback(callback);
    }

    public long getDelay() {
        return this.delayMillis;
    }

    public void setDelay(long delayMillis) {
        this.delayMillis = delayMillis;
    }

    public int getId() {
        return this.id;
    }

    private void setId(int id) {
        this.id = id;
    }

    public TaskCallback getCallback() {
        return this.callback;
    }

    private void setCallback(TaskCallback callback) {
        this.callback = callback;
    }
}
