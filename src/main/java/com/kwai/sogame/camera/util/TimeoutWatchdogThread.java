/*
 * Waits 20 seconds, or less if interrupted, then reports a timeout only if the task has not
 * finished.
 */
package com.kwai.sogame.camera.util;

class TimeoutWatchdogThread extends Thread {

    final EncodeTestTask task;

    TimeoutWatchdogThread(EncodeTestTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // 编码测试在20s内没有完成，认为超时失败
        try {
            sleep(20000L);
        } catch (InterruptedException ignore) {

        }

        // After an early interrupt finished is already true, so nothing is reported; timedOut is
        // set before onTimeout so the test's later callbacks are skipped.
        if (!task.finished) {
            task.timedOut = true;
            task.onTimeout(20000L);
        }
    }
}
