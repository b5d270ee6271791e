package com.kwai.sogame.camera.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.kwai.chat.components.clogic.base.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * The encoder check that the photo picker starts: five seconds after its start it encodes a test
 * clip and stores whether the hardware encoder can record, and at what size, which the recorder
 * reads back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HardwareEncodeTestServiceTest {

    @Test
    public void theCheckStoresItsResultForTheRecorder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.initWithApplication(app, app);
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        try {
            Robolectric.buildService(HardwareEncodeTestService.class).create();
            assertEquals(null, RecorderCompatibility.getCompatibility());

            // the service's own delay before the check; its end (which ends the process) comes two
            // seconds after the result and is left pending here
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            // the result and the size that passed are stored one after the other
            for (int i = 0; i < 250 && (RecorderCompatibility.getCompatibility() == null
                    || RecorderCompatibility.getCompatibility() && RecorderCompatibility.getTestResolution() == null); i++) {
                Thread.sleep(100);
            }

            // a passed check keeps the size that passed (540 wide, else 480), a failed one none
            assertNotNull(RecorderCompatibility.getCompatibility());
            assertEquals(RecorderCompatibility.getCompatibility(), RecorderCompatibility.getTestResolution() != null);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }
}
