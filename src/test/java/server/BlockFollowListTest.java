package server;

import com.kuaishou.im.game.friend.nano.ImGameFriend;
import com.kwai.sogame.StandInServerSetup;
import com.kwai.sogame.combus.relation.follow.FollowManager;
import com.kwai.sogame.combus.relation.friend.manager.BlacklistManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.CompletableFuture;

/** Blocking a user whom one follows ends the follow: the server tells the blocker's app, whose follow list lets the user go. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BlockFollowListTest {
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
    public void blockingAFollowedUserTakesItOffTheFollowList() throws Exception {
        long blocked = server.store.signIn("+86", "13800016321", server.store.sendCode("+86", "13800016321")).uid;
        // I follow the user before this sign-in, whose sync of the follow list brings it to the app
        ImGameFriend.FriendFollowRequest follow = new ImGameFriend.FriendFollowRequest();
        follow.target = Games.user(blocked);
        new StandInPlayer(server, "13800016322").send("Friend.Follow", follow, new ImGameFriend.FriendFollowResponse());
        StandInServerSetup.signIn(server, "13800016322");
        FollowManager follows = FollowManager.getInstance();
        StandInServerSetup.waitFor(() -> follows.isFollowing(blocked));

        // the profile's block, as its menu runs it
        CompletableFuture.runAsync(() -> BlacklistManager.getInstance().blockUser(blocked)).get();
        StandInServerSetup.waitFor(() -> !follows.isFollowing(blocked));
    }
}
