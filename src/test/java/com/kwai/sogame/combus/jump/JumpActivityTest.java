package com.kwai.sogame.combus.jump;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.kwai.sogame.combus.notification.IntentHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A notification's tap (a link of the app's scheme for its own package) opens the screen that hands links on. */
@RunWith(RobolectricTestRunner.class)
public class JumpActivityTest {
    @Test
    public void aNotificationsTapOpensTheJumpScreen() {
        Application app = RuntimeEnvironment.getApplication();
        Intent tap = shadowOf(IntentHelper.createClickPendingIntent(app, "sogame://gototab?launchpage=gametab")).getSavedIntent();
        ResolveInfo found = app.getPackageManager().resolveActivity(tap, 0);
        assertEquals(JumpActivity.class.getName(), found.activityInfo.name);
    }
}
