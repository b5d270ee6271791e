/*
 * Waits up to 20 s; an interrupt from TestThread ends the wait early, and onTimeout fires only if
 * the task has not finished.
 */
package com.kwai.sogame.camera.util;

class TimeoutThread extends Thread {
    final HardwareEncodeTestService.EncodeTestTask task;

    TimeoutThread(HardwareEncodeTestService.EncodeTestTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        try {
            sleep(20000);
        } catch (InterruptedException ignored) {
        }
        if (!task.finished) {
            task.timedOut = true;
            task.onTimeout(20000);
        }
    }
}
