package com.kwai.sogame.combus.oauth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.kwai.sogame.StandInServerSetup;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import server.Server;

/**
 * An outside app's sign-in request (its jump URI) for the signed-in user: the screen asks the server
 * for the app's grant and hands the caller's handler the code, the tokens and the caller's own state.
 */
@RunWith(RobolectricTestRunner.class)
public class OauthActivityTest {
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
    public void theGrantGoesBackToTheCallingApp() throws Exception {
        StandInServerSetup.signIn(server, "13800017501");
        Intent start = new Intent().putExtra("EXTRA_JUMP_URI",
                Uri.parse("sogame://oauth?appId=1&authType=code&scope=user_info&state=s-42&callingPackage=com.example.caller"));
        ActivityController<OauthActivity> controller = Robolectric.buildActivity(OauthActivity.class, start).setup();
        ShadowActivity screen = shadowOf(controller.get());
        ShadowActivity.IntentForResult[] result = new ShadowActivity.IntentForResult[1];
        StandInServerSetup.waitFor(() -> (result[0] = screen.getNextStartedActivityForResult()) != null);
        Intent back = result[0].intent;
        assertEquals("com.example.caller.sogame.SoGameHandlerActivity", back.getComponent().getClassName());
        assertEquals(1, back.getIntExtra("result_code", 0));
        assertEquals("s-42", back.getStringExtra("state"));
        assertFalse(back.getStringExtra("accessToken").isEmpty());
        assertTrue(controller.get().isFinishing());
    }
}
