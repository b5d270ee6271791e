/*
 * Runs SdkCleaner's clean after LoggingAdLoadListener's query fails; any throwable from clean is
 * caught and dropped.
 */
package com.sigmob.sdk.base.common;

import com.sigmob.sdk.base.db.SdkCleaner;

class RetryCacheTask implements Runnable {
    final LoggingAdLoadListener outer;

    RetryCacheTask(LoggingAdLoadListener outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        try {
            SdkCleaner.getInstance().clean();
        } catch (Throwable e) {
            e.getMessage();
        }
    }
}
