package com.kwai.sogame.combus.launch;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.facebook.soloader.SoLoader;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;
import com.kwai.sogame.subbus.daily.DailyConfigManager;
import com.kwai.sogame.subbus.daily.event.DailyConfigUpdateEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/**
 * The game tab's right button is the daily sign-in entry: hidden while the daily config says nothing, shown once
 * the config that arrives later (DailyConfigUpdateEvent) makes the entry viewable.
 */
@RunWith(RobolectricTestRunner.class)
public class MainFragmentDailyEntryTest {

    @Test
    public void theDailyEntryShowsOnTheGameTabWhenItsConfigArrives() {
        SoLoader.setInTestMode();
        BaseFragmentActivity host = Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MainFragment()).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        View entry = host.findViewById(R.id.right_btn);
        assertEquals(View.GONE, entry.getVisibility());

        ReflectionHelpers.callInstanceMethod(DailyConfigManager.getInstance(), "parseSignInConfig",
                ReflectionHelpers.ClassParameter.from(String.class, "{\"isView\": true, \"url\": \"https://daily.example/sign\"}"));
        EventBusUtils.post(new DailyConfigUpdateEvent(true));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, entry.getVisibility());
    }
}
