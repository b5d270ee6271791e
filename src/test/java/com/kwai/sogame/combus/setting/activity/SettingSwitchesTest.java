package com.kwai.sogame.combus.setting.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.facebook.soloader.SoLoader;
import com.kwai.chat.components.commonview.switchbutton.SwitchButton;
import com.kwai.sogame.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The app voice and the video record switches: a tap turns the switch off, and the screen opened
 * again shows it off (the setting is stored where the screen reads it).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SettingSwitchesTest {

    @Test
    public void theAppVoiceSwitchStaysOffWhenTheScreenOpensAgain() {
        assertStaysOff(AppVoiceSettingActivity.class, R.id.sb_voice);
    }

    @Test
    public void theVideoRecordSwitchStaysOffWhenTheScreenOpensAgain() {
        assertStaysOff(VideoRecordSettingActivity.class, R.id.switch_bt);
    }

    private static void assertStaysOff(Class<? extends Activity> screen, int switchId) {
        SoLoader.setInTestMode();
        Activity first = Robolectric.buildActivity(screen).setup().get();
        assertTrue(((SwitchButton) first.findViewById(switchId)).isChecked());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)); // no rapid second tap after another test's
        first.findViewById(switchId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Activity again = Robolectric.buildActivity(screen).setup().get();
        assertFalse(((SwitchButton) again.findViewById(switchId)).isChecked());
    }
}
