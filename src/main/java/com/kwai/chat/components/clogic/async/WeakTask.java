/*
 * Holds the target weakly and calls onExecute with it only if it is still reachable when run is
 * called; delay and priority are stored here but not acted on by this class.
 */
package com.kwai.chat.components.clogic.async;

import java.lang.ref.WeakReference;

/**
 * 持有对象弱引用的任务，只在执行时才强引用。
 */
public abstract class WeakTask<WeakTarget> {
    private long delay;
    /**
     * 优先级
     */
    private int priority = -1;

    public long getPriority() {
        return priority;
    }

    /**
     * 设置任务的延时时间
     */
    public void setDelay(long delay) {
        this.delay = delay;
    }

    public long getDelay() {
        return delay;
    }

    public final void run() {
        // With no target ever set, or one set to null, onExecute still runs and receives null; a
        // collected target skips it.
        if (targetRef != null) {
            WeakTarget target = targetRef.get();
            if (target != null) {
                onExecute(target);
            }
        } else {
            onExecute(null);
        }
    }

    private WeakReference<WeakTarget> targetRef;

    /**
     * 设置弱引用持有的目标对象
     */
    public void setTarget(WeakTarget target) {
        this.targetRef = target != null ? new WeakReference<WeakTarget>(target) : null;
    }

    public abstract void onExecute(WeakTarget target);
}
