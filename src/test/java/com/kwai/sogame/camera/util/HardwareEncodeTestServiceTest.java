package com.kwai.sogame.camera.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
}
