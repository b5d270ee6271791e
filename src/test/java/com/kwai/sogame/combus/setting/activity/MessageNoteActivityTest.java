package com.kwai.sogame.combus.setting.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.facebook.soloader.SoLoader;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.setting.config.SettingSwitch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The message settings' sound switch: a tap turns it off, and the setting that the notifications read
 * is stored off.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MessageNoteActivityTest {

    @Test
    public void tappingTheSoundSwitchStoresTheSoundOff() throws Exception {
        SoLoader.setInTestMode();
        assertTrue(SettingSwitch.isSoundOn());
        MessageNoteActivity activity = Robolectric.buildActivity(MessageNoteActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.sb_sound).performClick();
        // the switch's work runs on the screen's own queue
        for (int i = 0; i < 50 && SettingSwitch.isSoundOn(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(SettingSwitch.isSoundOn());
    }
}
