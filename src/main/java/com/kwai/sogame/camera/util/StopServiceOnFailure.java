/*
 * Posted by onFailed with a 2000 ms delay; it stops the failed task's service.
 */
package com.kwai.sogame.camera.util;

class StopServiceOnFailure implements Runnable {
    final EncodeTestTask task;

    StopServiceOnFailure(EncodeTestTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.service.stopService();
    }
}
