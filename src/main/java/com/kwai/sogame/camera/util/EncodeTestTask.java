/*
 * Base for one encode test run: the constructor builds a watchdog and a test thread bound to this
 * task and records the width in HardwareEncodeTestService.currentResolution, and start() launches
 * both once. The test thread calls the subclass's runEncodeTest, which reports through onSuccess
 * or onFailed, while the watchdog calls onTimeout if finished is still false after 20 seconds. The
 * volatile finished and timedOut flags are shared across the two threads to keep a late result
 * from following a timeout. Each outcome writes compatibility to HardwareEncodeConfig and posts a
 * service stop two seconds later.
 */
package com.kwai.sogame.camera.util;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.Log;

import com.kwai.chat.components.log.Logger;

import static android.os.Build.VERSION_CODES.JELLY_BEAN_MR2;

abstract class EncodeTestTask {
    final HardwareEncodeTestService service;
    /**
     * 540 测试因编码过慢转为 480 测试时置为 false
     */
    volatile boolean primary;
    private final Thread testThread;
    /**
     * Package-visible so the test thread can interrupt it when the test ends first.
     */
    final Thread timeoutWatchdog;

    /**
     * 是否任务完成
     */
    volatile boolean finished;

    /**
     * 是否已经超时
     */
    volatile boolean timedOut;

    //防止多次运行
    private boolean started;

    EncodeTestTask(HardwareEncodeTestService service) {
        this.service = service;
        primary = true;
        timeoutWatchdog = new TimeoutWatchdogThread(this);
        testThread = new EncodeTestThread(this);
        // getWidth runs from the base constructor, before subclass fields are assigned, so
        // overrides must return constants as 480 and 540 do.
        HardwareEncodeTestService.currentResolution = getWidth();
    }

    /**
     * Synchronized with the started flag so a second call returns at once; a Java thread can only
     * be started once.
     */
    synchronized void start() {
        if (started) {
            return;
        }
        started = true;

        // Below API 18 no thread starts and failure is reported at once with zero cost, which
        // still schedules the service stop.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            onFailed(new UnsupportedOperationException("System version too low"), 0);
            return;
        }

        Log.v("HardwareEncodeTest", getWidth() + " compatibility testing");
        timeoutWatchdog.start();
        testThread.start();
    }


    /**
     * 适配测试成功
     *
     * @param costTime 耗时
     */
    void onSuccess(long costTime) {
        Logger.log("HardwareEncodeTest onSuccess costTime " + costTime);
        HardwareEncodeConfig.setCompatibility(true);
        // The resolution is stored only on success; failure and timeout leave the previous value.
        HardwareEncodeConfig.setResolution(getWidth());
        service.handler.postDelayed(new StopServiceOnSuccess(this), 2000);
    }

    /**
     * 适配测试失败
     *
     * @param t        失败原因
     * @param costTime 耗时
     */
    void onFailed(Throwable t, long costTime) {
        Logger.log("HardwareEncodeTest onFailed costTime " + costTime);
        HardwareEncodeConfig.setCompatibility(false);
        service.handler.postDelayed(new StopServiceOnFailure(this), 2000);
    }


    void onTimeout(long timeout) {
        Logger.log("HardwareEncodeTest onTimeout timeout " + timeout);
        HardwareEncodeConfig.setCompatibility(false);
        service.handler.postDelayed(new StopServiceOnTimeout(this), 2000);
    }


    /**
     * 运行测试
     */
    @TargetApi(JELLY_BEAN_MR2)
    abstract void runEncodeTest();

    abstract int getWidth();
}
