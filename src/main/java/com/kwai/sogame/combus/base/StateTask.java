/*
 * Runs execute once per reset cycle, tracking state as 0 idle, 1 running and 2 done under the
 * instance lock. reset calls onReset and returns state to 0 under the same lock.
 */
package com.kwai.sogame.combus.base;

import com.kwai.chat.components.appbiz.annotation.AnnotationSingleton;

/**
 * A task class for singleton
 **/
@AnnotationSingleton
public abstract class StateTask {

    protected volatile int state = 0;

    /*
    execute at the first time
     */
    public void start() {
        if (!isDone() && !isRunning()) {
            synchronized (this) {
                if (!isDone() && !isRunning()) {
                    state = 1;
                    execute();
                    // If execute throws, state stays 1, so start does nothing until reset is
                    // called.
                    state = 2;
                }
            }
        }
    }

    public void reset() {
        synchronized (this) {
            onReset();
            state = 0;
        }
    }

    public boolean isRunning() {
        return state == 1;
    }

    public boolean isDone() {
        return state == 2;
    }

    protected abstract void onReset();

    protected abstract void execute();
}
