package com.kwai.chat.kwailink.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.kwai.chat.kwailink.base.HeartbeatConfig;
import com.kwai.chat.kwailink.base.KwaiLinkGlobal;
import com.kwai.chat.kwailink.client.KwaiLinkClient;
import com.kwai.chat.kwailink.client.KwaiLinkNotifyClientBroadcastReceiver;
import com.kwai.chat.kwailink.config.ConfigManager;
import com.kwai.chat.kwailink.config.KwaiLinkDefaultServerInfo;
import com.kwai.chat.kwailink.data.ClientAppInfo;
import com.kwai.chat.kwailink.data.LogConfig;
import com.kwai.chat.kwailink.service.KwaiLinkAlarm;
import com.kwai.chat.kwailink.service.KwaiLinkService;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * The link's receivers: the heartbeat alarm, set through the system's alarm service, reaches the
 * AlarmReceiver once its interval is up and the link's alarm listeners get their beat; the boot
 * receiver starts the link service unless it runs already; the service's broadcast that it was created reaches the app's
 * listener through the notify receiver.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LinkReceiversTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ClientAppInfo info = new ClientAppInfo();
        info.setAppId(7);
        info.setPackageName(app.getPackageName());
        KwaiLinkGlobal.init(app, info, null, new KwaiLinkDefaultServerInfo(), new LogConfig(app.getCacheDir()),
                new HeartbeatConfig(false), "test", true);
    }

    @Test
    public void theHeartbeatAlarmBeatsThroughTheAlarmReceiver() {
        ShadowAlarmManager.setAutoSchedule(true);
        AtomicInteger beats = new AtomicInteger();
        KwaiLinkAlarm.addListener(beats::incrementAndGet);
        KwaiLinkAlarm.start();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        assertNotNull(shadowOf(alarms).peekNextScheduledAlarm());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ConfigManager.getHeartbeatInterval() + 1000));

        assertEquals(1, beats.get());
    }

    @Test
    public void theBootReceiverStartsTheLinkService() {
        // as the system sends it once the device has booted, to the receivers that the manifest names for it
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(KwaiLinkService.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void theBootReceiverLeavesARunningLinkServiceAlone() {
        // the activity manager gives the link service among those that run (the app bound it before the boot broadcast came)
        android.app.ActivityManager.RunningServiceInfo running = new android.app.ActivityManager.RunningServiceInfo();
        running.service = new android.content.ComponentName(app, KwaiLinkService.class);
        shadowOf(app.getSystemService(android.app.ActivityManager.class)).setServices(java.util.Collections.singletonList(running));

        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void theServiceCreatedBroadcastReachesTheAppListener() throws Exception {
        AtomicInteger created = new AtomicInteger();
        KwaiLinkClient.setServiceCreatedListener(created::incrementAndGet);
        Intent intent = new Intent("com.kwai.chat.kwailink.ACTION_LINK_SERVICE_CREATED");
        intent.setClassName(app, KwaiLinkNotifyClientBroadcastReceiver.class.getName());

        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
        // the listener runs on the link's own serial thread, in real time
        for (int i = 0; i < 50 && created.get() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertEquals(1, created.get());
    }
}
