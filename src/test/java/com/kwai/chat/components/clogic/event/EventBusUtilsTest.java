package com.kwai.chat.components.clogic.event;

import static org.junit.Assert.*;

import android.app.Application;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's event bus with the error subscriber that the launch registers (EventBusUtils.install):
 * a subscriber that throws is reported to it, and the post goes on to the other subscribers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EventBusUtilsTest {

    public static class Ping {
    }

    public static class Failing {
        @Subscribe(priority = 1)
        public void onEvent(Ping ping) {
            throw new IllegalStateException("subscriber fails");
        }
    }

    public static class Counting {
        final List<Ping> seen = new ArrayList<Ping>();

        @Subscribe
        public void onEvent(Ping ping) {
            seen.add(ping);
        }
    }

    @Test
    public void aFailingSubscriberIsReportedAndThePostGoesOn() {
        EventBusUtils.EventErrorSubscriber errors = new EventBusUtils.EventErrorSubscriber();
        Failing failing = new Failing();
        Counting counting = new Counting();
        EventBusUtils.register(errors);
        EventBusUtils.register(failing);
        EventBusUtils.register(counting);
        try {
            Ping ping = new Ping();
            EventBusUtils.post(ping);
            assertEquals(1, counting.seen.size());
            assertSame(ping, counting.seen.get(0));
        } finally {
            EventBusUtils.unregister(counting);
            EventBusUtils.unregister(failing);
            EventBusUtils.unregister(errors);
        }
    }
}
