package com.kwai.sogame.combus.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.kwai.sogame.R;
import com.kwai.sogame.combus.fresco.FrescoImageWorker;
import com.kwai.sogame.combus.setting.activity.SettingActivity;
import com.kwai.sogame.combus.webview.SogameWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The settings' help row opens the web screen on the help page, under the row's title. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SettingHelpRowTest {

    @Test
    public void theHelpRowOpensTheHelpPage() {
        com.facebook.soloader.SoLoader.setInTestMode();
        FrescoImageWorker.init(RuntimeEnvironment.getApplication()); // the app's start does it on a thread of its own
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)); // no rapid second tap after another test's
        ((View) AccountSettingsTest.find(activity.findViewById(R.id.recycler_view), activity.getString(R.string.setting_help)).getParent()).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SogameWebViewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("https://games.example/about/help", started.getStringExtra("EXTRA_WEBVIEW_URL"));
        assertEquals(activity.getString(R.string.setting_help), started.getStringExtra("EXTRA_TITLE"));
    }
}
