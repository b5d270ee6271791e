/*
 * Posted 2 s after onFailed stores false; it calls exitProcess on the task's service to end the
 * process.
 */
package com.kwai.sogame.camera.util;

class StopOnFailureRunnable implements Runnable {
    final HardwareEncodeTestService.EncodeTestTask task;

    StopOnFailureRunnable(HardwareEncodeTestService.EncodeTestTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.service.exitProcess();
    }
}
