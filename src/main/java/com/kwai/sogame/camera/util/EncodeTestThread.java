/*
 * Runs one task's encode test on its own thread, bracketed by the wait-test-stop flag, then marks
 * the task finished, wakes the watchdog and deletes the test file.
 */
package com.kwai.sogame.camera.util;

import android.annotation.TargetApi;

import static android.os.Build.VERSION_CODES.JELLY_BEAN_MR2;

class EncodeTestThread extends Thread {

    final EncodeTestTask task;

    EncodeTestThread(EncodeTestTask task) {
        this.task = task;
    }


    @Override
    @TargetApi(JELLY_BEAN_MR2)
    public void run() {
        // If the process dies mid-test this flag stays true, and HardwareEncodeHelper's static
        // block later stores compatibility as false.
        HardwareEncodeConfig.setWaitTestStop(true);
        task.runEncodeTest();
        // Set before the interrupt so the woken watchdog sees finished and skips the timeout.
        task.finished = true;
        task.timeoutWatchdog.interrupt();
        HardwareEncodeConfig.setWaitTestStop(false);
        if (HardwareEncodeTestService.getTestFile() != null) {
            HardwareEncodeTestService.getTestFile().delete();
        }
    }
}
