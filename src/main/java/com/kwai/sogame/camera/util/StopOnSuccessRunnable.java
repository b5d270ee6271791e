/*
 * Posted 2 s after onSuccess stores its result; it calls exitProcess on the task's service to end
 * the process.
 */
package com.kwai.sogame.camera.util;

class StopOnSuccessRunnable implements Runnable {
    final HardwareEncodeTestService.EncodeTestTask task;

    StopOnSuccessRunnable(HardwareEncodeTestService.EncodeTestTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.service.exitProcess();
    }
}
