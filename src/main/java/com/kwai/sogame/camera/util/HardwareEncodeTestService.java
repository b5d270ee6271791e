/*
 * Runs a one-time hardware encoder check in its own process and then kills that process. Five
 * seconds after onCreate, and only while no result is stored, it starts a 540x960 test; a too-slow
 * result falls back to a 480x640 test. Each EncodeTestTask runs the check on a TestThread while a
 * TimeoutThread races it for 20 s, and the shared volatile flags decide which side reports. Every
 * outcome writes its result to EncodeConfig and posts exitProcess 2 s later on the service's
 * handler.
 */
package com.kwai.sogame.camera.util;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Process;
import android.support.annotation.Nullable;
import android.util.Log;

import com.kwai.camerasdk.encoder.MediaCodecAvailabilityChecker;
import com.kwai.chat.components.clogic.service.BackToForegroundAutoStartService;
import com.kwai.chat.components.log.Logger;

import java.io.File;
import java.io.IOException;

/**
 * Tests hardware video encoding, stores the result and then kills its own process.
 */
public class HardwareEncodeTestService extends BackToForegroundAutoStartService {
    /**
     * The handler is created with the service, so stop runnables posted from worker threads run on
     * the thread that built it.
     */
    private Handler handler = new Handler();
    private static int testedResolution;

    @Override
    public void onCreate() {
        super.onCreate();
        Thread.setDefaultUncaughtExceptionHandler(new EncodeTestCrashHandler(this));
        // A stored true or false means the test already ran, so the process exits at once.
        if (RecorderCompatibility.getCompatibility() == null) {
            handler.postDelayed(new StartTestRunnable(this), 5 * 1000);
        } else {
            exitProcess();
        }
    }

    void runCompatibilityTest() {
        // If the cache file is null or cannot be created, one of the catches handles it and the
        // test still starts.
        try {
            getTestCacheFile().createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Throwable ignored) {
        }
        new Resolution540Test().startTest();
    }

    static File getTestCacheFile() {
        return RecorderCompatibility.getTestCacheFile();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    final void exitProcess() {
        Log.v("HardwareEncodeTest", "stopSelf");
        stopSelf();
        // stopSelf runs before the kill; System.exit follows in case the kill has not yet ended
        // the process.
        Process.killProcess(Process.myPid());
        System.exit(0);
    }

    abstract class EncodeTestTask {
        /**
         * Set by TimeoutThread and checked after the encoder check, so a late result is dropped
         * once a timeout has been reported.
         */
        volatile boolean timedOut;
        volatile boolean finished;
        volatile boolean compatible = true;
        final HardwareEncodeTestService service = HardwareEncodeTestService.this;

        abstract int getTestWidth();

        abstract void runTest();

        /**
         * Both threads are built with the task but start only in startTest.
         */
        final Thread timeoutThread = new TimeoutThread(this);

        private boolean started;
        private final Thread testThread = new TestThread(this);

        EncodeTestTask() {
            // Records the width of the newest task in the static field, so a fallback 480 task
            // overwrites 540.
            testedResolution = getTestWidth();
        }

        synchronized void startTest() {
            if (started) {
                // 执行过了
                return;
            }
            started = true;
            // Below API 18 no threads start; onFailed with a cost of 0 stores false and exits
            // after 2 s.
            if (Build.VERSION.SDK_INT < 18) {
                onFailed(new UnsupportedOperationException("System version too low"), 0);
                return;
            }
            Log.v("HardwareEncodeTest", getTestWidth() + " compatibility testing");
            timeoutThread.start();
            testThread.start();
        }

        void onSuccess(long costTime) {
            Logger.log("HardwareEncodeTest onSuccess costTime " + costTime);
            EncodeConfig.setCompatibility(true);
            // Only success stores a resolution; failure and timeout leave the previous value.
            EncodeConfig.setResolution(getTestWidth());
            handler.postDelayed(new StopOnSuccessRunnable(this), 2000);
        }

        void onFailed(Throwable e, long costTime) {
            Logger.log("HardwareEncodeTest onFailed costTime " + costTime);
            EncodeConfig.setCompatibility(false);
            handler.postDelayed(new StopOnFailureRunnable(this), 2000);
        }

        void onTimeout(long timeout) {
            Logger.log("HardwareEncodeTest onTimeout timeout " + timeout);
            EncodeConfig.setCompatibility(false);
            handler.postDelayed(new StopOnTimeoutRunnable(this), 2000);
        }
    }
    private class Resolution540Test extends EncodeTestTask {
        @TargetApi(18)
        @Override
        void runTest() {

            final long startTime = System.currentTimeMillis();
            try {
                long costTime = MediaCodecAvailabilityChecker.check(540 , 960);
                if (!timedOut) {
                    onSuccess(costTime);
                }
            } catch (MediaCodecAvailabilityChecker.EncodeTooSlowException e) { // too slow, fall back to the 480 check
                Log.e("HardwareEncodeTest", "", e);
                new Resolution480Test().startTest();
                compatible = false;
            } catch (Throwable e) {
                Log.e("HardwareEncodeTest", "", e);
                if (!timedOut) {
                    onFailed(e, System.currentTimeMillis() - startTime);
                }
            }
        }

        @Override
        int getTestWidth() {
            return 540;
        }
    }

    private class Resolution480Test extends EncodeTestTask {
        @TargetApi(18)
        @Override
        void runTest() {
            final long startTime = System.currentTimeMillis();
            try {
                long costTime = MediaCodecAvailabilityChecker.check(480, 640);
                if (!timedOut) {
                    onSuccess(costTime);
                }
            } catch (Throwable e) {
                Log.e("HardwareEncodeTest", "", e);
                if (!timedOut) {
                    onFailed(e, System.currentTimeMillis() - startTime);
                }
            }
        }

        @Override
        int getTestWidth() {
            return 480 ;
        }
    }

}
