/*
 * Posted 2 s after onTimeout stores false; it calls exitProcess on the task's service to end the
 * process.
 */
package com.kwai.sogame.camera.util;

class StopOnTimeoutRunnable implements Runnable {
    final HardwareEncodeTestService.EncodeTestTask task;

    StopOnTimeoutRunnable(HardwareEncodeTestService.EncodeTestTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.service.exitProcess();
    }
}
