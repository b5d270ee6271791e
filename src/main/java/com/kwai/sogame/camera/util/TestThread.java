/*
 * Runs one task's encoder check with the per-process test-waiting flag set, then stops the task's
 * timer and deletes the cache file.
 */
package com.kwai.sogame.camera.util;

import android.annotation.TargetApi;

class TestThread extends Thread{
    final HardwareEncodeTestService.EncodeTestTask task;

    TestThread(HardwareEncodeTestService.EncodeTestTask task) {
        this.task = task;
    }

    @TargetApi(18)
    @Override
    public void run() {
        EncodeConfig.setWaitingTestStop(true);
        task.runTest();
        // finished is set before the interrupt, so the woken timer sees it and skips onTimeout.
        task.finished = true;
        task.timeoutThread.interrupt();
        EncodeConfig.setWaitingTestStop(false);
        if(HardwareEncodeTestService.getTestCacheFile()!=null)
            HardwareEncodeTestService.getTestCacheFile().delete();
    }
}
