package com.kwai.sogame.combus.kwailink;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.kwai.sogame.StandInServerSetup;
import com.kwai.sogame.combus.account.AccountManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.Server;

/**
 * The link when the phone's network goes and comes back, as Android tells it (no active network, a
 * CONNECTIVITY_ACTION broadcast): it drops with the network and stays down, and the link's own network
 * receiver opens it again once the network is back.
 */
@RunWith(RobolectricTestRunner.class)
public class LinkNetworkTest {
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
    public void theLinkComesBackWithTheNetwork() throws Exception {
        StandInServerSetup.signIn(server, "13900006531");
        long uid = AccountManager.getInstance().getUserId();
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo network = connectivity.getActiveNetworkInfo();

        shadowOf(connectivity).setActiveNetworkInfo(null);
        server.link.network(uid, false);
        networkChanged();
        StandInServerSetup.waitFor(() -> !KwaiLinkClientManager.getInstance().isConnected());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        server.link.network(uid, true);
        networkChanged();
        StandInServerSetup.waitFor(() -> server.link.isOnline(uid) && KwaiLinkClientManager.getInstance().isConnected());
    }

    private static void networkChanged() {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}
