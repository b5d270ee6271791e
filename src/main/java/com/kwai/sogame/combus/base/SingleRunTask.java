/*
 * Runs execute at most once per instance using a double-checked volatile flag. The flag is set
 * before execute runs, so an exception in execute still counts as the single run.
 */
package com.kwai.sogame.combus.base;

import com.kwai.chat.components.appbiz.annotation.AnnotationSingleton;

/**
 * A class for singleton
 **/
@AnnotationSingleton
public abstract class SingleRunTask {

    protected volatile boolean initialized = false;

    public void runOnce() {
        if (!initialized) {
            synchronized (this) {
                if (!initialized) {
                    initialized = true;
                    execute();
                }
            }
        }
    }

    protected abstract void execute();
}
