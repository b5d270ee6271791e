package server;

import com.kuaishou.im.game.friend.nano.ImGameFriend;
import com.kwai.sogame.StandInServerSetup;
import com.kwai.sogame.combus.relation.follow.FollowManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.CompletableFuture;

/** Accepting a friend request by following back: the server tells the app, whose follow list takes the new friend. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FollowBackListTest {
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
    public void followingBackPutsTheAskerOnTheFollowList() throws Exception {
        // the asker follows me before this sign-in, whose syncs bring my follow list, then my fans' count
        StandInPlayer asker = new StandInPlayer(server, "13800016332");
        ImGameFriend.FriendFollowRequest follow = new ImGameFriend.FriendFollowRequest();
        follow.target = Games.user(server.store.signIn("+86", "13800016331", server.store.sendCode("+86", "13800016331")).uid);
        asker.send("Friend.Follow", follow, new ImGameFriend.FriendFollowResponse());
        StandInServerSetup.signIn(server, "13800016331");
        StandInServerSetup.waitFor(() -> FollowManager.getInstance().getFansCount() == 1);

        // the friend request's Follow button, as its presenter runs it
        FollowManager follows = FollowManager.getInstance();
        CompletableFuture.runAsync(() -> follows.followUserWithRelation(0, asker.uid, 1, "")).get();
        StandInServerSetup.waitFor(() -> follows.isFollowing(asker.uid));
    }
}
