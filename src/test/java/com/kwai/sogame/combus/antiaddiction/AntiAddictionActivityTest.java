package com.kwai.sogame.combus.antiaddiction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.kwai.sogame.StandInServerSetup;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.config.abtest.ABConfigManager;
import com.kwai.sogame.subbus.game.GameManager;

import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.util.concurrent.Executors;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.Server;

/**
 * A user in the anti-addiction experiment whose daily limit is used up: the anti-addiction
 * service's sign-in answers it (the device id of a phone without the id provider app is sent as
 * ""), and a game's tile is refused with the game-time dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class AntiAddictionActivityTest {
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
    public void aUsedUpLimitRefusesTheGame() throws Exception {
        // the operator's settings for the first user (10001): the experiment, no minutes a day
        operator("/stub/abtest?uid=10001&key=AntiIndulgence&value=1");
        operator("/stub/addiction?uid=10001&minutes=0");
        StandInServerSetup.signIn(server, "13900002571");
        assertEquals(10001, AccountManager.getInstance().getUserId());
        ABConfigManager.getInstance().checkUpdateAsync();
        StandInServerSetup.waitFor(() -> ABConfigManager.getInstance().getConfigValue("AntiIndulgence") == 1);

        assertTrue(Executors.newSingleThreadExecutor().submit(() -> AntiAddictionManager.getInstance().login()).get());
        assertFalse(GameManager.getInstance().isGameAvailable("1"));

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AntiAddictionActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("dialog_type", -1));
        assertEquals("You have played 0 minutes today; the limit is 0 minutes. Rest and come back tomorrow.",
                AntiAddictionManager.getInstance().getAddictionData().message);
    }

    private static void operator(String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.httpPort + path).openConnection(Proxy.NO_PROXY);
        assertEquals(200, c.getResponseCode());
    }
}
