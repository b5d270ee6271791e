package app.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.HandlerThread;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/**
 * A repeating clock task that takes the slot of a cancelled one runs once a period.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ClockTaskTest {

    @Test
    public void taskInFreedSlotRunsOncePerPeriod() {
        final int[] runs = new int[1];
        TaskCallback repeat = new TaskCallback() {
            @Override
            public boolean onTaskDue(ScheduledTask task) {
                runs[0]++;
                return true;
            }
        };
        ClockTask.cancel(ClockTask.schedule(1000L, 1000L, repeat));
        ClockTask.schedule(1000L, 1000L, repeat);

        Looper looper = null;
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if ("base.clock.service".equals(t.getName())) {
                looper = ((HandlerThread) t).getLooper();
            }
        }
        for (int i = 0; i < 2; i++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(1000));
            shadowOf(looper).idle();
        }
        assertEquals(2, runs[0]);
    }
}
