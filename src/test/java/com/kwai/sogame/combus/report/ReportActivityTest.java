package com.kwai.sogame.combus.report;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import com.kwai.sogame.R;
import com.kwai.sogame.StandInServerSetup;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import server.Server;

/**
 * A report of another user, as a profile's "report" opens it: the picked reason goes to the server
 * with the target, and its answer tells the user the report went through.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ReportActivityTest {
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
    public void aReportWithItsReasonReachesTheServerAndIsConfirmed() throws Exception {
        long target = server.store.signIn("+86", "13900006902", server.store.sendCode("+86", "13900006902")).uid;
        StandInServerSetup.signIn(server, "13900006901");

        // as the other user's profile opens it
        android.app.Activity profile = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        ReportActivity.startWithData(profile, String.valueOf(target), 1, null);
        Intent intent = shadowOf(profile).getNextStartedActivity();
        ReportActivity screen = Robolectric.buildActivity(ReportActivity.class, intent).setup().get();
        screen.findViewById(R.id.rb_ads).performClick();
        // a user's taps come apart (the app takes no second tap within half a second)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        screen.findViewById(R.id.tv_submit).performClick();

        StandInServerSetup.waitFor(() -> "Report sent".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Report sent", ShadowToast.getTextOfLatestToast());
    }
}
