package com.kwai.sogame.subbus.glory;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.kwai.sogame.R;
import com.kwai.sogame.StandInServerSetup;
import com.kwai.sogame.subbus.glory.activity.MyObtainActivity;
import com.kwai.sogame.subbus.glory.view.NewGloryDialog;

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
 * A glory earned before any game (the day's first visit, as the sign-in award fetch counts it): the
 * glory push handler joins only at a game's start, so no banner; the server's glory badge lights the
 * red point, and the obtain screen that the drawer opens shows the new glory in its dialog.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GloryBeforeGameTest {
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
    public void aGloryEarnedBeforeAnyGameShowsInTheObtainScreenFromItsRedPoint() throws Exception {
        // as the glory module does at the app's start (GloryBizModulePlugin)
        GloryManager.getInstance().register();
        // the sign-in's sync asks for the day's sign-in awards, the day's first visit: the server achieves "First day"
        StandInServerSetup.signIn(server, "13900006801");
        StandInServerSetup.waitFor(() -> GloryConfigManager.getInstance().hasRedPoint());

        Application app = RuntimeEnvironment.getApplication();
        // as the drawer's "My trophies" entry opens it
        MyObtainActivity.startWithTabAndFrom(app, 0, "1");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(MyObtainActivity.class.getName(), intent.getComponent().getClassName());
        Robolectric.buildActivity(MyObtainActivity.class, intent).setup();
        StandInServerSetup.waitFor(() -> ShadowDialog.getLatestDialog() instanceof NewGloryDialog);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("First day", ((TextView) dialog.findViewById(R.id.txt_dialog_newglory_name)).getText().toString());
        assertEquals("Medal: Early bird", ((TextView) dialog.findViewById(R.id.txt_dialog_newglory_medalname)).getText().toString());
    }
}
