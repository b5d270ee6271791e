package com.kwai.sogame.camera.util;

import android.util.Log;

/**
 * The test process's default handler: a crash while the encoder is tested means the device can't
 * encode in hardware, so the result is stored as incompatible and the test process ends.
 */
class EncodeTestCrashHandler implements Thread.UncaughtExceptionHandler {

    final HardwareEncodeTestService service;

    EncodeTestCrashHandler(HardwareEncodeTestService service) {
        this.service = service;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        Log.e("HardwareEncodeTest", "crash in " + thread.getName(), e);
        EncodeConfig.setCompatibility(false);
        EncodeConfig.setWaitingTestStop(false);
        if (HardwareEncodeTestService.getTestCacheFile() != null) {
            HardwareEncodeTestService.getTestCacheFile().delete();
        }
        service.exitProcess();
    }
}
