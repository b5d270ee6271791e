package com.kwai.sogame.combus.antiaddiction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.kwai.chat.components.commonview.mydialog.MyAlertDialog;
import com.kwai.sogame.HostWebView;
import com.kwai.sogame.R;
import com.kwai.sogame.StandInServerSetup;
import com.kwai.sogame.combus.config.abtest.ABConfigManager;
import com.kwai.sogame.combus.webview.SogameWebViewActivity;
import com.kwai.sogame.subbus.game.GameManager;

import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.util.ArrayList;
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
 * A user in the anti-addiction experiment who has to verify the real name: a game's tile is refused
 * with the real-name dialog, whose verify button opens the identity page; its link verifies the user
 * and the page's bridge call closes it, and the service then counts the user as verified.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = HostWebView.class)
public class AntiAddictionCertificateTest {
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
    public void theRealNameDialogLeadsToTheIdentityPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        operator("/stub/abtest?uid=10001&key=AntiIndulgence&value=1");
        operator("/stub/realname?uid=10001");
        StandInServerSetup.signIn(server, "13900002561");
        ABConfigManager.getInstance().checkUpdateAsync();
        StandInServerSetup.waitFor(() -> ABConfigManager.getInstance().getConfigValue("AntiIndulgence") == 1);
        AntiAddictionManager manager = AntiAddictionManager.getInstance();
        Executors.newSingleThreadExecutor().submit(manager::login).get();

        assertFalse(GameManager.getInstance().isGameAvailable("1"));
        Intent dialog = shadowOf(app).getNextStartedActivity();
        assertEquals(0, dialog.getIntExtra("dialog_type", -1));
        Robolectric.buildActivity(AntiAddictionActivity.class, dialog).setup();
        ((MyAlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandInServerSetup.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent page = shadowOf(app).getNextStartedActivity();
        SogameWebViewActivity web = Robolectric.buildActivity(SogameWebViewActivity.class, page).setup().get();
        StandInServerSetup.waitFor(() -> link(web, "Verify my real name") != null);

        link(web, "Verify my real name").performClick();
        StandInServerSetup.waitFor(web::isFinishing);
        Executors.newSingleThreadExecutor().submit(manager::refreshCertificated).get();
        assertTrue(manager.checkVerifiedOrStartActivity());
    }

    private static View link(SogameWebViewActivity page, String text) {
        WebView web = page.findViewById(R.id.web_view);
        ArrayList<View> found = new ArrayList<>();
        if (web != null) {
            web.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        }
        return found.isEmpty() ? null : found.get(0);
    }

    private static void operator(String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.httpPort + path).openConnection(Proxy.NO_PROXY);
        assertEquals(200, c.getResponseCode());
    }
}
