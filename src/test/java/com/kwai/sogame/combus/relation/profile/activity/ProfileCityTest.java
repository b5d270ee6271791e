package com.kwai.sogame.combus.relation.profile.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.facebook.soloader.SoLoader;
import com.kwai.chat.components.commonview.mydialog.MyAlertDialog;
import com.kwai.sogame.HostGeocoder;
import com.kwai.sogame.R;
import com.kwai.sogame.StandInServerSetup;
import com.kwai.sogame.combus.fresco.FrescoImageWorker;
import com.kwai.sogame.combus.relation.RelationManager;
import com.kwai.sogame.combus.relation.profile.ProfileBiz;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;

import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import server.Server;

/**
 * The profile's city: "Locate again" in the profile editor takes the phone's position, whose city
 * the geocoder gives; saved, the server keeps it and gives it back as text (the app sends it
 * Base64-encoded).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = HostGeocoder.class)
public class ProfileCityTest {
    private static Server server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServerSetup.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        StandInServerSetup.stop(server);
    }

    @Test
    public void theCityOfThePhonesPositionIsSavedAndReadBack() throws Exception {
        SoLoader.setInTestMode();
        Application app = RuntimeEnvironment.getApplication();
        StandInServerSetup.signIn(server, "13900002501");
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.2304);
        fix.setLongitude(121.4737);
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(fix);
        HostGeocoder.addPlace(place("Hangzhou", 30.2741, 120.1551));
        HostGeocoder.addPlace(place("Shanghai", 31.2304, 121.4737));
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        FrescoImageWorker.init(app);

        ProfileEditActivity screen = Robolectric.buildActivity(ProfileEditActivity.class).setup().get();
        screen.findViewById(R.id.rl_address).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView options = find(((MyAlertDialog) ShadowDialog.getLatestDialog()).getWindow().getDecorView());
        options.performItemClick(options.getChildAt(0), 0, 0);
        StandInServerSetup.waitFor(() -> screen.addressView.getText().length() > 0);
        assertEquals("Shanghai", screen.addressView.getText().toString());

        screen.handleSave();
        StandInServerSetup.waitFor(screen::isFinishing);
        // read back from the server, off the main thread as the app's calls are
        assertEquals("Shanghai", Executors.newSingleThreadExecutor().submit(ProfileBiz::getMyProfile).get().getRegion().city);
    }

    @Test
    public void aLocationRequestSavesThePositionsLatitudeAndLongitude() throws Exception {
        SoLoader.setInTestMode();
        Application app = RuntimeEnvironment.getApplication();
        StandInServerSetup.signIn(server, "13900002502");
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.2304);
        fix.setLongitude(121.4737);
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(fix);
        HostGeocoder.addPlace(place("Shanghai", 31.2304, 121.4737));
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);

        // as the game screens ask for the position: once located, it is saved to the profile
        RelationManager.getInstance().requestLocation();
        // read back from the server, off the main thread as the app's calls are
        ExecutorService reader = Executors.newSingleThreadExecutor();
        UserProfile[] me = new UserProfile[1];
        StandInServerSetup.waitFor(() -> {
            try {
                me[0] = reader.submit(ProfileBiz::getMyProfile).get();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            return me[0] != null && me[0].getLocation() != null;
        });
        assertEquals(31.2304, me[0].getLatitude(), 1e-9);
        assertEquals(121.4737, me[0].getLongitude(), 1e-9);
    }

    private static Address place(String city, double latitude, double longitude) {
        Address place = new Address(Locale.US);
        place.setCountryName("China");
        place.setAdminArea(city);
        place.setLocality(city);
        place.setLatitude(latitude);
        place.setLongitude(longitude);
        return place;
    }

    private static ListView find(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
