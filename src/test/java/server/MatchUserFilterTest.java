package server;

import static org.junit.Assert.assertEquals;

import com.kuaishou.im.game.nano.ImGameMatchUser;
import com.kwai.sogame.StandInServerSetup;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.subbus.game.GameManager;
import com.kwai.sogame.subbus.game.biz.GameBiz;

import java.util.concurrent.CompletableFuture;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The match with a stranger meets two who wait only when each one's filter takes the other: the user (a man born in
 * 2000) sets the match page's filter to a woman of the same age and searches; a woman two years older is not met,
 * nor one of the same age who asks for a woman, nor one who waited and is gone (a StandInPlayer's link is none of the
 * server's), and one of the same age who asks for anyone is.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MatchUserFilterTest {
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
    public void onlyOneWhomEachFilterTakesIsMet() throws Exception {
        StandInServerSetup.signIn(server, "13900142091");
        long me = AccountManager.getInstance().getUserId();
        server.store.byUid(me).gender = 1;
        server.store.byUid(me).birthday = 20000101;
        // the filter's OK (GameUserFilterDialog), then the search with it as the page's presenter sends it
        GameManager.getInstance().setRoomType(2);
        GameManager.getInstance().setMaxPlayers(1);
        asks("13900154095", 20000601, 0);
        CompletableFuture.runAsync(() -> GameBiz.sendGameMatchUserWithTipRequest("seq1",
                GameManager.getInstance().getGameUserFilterGender(), GameManager.getInstance().getGameUserFilterAge())).get();

        assertEquals("", waits("13900142092", 19980101, 0).matchId);
        assertEquals("", waits("13900142093", 20000601, 2).matchId);
        ImGameMatchUser.GameMatchUserSyncWithTipResponse met = waits("13900142094", 20000601, 0);
        assertEquals(met.matchId, CompletableFuture.supplyAsync(() -> GameBiz.syncGameMatchUserWithTipRequest("seq1"))
                .get().getData().getMatchUserResult().getMatchId());
        assertEquals(me, met.target.uid);
        GameManager.getInstance().setRoomType(0);
        GameManager.getInstance().setMaxPlayers(0);
    }

    /** A woman with that birthday who waits asking for that gender: whom she met, then her wait ends. */
    private static ImGameMatchUser.GameMatchUserSyncWithTipResponse waits(String phone, long birthday, int gender) throws Exception {
        StandInPlayer woman = asks(phone, birthday, gender);
        ImGameMatchUser.GameMatchUserSyncWithTipRequest sync = new ImGameMatchUser.GameMatchUserSyncWithTipRequest();
        sync.matchSeq = phone;
        ImGameMatchUser.GameMatchUserSyncWithTipResponse reply = woman.send("Game.Match.User.Sync.WithTip", sync,
                new ImGameMatchUser.GameMatchUserSyncWithTipResponse());
        ImGameMatchUser.GameMatchUserCancelRequest cancel = new ImGameMatchUser.GameMatchUserCancelRequest();
        cancel.matchSeq = phone;
        woman.send("Game.Match.User.Cancel", cancel, new ImGameMatchUser.GameMatchUserCancelResponse());
        return reply;
    }

    /** A woman with that birthday who starts to wait asking for that gender. */
    private static StandInPlayer asks(String phone, long birthday, int gender) throws Exception {
        StandInPlayer woman = new StandInPlayer(server, phone);
        server.store.byUid(woman.uid).gender = 2;
        server.store.byUid(woman.uid).birthday = birthday;
        ImGameMatchUser.GameMatchUserWithTipRequest request = new ImGameMatchUser.GameMatchUserWithTipRequest();
        request.matchSeq = phone;
        request.matchInfo = new ImGameMatchUser.MatchUserClientInfo();
        request.matchInfo.gender = gender;
        woman.send("Game.Match.User.WithTip", request, new ImGameMatchUser.GameMatchUserWithTipResponse());
        return woman;
    }
}
