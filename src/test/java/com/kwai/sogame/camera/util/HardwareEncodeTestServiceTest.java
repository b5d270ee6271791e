package com.kwai.sogame.camera.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.sogame.HostRunner;
import com.kwai.sogame.combus.videoprocess.VideoProcessManger;
import com.kwai.sogame.combus.videoprocess.data.EncodeInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * The encoder check that the photo picker starts through VideoProcessManger (Android runs it in a
 * process of its own): five seconds after its start it encodes a test clip and stores whether the
 * hardware encoder can record, and at what size; the caller's encode settings read that result.
 */
@RunWith(HostRunner.class)
@Config(application = Application.class)
public class HardwareEncodeTestServiceTest {

    @Test
    public void theCheckStoresItsResultForTheCaller() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.initWithApplication(app, app);
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        try {
            VideoProcessManger.getInstance().testHardwareEncodeCompatibility(app);
            Intent started = shadowOf(app).getNextStartedService();
            assertEquals(HardwareEncodeTestService.class.getName(), started.getComponent().getClassName());
            Robolectric.buildService(HardwareEncodeTestService.class, started).create();
            assertEquals(null, HardwareEncodeCompatibilityTool.getEncodeCompatibilityTestResult());

            // the service's own delay before the check; its end (which ends the process) comes two
            // seconds after the result and is left pending here
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            // the result and the size that passed are stored one after the other
            for (int i = 0; i < 250 && (HardwareEncodeCompatibilityTool.getEncodeCompatibilityTestResult() == null
                    || HardwareEncodeCompatibilityTool.getEncodeCompatibilityTestResult()
                    && HardwareEncodeCompatibilityTool.getHardwareEncodeResolution() == null); i++) {
                Thread.sleep(100);
            }

            // a passed check has the caller record in hardware at the size that passed (544 or 480
            // wide), a failed one in software
            Boolean passed = HardwareEncodeCompatibilityTool.getEncodeCompatibilityTestResult();
            assertNotNull(passed);
            EncodeInfo info = VideoProcessManger.getInstance().getEncodeInfo();
            assertEquals(passed, info.isSupportHardwareEncode());
            assertEquals(passed ? HardwareEncodeCompatibilityTool.getHardwareEncodeResolution()[0] : 540, info.getWidth());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    /**
     * This host runs the check beside the app in one process, so the crash handler that the check installs
     * takes an app's thread's crash too (a worker of the image library's): it stores a failed check and ends
     * the process. When the check, starting meanwhile, reads that result, it ends its process on the main
     * thread first; the worker, still in that handler, ends it again after the host took it away: that end
     * stops the worker alone, and the app's run goes on (it reached the JVM's real System.exit).
     */
    @Test
    public void aThreadThatEndsTheCheckAfterItsProcessWentStopsAlone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.initWithApplication(app, app);
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.UncaughtExceptionHandler appHandler = (thread, e) -> { };
        Thread.setDefaultUncaughtExceptionHandler(appHandler);
        try {
            String name = HardwareEncodeTestService.class.getName();
            HostRunner.ProcessExit.started(name);
            ServiceController<HardwareEncodeTestService> check = Robolectric.buildService(HardwareEncodeTestService.class);
            EncodeConfig.setCompatibility(false);
            assertThrows(HostRunner.ProcessEnded.class, check::create);
            assertEquals(name, HostRunner.ProcessExit.ENDED.poll());
            assertSame(appHandler, Thread.getDefaultUncaughtExceptionHandler());

            Throwable[] stopped = new Throwable[1];
            Thread worker = new Thread(() -> new EncodeTestCrashHandler(check.get())
                    .uncaughtException(Thread.currentThread(), new UnsatisfiedLinkError("nativeTranscodeJpeg")));
            worker.setUncaughtExceptionHandler((thread, e) -> stopped[0] = e);
            worker.start();
            worker.join();
            assertTrue(stopped[0] instanceof HostRunner.ProcessEnded);
            assertNull(HostRunner.ProcessExit.ENDED.poll());
            assertSame(appHandler, Thread.getDefaultUncaughtExceptionHandler());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }
}
