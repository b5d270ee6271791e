package server;

import static org.junit.Assert.assertEquals;

import com.kuaishou.im.game.nano.ImGameInvite;
import com.kuaishou.im.nano.ImBasic;
import com.kwai.sogame.StandInServerSetup;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.subbus.game.cache.GameBiz;
import com.kwai.sogame.subbus.game.cache2.GameDataManager;
import com.kwai.sogame.subbus.game.data.GameResult;

import java.util.concurrent.CompletableFuture;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A game's level: the user's level in Five in a Row (User.Game.Level, which the result page keeps as the level before
 * the next game) grows with the games of it played, and a result carries the experience that its game gave and the
 * level after it, the fifth game's the next level.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GameLevelChangeTest {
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
    public void theFifthGameOfAGameLevelsUp() throws Exception {
        StandInServerSetup.signIn(server, "13900116901");
        long me = AccountManager.getInstance().getUserId();
        StandInPlayer friend = new StandInPlayer(server, "13900116902");
        String roomId = null;
        for (int i = 1; i <= 5; i++) {
            if (i == 5) {
                assertEquals(80, CompletableFuture.supplyAsync(() -> GameDataManager.getInstance().fetchGameLevels(me, new String[]{"1"}))
                        .get().getDataList().get(0).getExp());
            }
            // the friend's invite to Five in a Row, which the user accepts
            ImGameInvite.GameInviteRequest invite = new ImGameInvite.GameInviteRequest();
            invite.gameId = "1";
            invite.inviteSeq = "seq" + i;
            invite.target = new ImBasic.User[]{Games.user(me)};
            roomId = friend.send("Game.Invite", invite, new ImGameInvite.GameInviteResponse()).roomId;
            String room = roomId;
            CompletableFuture.runAsync(() -> GameBiz.acceptGameInvite("1", room, 0, "")).get();
        }
        String room = roomId;
        GameResult.LevelChangeInfo change = CompletableFuture.supplyAsync(() -> GameBiz.getGameResult("1", room)).get().getData().getLevelChangeInfo();
        assertEquals(20, change.getExpDelta());
        assertEquals(2, change.getNewLevelInfo().getLevel());
    }
}
