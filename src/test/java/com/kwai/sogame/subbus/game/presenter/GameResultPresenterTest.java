package com.kwai.sogame.subbus.game.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.kuaishou.im.game.nano.ImGameInvite;
import com.kuaishou.im.game.nano.ImGameLevel;
import com.kuaishou.im.game.nano.ImGameResult;
import com.kuaishou.im.nano.ImBasic;
import com.kwai.chat.components.appbiz.kvt.KvtManager;
import com.kwai.chat.components.clogic.event.EventBusProxy;
import com.kwai.sogame.subbus.game.bridge.IGameResultViewBridge;
import com.kwai.sogame.subbus.game.data.GameResult;
import com.kwai.sogame.subbus.game.data.PlayGameResult;
import com.kwai.sogame.subbus.game.event.GameInvitePushEvent;
import com.kwai.sogame.subbus.game.event.GamePushResultEvent;
import com.kwai.sogame.subbus.game.event.GameSwitchGameEvent;
import com.kwai.sogame.subbus.game.mgr.GameExtraInternalMgr;
import com.trello.rxlifecycle2.RxLifecycle;

import io.reactivex.Observable;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules of the result page after a one-to-one game: which result is shown, the level the
 * change is counted from, and the opponent's switch-game and rematch signals.
 */
@RunWith(RobolectricTestRunner.class)
public class GameResultPresenterTest {

    private static final long OPPONENT = 2002;

    private final TestScheduler clock = new TestScheduler();
    /** what the presenter told its page, as "method[args]" */
    private final List<String> calls = new ArrayList<>();
    private final List<PlayGameResult> shown = new ArrayList<>();
    private boolean visible;
    private GameResultPresenter presenter;
    /** the screen, held here: the presenter holds it weakly, as the fragment that owns it would be */
    private IGameResultViewBridge page;

