package com.kwai.sogame.combus.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.facebook.soloader.SoLoader;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.location.base.LocationInfo;
import com.kwai.chat.components.location.core.LocationManager2;
import com.kwai.sogame.combus.event.ProfileEvent;
import com.kwai.sogame.combus.login.LoginManager;
import com.kwai.sogame.combus.login.PrivacyAgreementDialog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The app's location as its screens ask for it: the launch registers the location client, which
 * takes the host's GPS position, and the result reaches the screens as a successful ProfileEvent.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationStartTest {

    public static class Listener {
        volatile ProfileEvent event;

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(ProfileEvent event) {
            this.event = event;
        }
    }

    @Test
    public void theHostsPositionReachesTheScreens() throws Exception {
        SoLoader.setInTestMode();
        LoginManager.getInstance().setNeedShowPrivacy(false);
        PrivacyAgreementDialog.agreeAndInitApp();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.23);
        fix.setLongitude(121.47);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).simulateLocation(fix);
        Listener listener = new Listener();
        EventBusUtils.register(listener);

        LocationManager2.getInstance().start();
        for (int i = 0; i < 100 && listener.event == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertNotNull(listener.event);
        assertTrue(listener.event.success);
        LocationInfo last = LocationManager2.getInstance().getLastLocation();
        assertEquals(31.23, last.getLatitude(), 1e-9);
        assertEquals(121.47, last.getLongitude(), 1e-9);
    }
}
