package server;

import static org.junit.Assert.assertEquals;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.feed.nano.ImGameFeed;
import com.kwai.chat.components.modularization.ModRequest;
import com.kwai.chat.components.modularization.ModRouterCenter;
import com.kwai.chat.components.modularization.ModuleInitializer;
import com.kwai.sogame.StandInServerSetup;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.subbus.feed.FeedController;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The launch's feed sync after a sign-in: the user's post count comes from the server (the drawer's "Posts"
 * reads it), on a new install too.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SignInFeedSyncTest {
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
    public void theSignInsFeedSyncReadsThePostCount() throws Exception {
        StandInServerSetup.signIn(server, "13800108001");
        // a post the user published before, from another install
        Link.Conn conn = new Link.Conn(null);
        conn.account = server.store.byUid(AccountManager.getInstance().getUserId());
        ImGameFeed.FeedPublishRequest publish = new ImGameFeed.FeedPublishRequest();
        publish.feedItem = new ImGameFeed.FeedItem();
        publish.feedItem.feedType = 1;
        publish.feedItem.text = "Earlier";
        server.link.handler("Feed.Publish").handle(conn, "Feed.Publish", MessageNano.toByteArray(publish));

        // the launch's sync, as it routes it
        ModuleInitializer.initCore();
        ModuleInitializer.initExtras();
        ModRouterCenter.route(ModRequest.obtain().provider("FeedActionProvider").action("SyncFeedDataAction"));
        StandInServerSetup.waitFor(() -> FeedController.getInstance().getPendingCount() == 1);
        assertEquals(1, FeedController.getInstance().getPendingCount());
    }
}
