/*
 * Carries a priority and a delay with a weakly held target. run() calls onRunTarget only while the
 * target survives, and with no target at all it still runs and passes null.
 */
package app.core;

import java.lang.ref.WeakReference;

/**
 * 延时任务基础类
 */
public abstract class WeakTimedTask<WeakTarget> {
    /**
     * 任务优先级
     */
    private int priority = -1;
    private long delay;
    private WeakReference<WeakTarget> target;

    /**
     * Leaves target null, so run() always calls onRunTarget(null); priority stays -1, while the
     * target constructors default it to 0.
     */
    public WeakTimedTask() {

    }

    public WeakTimedTask(WeakTarget target, int priority) {
        this.target = new WeakReference<WeakTarget>(target);
        this.priority = priority;
    }

    public WeakTimedTask(WeakTarget target) {
        this(target, 0);
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public long getPriority() {
        return priority;
    }

    public void setDelay(long delay) {
        this.delay = delay;
    }

    public long getDelay() {
        return delay;
    }

    public final void run() {
        if (target != null) {
            final WeakTarget t = target.get();
            if (t != null) {
                onRunTarget(t);
            }
        } else {
            onRunTarget(null);
        }
    }

    public abstract void onRunTarget(WeakTarget t);
}
