package com.kwai.sogame.combus.timer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.os.Looper;

import com.facebook.soloader.SoLoader;
import com.kwai.chat.components.mygson.GsonUtils;
import com.kwai.sogame.combus.fresco.FrescoImageWorker;
import com.kwai.sogame.subbus.playstation.PlayStationManager;
import com.kwai.sogame.subbus.playstation.data.NoticeInfo;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * A game's reminder (its PS.IPC.Push): the alarm that the timer manager sets reaches
 * TimerTaskReceiver when its time comes (the game's seconds and 300 more), and the reminder shows
 * as a notification while no screen of the app is open.
 */
@RunWith(RobolectricTestRunner.class)
public class GameReminderTest {

    @Test
    public void aGamesReminderShowsAsANotificationWhenItsTimeComes() throws Exception {
        SoLoader.setInTestMode();
        Application app = RuntimeEnvironment.getApplication();
        FrescoImageWorker.init(app);
        ShadowAlarmManager.setAutoSchedule(true);
        PlayStationManager.getInstance().addTimer(GsonUtils.fromJson(
                "{\"id\":\"game.reminder.1\",\"title\":\"Five in a Row\",\"content\":\"Your move\",\"leftTime\":60,\"iconUrl\":\"\"}",
                NoticeInfo.class));
        NotificationManager notifications = app.getSystemService(NotificationManager.class);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(359));
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        for (int i = 0; i < 50 && shadowOf(notifications).getAllNotifications().isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Five in a Row", shadowOf(shown).getContentTitle().toString());
        assertEquals("Your move", shadowOf(shown).getContentText().toString());
    }
}
