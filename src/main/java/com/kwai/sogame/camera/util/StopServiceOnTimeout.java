/*
 * Posted by onTimeout with a 2000 ms delay; it stops the task's service.
 */
package com.kwai.sogame.camera.util;

class StopServiceOnTimeout implements Runnable {

    final EncodeTestTask task;

    StopServiceOnTimeout(EncodeTestTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.service.stopService();
    }
}
