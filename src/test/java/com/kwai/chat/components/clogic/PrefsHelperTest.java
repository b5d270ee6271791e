package com.kwai.chat.components.clogic;

import static org.junit.Assert.*;

import android.app.Application;
import android.content.Context;

import com.kwai.chat.components.clogic.base.AppContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The app's preferences (PrefsHelper over AppSharedPrefs): one file per prefix that the launch
 * sets, typed values with their defaults, and removal.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PrefsHelperTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContext.initWithApplication(app, app);
        AppSharedPrefs.setFilePrefix("sogame");
    }

    @Test
    public void typedValuesKeepTheirDefaultsUntilSetAndAfterRemoval() {
        assertEquals(3, PrefsHelper.getInt("i", 3));
        assertEquals("d", PrefsHelper.getString("s", "d"));
        assertTrue(PrefsHelper.getBoolean("b", true));
        assertEquals(9L, PrefsHelper.getLong("l", 9L));

        PrefsHelper.putInt("i", 11);
        PrefsHelper.putString("s", "x");
        PrefsHelper.putBoolean("b", false);
        PrefsHelper.putLong("l", 1L << 35);
        assertEquals(11, PrefsHelper.getInt("i", 3));
        assertEquals("x", PrefsHelper.getString("s", "d"));
        assertFalse(PrefsHelper.getBoolean("b", true));
        assertEquals(1L << 35, PrefsHelper.getLong("l", 9L));
        assertTrue(AppSharedPrefs.contains2("i"));

        PrefsHelper.removeKey("i");
        assertFalse(AppSharedPrefs.contains2("i"));
        assertEquals(3, PrefsHelper.getInt("i", 3));
        assertEquals("x", PrefsHelper.getString("s", "d"));
    }

    @Test
    public void theFileIsNamedByThePrefixAndPackage() {
        PrefsHelper.putString("who", "sogame");
        assertEquals("sogame", app.getSharedPreferences("sogame_" + app.getPackageName(), Context.MODE_PRIVATE)
                .getString("who", null));

        AppSharedPrefs.setFilePrefix("other");
        assertNull(PrefsHelper.getString("who", null));
        try {
            AppSharedPrefs.setFilePrefix("");
            fail("an empty prefix is refused");
        } catch (AssertionError expected) {
            // the prefix stays "other"
        }
        assertNull(PrefsHelper.getString("who", null));

        AppSharedPrefs.setFilePrefix("sogame");
        assertEquals("sogame", PrefsHelper.getString("who", null));
    }
}
