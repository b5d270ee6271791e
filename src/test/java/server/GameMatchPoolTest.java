package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.nano.ImGameHall;
import com.kuaishou.im.game.nano.ImGameMatch;
import com.kuaishou.im.game.nano.ImGameOp;
import com.kuaishou.im.game.nano.ImGameTopRank;
import com.kwai.sogame.StandInServerSetup;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Matching and the counts of a game's rooms: a user whose link closed while it waited is matched with nobody; a room
 * counts as playing while its game runs, and ranks its players once it was played to a result.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GameMatchPoolTest {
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
    public void aUserWhoseLinkClosedIsNotMatched() throws Exception {
        StandInServerSetup.signIn(server, "13900000395");
        // the other user asked to be matched for Checkers, and its link closed (a player with no link)
        new StandInPlayer(server, "13900000396").send("Game.Match", match("12", "gone"), new ImGameMatch.GameMatchResponse());
        StandInPlayer me = new StandInPlayer(server, "13900000395");
        me.send("Game.Match", match("12", "mine"), new ImGameMatch.GameMatchResponse());
        Link.Failure waiting = assertThrows(Link.Failure.class,
                () -> me.send("Game.Match.Sync", sync("mine"), new ImGameMatch.GameMatchSyncResponse()));
        assertEquals(50020, waiting.code);
    }

    @Test
    public void aRoomPlaysWhileItRunsAndRanksOncePlayed() throws Exception {
        StandInServerSetup.signIn(server, "13900000397");
        StandInPlayer me = new StandInPlayer(server, "13900000397");
        me.send("Game.Match", match("1", "a"), new ImGameMatch.GameMatchResponse());
        new StandInPlayer(server, "13900000398").send("Game.Match", match("1", "b"), new ImGameMatch.GameMatchResponse());
        String room = me.send("Game.Match.Sync", sync("a"), new ImGameMatch.GameMatchSyncResponse()).roomId;
        assertEquals(2, playing(me));
        assertEquals(0, ranked(me));

        // I leave the Five in a Row game: it is over, the other won
        ImGameOp.GameDataRequest leave = new ImGameOp.GameDataRequest();
        leave.gameId = "1";
        leave.roomId = room;
        leave.subCommand = "LeaveReq";
        me.send("Game.Data", leave, new ImGameOp.GameDataResponse());
        assertEquals(0, playing(me));
        assertEquals(2, ranked(me));
    }

    private static MessageNano match(String gameId, String clientSeq) {
        ImGameMatch.GameMatchRequest match = new ImGameMatch.GameMatchRequest();
        match.gameId = gameId;
        match.clientSeq = clientSeq;
        return match;
    }

    private static MessageNano sync(String clientSeq) {
        ImGameMatch.GameMatchSyncRequest sync = new ImGameMatch.GameMatchSyncRequest();
        sync.clientSeq = clientSeq;
        return sync;
    }

    /** Five in a Row's "On line playing count" of the hall. */
    private static int playing(StandInPlayer me) throws Exception {
        ImGameHall.GameListDynamicRequest dynamic = new ImGameHall.GameListDynamicRequest();
        dynamic.gameId = new String[]{"1"};
        return me.send("Game.List.Dynamic", dynamic, new ImGameHall.GameListDynamicResponse()).game[0].onlineCount;
    }

    /** How many players Five in a Row's rank list has. */
    private static int ranked(StandInPlayer me) throws Exception {
        ImGameTopRank.GameTopRankRequest rank = new ImGameTopRank.GameTopRankRequest();
        rank.gameId = "1";
        return me.send("Game.Top.Rank", rank, new ImGameTopRank.GameTopRankResponse()).gameTopRank[0].userRank.length;
    }
}