    @Before
    public void setUp() {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxJavaPlugins.setNewThreadSchedulerHandler(s -> clock);
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        page = (IGameResultViewBridge) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {IGameResultViewBridge.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "bindUntilEvent":
                        case "myBindUntilEvent":
                        case "bindToLifecycle":
                            return RxLifecycle.bind(Observable.never());
                        case "isVisibleToUser":
                            return visible;
                        case "setPlayGameResult":
                            shown.add((PlayGameResult) args[0]);
                            return null;
                        default:
                            calls.add(method.getName() + (args == null ? "" : Arrays.toString(args)));
                            return null;
                    }
                });
        presenter = new GameResultPresenter(page, "g1", "r1", OPPONENT, true, 1, OPPONENT, 0);
        // a signed-in user's key-value rows, where the game levels are kept
        KvtManager.init(true, "1001", 1);
    }

    @After
    public void tearDown() {
        KvtManager.releaseClose();
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    @Test
    public void onlyTheFirstResultIsShown() {
        PlayGameResult pushed = result("g1", null, 0);
        presenter.fillPlayGameResult(pushed);
        presenter.fillPlayGameResult(result("g1", null, 0));
        assertEquals(1, shown.size());
        assertSame(pushed, shown.get(0));
    }

    @Test
    public void theLevelChangeCountsFromTheStoredLevel() {
        GameResultPresenter page = new GameResultPresenter(null, "g7", "r2", OPPONENT, true, 1, OPPONENT, 0);
        PlayGameResult first = result("g7", null, 4);
        page.dealPlayGameResult(first);
        // nothing stored yet: shown as no change
        assertEquals(4, first.getGameLevelChangeInfo().getLastLevel());
        assertEquals(4, GameExtraInternalMgr.getInstance().getGameLevelInfoDB("g7").getLevel());

        PlayGameResult second = result("g7", null, 5);
        page.dealPlayGameResult(second);
        assertEquals(4, second.getGameLevelChangeInfo().getLastLevel());
        assertEquals(5, GameExtraInternalMgr.getInstance().getGameLevelInfoDB("g7").getLevel());
    }

    @Test
    public void aSwitchGameSignalCountsOnlyForThisGameAndRoom() {
        visible = true;
        presenter.onEvent(new GameSwitchGameEvent("g1", "other room"));
        presenter.onEvent(new GameSwitchGameEvent("g2", "r1"));
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        assertTrue(calls.isEmpty());

        presenter.onEvent(new GameSwitchGameEvent("g1", "r1"));
        clock.advanceTimeBy(499, TimeUnit.MILLISECONDS);
        assertTrue(calls.isEmpty());
        clock.advanceTimeBy(1, TimeUnit.MILLISECONDS);
        assertEquals(Arrays.asList("opponentSwitchGame", "configSwitchTime[3]"), calls);
        // the countdown runs once per page, whatever comes later
        presenter.onEvent(new GameSwitchGameEvent("g1", "r1"));
        clock.advanceTimeBy(10, TimeUnit.SECONDS);
        assertEquals(Arrays.asList("opponentSwitchGame", "configSwitchTime[3]", "opponentSwitchGame",
                "configSwitchTime[2]", "configSwitchTime[1]", "configSwitchTime[0]"), calls);
    }

    @Test
    public void anInviteFromTheOpponentAsksForARematchOrSwitchesTheGame() {
        presenter.fillPlayGameResult(result("g1", new String[] {"you go first", "again?"}, 0));
        presenter.onEvent(new GameInvitePushEvent(invite(OPPONENT + 1, "g1", "r9")));
        assertTrue(calls.isEmpty());

        presenter.onEvent(new GameInvitePushEvent(invite(OPPONENT, "g1", "r9")));
        assertEquals(Arrays.asList("opponentInviteAgain[again?, g1, r9]"), calls);

        calls.clear();
        presenter.onEvent(new GameInvitePushEvent(invite(OPPONENT, "g2", "r10")));
        assertEquals(Arrays.asList("opponentSwitchGame"), calls);
    }

    @Test
    public void aPushedResultOfAnEarlierGameStillLetsThisGamesResultLoad() {
        List<String> loads = new ArrayList<>();
        GameResultPresenter resultPage = new GameResultPresenter(page, "g1", "r1", OPPONENT, true, 1, OPPONENT, 0) {
            @Override
            public void initData(String gameId, String roomId) {
                loads.add(gameId + "/" + roomId);
            }
        };
        ImGameResult.GameResultResponse earlier = new ImGameResult.GameResultResponse();
        earlier.gameId = "g0";
        earlier.roomId = "r0";
        EventBusProxy.postSticky(new GamePushResultEvent(new GameResult(earlier)));
        resultPage.init(false);
        // (before: the earlier game's push was dropped and this page never loaded its result)
        assertEquals(Arrays.asList("g1/r1"), loads);
    }

    private static PlayGameResult result(String gameId, String[] tips, int level) {
        ImGameResult.GameResultResponse response = new ImGameResult.GameResultResponse();
        response.gameId = gameId;
        response.roomId = "r1";
        response.result = 1;
        if (tips != null) {
            response.tips = tips;
        }
        if (level > 0) {
            response.levelChangeInfo = new ImGameLevel.UserGameLevelChangeInfo();
            response.levelChangeInfo.userGameLevel = new ImGameLevel.UserGameLevel();
            response.levelChangeInfo.userGameLevel.gameId = gameId;
            response.levelChangeInfo.userGameLevel.level = level;
        }
        return new PlayGameResult(response);
    }

    private static ImGameInvite.GameInvitePush invite(long inviter, String gameId, String roomId) {
        ImGameInvite.GameInvitePush push = new ImGameInvite.GameInvitePush();
        push.inviter = new ImBasic.User();
        push.inviter.uid = inviter;
        push.gameId = gameId;
        push.roomId = roomId;
        return push;
    }
}
