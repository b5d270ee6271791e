package com.kwai.kanas.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.kwai.kanas.KanasCore;
import com.kwai.kanas.upload.UploadManager;
import com.kwai.middleware.azeroth.AzerothHub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The scanned debug-logger link: with the debug logger on, its JSON settings send the uploads to the
 * link's host; the screen then returns to the app and closes. With the logger off, unreadable
 * settings or another link, nothing is applied and the screen still closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DebugLoggerActivityTest {

    @Test
    public void linkPointsUploadsAtItsHostAndReturnsToTheApp() {
        Application app = RuntimeEnvironment.getApplication();
        AzerothHub.getInstance().init(app, null);
        KanasCore.get().getConfig().setDebugLoggerEnabled(true);
        String json = "{\"host\":\"logs.test:8080\",\"deviceId\":\"d1\",\"expireTime\":0}";
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("kwai://openloggerchannel?data=" + Uri.encode(json)));

        DebugLoggerActivity activity = Robolectric.buildActivity(DebugLoggerActivity.class, intent).create().get();

        assertEquals("logs.test:8080", UploadManager.get().getDebugHost());
        assertTrue(activity.isFinishing());
        Intent back = shadowOf(app).getNextStartedActivity();
        assertNotNull(back);
        assertEquals("com.kwai.sogame.combus.launch.SogameMainActivity", back.getComponent().getClassName());
    }

    @Test
    public void disabledLoggerOrBadSettingsApplyNothingButStillClose() {
        AzerothHub.getInstance().init(RuntimeEnvironment.getApplication(), null);
        UploadManager.get().applyDebugLoggerConfig(null);
        String good = "kwai://openloggerchannel?data=" + Uri.encode("{\"host\":\"logs.test:8080\"}");

        KanasCore.get().getConfig().setDebugLoggerEnabled(false);
        DebugLoggerActivity disabled = open(good);
        KanasCore.get().getConfig().setDebugLoggerEnabled(true);
        DebugLoggerActivity badJson = open("kwai://openloggerchannel?data=" + Uri.encode("{host:"));
        DebugLoggerActivity otherLink = open("kwai://other?data=" + Uri.encode("{\"host\":\"logs.test:8080\"}"));

        assertNull(UploadManager.get().getDebugHost());
        assertTrue(disabled.isFinishing());
        assertTrue(badJson.isFinishing());
        assertTrue(otherLink.isFinishing());
    }

    private static DebugLoggerActivity open(String link) {
        return Robolectric.buildActivity(DebugLoggerActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link))).create().get();
    }
}
