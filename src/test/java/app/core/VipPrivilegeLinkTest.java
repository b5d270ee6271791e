package app.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.kwai.sogame.StandInServerSetup;
import com.kwai.sogame.combus.webview.SogameWebViewActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import server.Server;

/**
 * A chat notice's link to the VIP privileges opens their page and fetches the page's address from
 * the VIP config (Game.App.Config.Get).
 */
@RunWith(RobolectricTestRunner.class)
public class VipPrivilegeLinkTest {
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
    public void theLinkOpensThePageAndAsksTheServerForTheVipConfig() throws Exception {
        List<String> keys = new CopyOnWriteArrayList<>();
        server.Link.Handler handler = server.link.handler("Game.App.Config.Get");
        server.link.on("Game.App.Config.Get", (conn, cmd, payload) -> {
            keys.add(com.kuaishou.im.game.nano.ImGameAppConfig.GameAppConfigGetRequest.parseFrom(payload).key);
            return handler.handle(conn, cmd, payload);
        });
        StandInServerSetup.signIn(server, "13800009701");

        Application app = RuntimeEnvironment.getApplication();
        // a tap is handled on the main thread after what the sign-in left queued there (the link's
        // events), as on the phone
        shadowOf(Looper.getMainLooper()).idle();
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the screens that the sign-in opened
        }
        SchemeProcessHelper.handleScheme(app, "sogame://gotopage?pagename=vipprivilege");

        assertEquals(SogameWebViewActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        StandInServerSetup.waitFor(() -> keys.contains("vipConfig"));
    }
}
