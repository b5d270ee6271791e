package com.kwai.sogame.subbus.payment.vip;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.kwai.sogame.HostWebView;
import com.kwai.sogame.R;
import com.kwai.sogame.StandInServerSetup;
import com.kwai.sogame.combus.fresco.FrescoImageWorker;
import com.kwai.sogame.combus.webview.SogameWebViewActivity;
import com.kwai.sogame.subbus.payment.vip.autorenew.VipAutoRenewActivity;
import com.kwai.sogame.subbus.payment.vip.autorenew.VipAutoRenewManageActivity;
import com.kwai.sogame.subbus.payment.vip.biz.VipCenterUrls;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.Server;

/**
 * The VIP center page, as the drawer's VIP entry opens it: its buttons open the VIP screens
 * through the app's script bridge (buy, open auto renew, manage auto renew, the free VIP cards).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = HostWebView.class)
public class VipCenterPageTest {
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
    public void theCentersButtonsOpenTheVipScreens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandInServerSetup.signIn(server, "13900002308");
        FrescoImageWorker.init(app);
        SogameWebViewActivity.start(app, app.getString(R.string.vip_title), VipCenterUrls.getVipCenterUrl(1));
        SogameWebViewActivity page = Robolectric.buildActivity(SogameWebViewActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        WebView web = page.findViewById(R.id.web_view);
        StandInServerSetup.waitFor(() -> link(web, "Buy VIP") != null);

        String[] buttons = {"Buy VIP", "Open auto renew", "Manage auto renew", "My free VIP cards"};
        Class<?>[] screens = {VipPayActivity.class, VipAutoRenewActivity.class, VipAutoRenewManageActivity.class,
                MyVipVoucherActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // past the double-tap guard
            link(web, buttons[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(page).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
        }
    }

    private static View link(WebView web, String text) {
        ArrayList<View> found = new ArrayList<>();
        web.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.isEmpty() ? null : found.get(0);
    }
}
