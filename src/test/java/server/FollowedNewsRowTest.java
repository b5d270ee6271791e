package server;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.feed.nano.ImGameFeed;
import com.kwai.sogame.R;
import com.kwai.sogame.StandInServerSetup;
import com.kwai.sogame.subbus.chat.cloud.ConversationManager;
import com.kwai.sogame.subbus.chat.data.ChatConversation;
import com.kwai.sogame.subbus.chat.data.ConversationData;
import com.kwai.sogame.subbus.chat.db.dataobj.ConversationDataObj;
import com.kwai.sogame.subbus.chat.viewholder.NewThingsViewHolder;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import app.core.ConversationCache;

/**
 * The conversation list's news row: when a followed user posts, the news that the server pushes shows
 * who posted, as unread.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FollowedNewsRowTest {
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
    public void aFollowedUsersPostShowsInTheNewsRow() throws Exception {
        Store.Account poster = server.store.signIn("+86", "13800016311", server.store.sendCode("+86", "13800016311"));
        poster.nickname = "Poster";
        StandInServerSetup.signIn(server, "13800016312");
        ConversationManager.getInstance().register();
        // I follow the poster (the profile screen's follow); the poster publishes, as its app sends it
        java.util.concurrent.CompletableFuture.runAsync(() -> com.kwai.sogame.combus.relation.follow.FollowManager.getInstance()
                .followUserWithRelation(0, poster.uid, 0, "")).get();
        Link.Conn conn = new Link.Conn(null);
        conn.account = poster;
        ImGameFeed.FeedPublishRequest publish = new ImGameFeed.FeedPublishRequest();
        publish.feedItem = new ImGameFeed.FeedItem();
        publish.feedItem.feedType = 1;
        publish.feedItem.text = "Hello";
        server.link.handler("Feed.Publish").handle(conn, "Feed.Publish", MessageNano.toByteArray(publish));

        // the server pushes the news to me, a follower (the feed part's push handler takes it); the row can be
        // there before the news is in it (the sign-in's own sync of the news, or the news half put in)
        long target = ConversationDataObj.TARGET_NEW_THING;
        ConversationData data = null;
        for (int i = 0; i < 50 && (data == null || data.getUnreadCount() == 0); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            data = ConversationCache.getInstance().getConversation(target, 0);
        }
        // the row as the conversation list makes it
        ChatConversation row = new ChatConversation();
        row.readContentValues(data.toContentValues());
        Application app = RuntimeEnvironment.getApplication();
        com.kwai.sogame.combus.fresco.FrescoImageWorker.init(app);
        View item = LayoutInflater.from(app).inflate(R.layout.list_item_new_thing, null, false);
        new NewThingsViewHolder(item).bindNewThing(row);
        assertEquals("Poster posted", ((TextView) item.findViewById(R.id.content_tv)).getText().toString());
        assertEquals(View.VISIBLE, item.findViewById(R.id.unread_count_iv).getVisibility());
    }
}
