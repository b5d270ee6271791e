/*
 * Posted by onSuccess with a 2000 ms delay; it stops the task's service.
 */
package com.kwai.sogame.camera.util;

class StopServiceOnSuccess implements Runnable {
    final EncodeTestTask task;

    StopServiceOnSuccess(EncodeTestTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.service.stopService();
    }
}
