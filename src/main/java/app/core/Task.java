/*
 * Queued unit of work whose priority (default -1) and stamped time let TaskScheduler drop it when
 * it runs too far from that time.
 */
package app.core;

public abstract class Task {

    private int priority = -1;
    private long time;

    public Task() {
        super();
    }

    public Task(int priority) {
        super();
        this.priority = priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getPriority() {
        return priority;
    }

    public long getTime() {
        return time;
    }

    public abstract void execute();
}
