package com.kwai.sogame.combus.promotion;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.kwai.sogame.HostWebView;
import com.kwai.sogame.R;
import com.kwai.sogame.StandInServerSetup;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.fresco.FrescoImageWorker;
import com.kwai.sogame.combus.promotion.data.PromotionBanner;
import com.kwai.sogame.combus.webview.SogameWebViewActivity;
import com.kwai.sogame.subbus.game.ui.GameHomeHeaderView;
import com.kwai.sogame.subbus.glory.activity.MyObtainActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.CompletableFuture;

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
 * A promotion of the server's list, tapped on the game home: the entry is counted and its page opens,
 * whose link opens the app's screen through the app's script bridge.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = HostWebView.class)
public class PromotionPageTest {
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
    public void aTappedPromotionIsCountedAndItsPageOpensTheGloryScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandInServerSetup.signIn(server, "13900002309");
        FrescoImageWorker.init(app);
        PbResult<PromotionBanner> list = CompletableFuture.supplyAsync(PromotionApi::fetchPromotionList).get();
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        GameHomeHeaderView header = new GameHomeHeaderView(home);
        header.setPromotions(list.getDataList());

        header.getChildAt(header.getChildCount() - 2).findViewById(R.id.content).performClick();
        StandInServerSetup.waitFor(() -> CompletableFuture.supplyAsync(PromotionApi::fetchPromotionList).join()
                .getDataList().get(0).getPlayingCount() == 1);
        SogameWebViewActivity page = Robolectric.buildActivity(SogameWebViewActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        WebView web = page.findViewById(R.id.web_view);
        StandInServerSetup.waitFor(() -> link(web, "My glories") != null);
        assertEquals("Glory week", web.getTitle());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // past the double-tap guard
        link(web, "My glories").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MyObtainActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    private static View link(WebView web, String text) {
        ArrayList<View> found = new ArrayList<>();
        web.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.isEmpty() ? null : found.get(0);
    }
}
