package com.kwai.sogame.subbus.game.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.soloader.SoLoader;
import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.nano.ImGameMatchUser;
import com.kuaishou.im.nano.ImBasic;
import com.kwai.chat.components.appbiz.kvt.KvtManager;
import com.kwai.sogame.R;
import com.kwai.sogame.subbus.game.GameManager;
import com.kwai.sogame.subbus.game.bridge.IGameMatchUserBridge;
import com.kwai.sogame.subbus.game.data.GameMatchUser;
import com.kwai.sogame.subbus.game.data.GameSessionKey;
import com.kwai.sogame.subbus.game.data.MatchUserResult;
import com.kwai.sogame.subbus.game.event.GamePushMatchUserEvent;
import com.kwai.sogame.subbus.game.event.GamePushMatchUserSkipEvent;
import com.kwai.sogame.subbus.game.event.GamePushMatchUserSucEvent;
import com.kwai.sogame.subbus.game.ui.GameMatchUserActivity;
import com.trello.rxlifecycle2.RxLifecycle;

import io.reactivex.Observable;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.util.ReflectionHelpers;

/**
 * The random-match rules: a match answers only the latest request, the accept countdown, pushes
 * for another match, the success timeout and the wait hint. Requests to the server never run
 * (the io scheduler is never advanced); the timers run on a test clock.
 */
@RunWith(RobolectricTestRunner.class)
public class GameMatchUserPresenterTest {

    private final TestScheduler clock = new TestScheduler();
    /** what the presenter told its screen, as "method[args]" */
    private final List<String> calls = new ArrayList<>();
    /** held here: the presenter keeps its screen only weakly */
    private IGameMatchUserBridge screen;
    private GameMatchUserPresenter presenter;

    @Before
    public void setUp() {
        RxJavaPlugins.setIoSchedulerHandler(s -> new TestScheduler());
        RxJavaPlugins.setNewThreadSchedulerHandler(s -> clock);
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        // the matching screen loops its animation while it waits: frames run only when a test moves the clock
        ShadowChoreographer.setPaused(true);
        screen = (IGameMatchUserBridge) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {IGameMatchUserBridge.class}, (proxy, method, args) -> {
                    if (method.getName().equals("bindLifecycle") || method.getName().equals("myBindUntilEvent")) {
                        return RxLifecycle.bind(Observable.never());
                    }
                    calls.add(method.getName() + (args == null ? "" : Arrays.toString(args)));
                    return null;
                });
        presenter = new GameMatchUserPresenter(screen);
        // a signed-in user's key-value rows, where the match filters are kept
        KvtManager.init(true, "1001", 1);
    }

    @After
    public void tearDown() {
        KvtManager.releaseClose();
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    @Test
    public void aMatchPushForTheOpenRequestReachesTheMatchingScreen() {
        // the host gives the app no native library folder: Fresco's loader is told so, as in its own tests
        SoLoader.setInTestMode();
        GameMatchUserActivity activity = Robolectric.buildActivity(GameMatchUserActivity.class).setup().get();
        // the first frames attach the views, and the screen then starts matching
        runFrames(100);
        GameMatchUserPresenter screenPresenter = ReflectionHelpers.getField(activity, "matchPresenter");
        String seq = screenPresenter.seq;
        assertFalse(seq.isEmpty());
        View close = activity.findViewById(R.id.close_btn);

        GameManager.getInstance().getLogger().processMatchUserPush(matchPush("m0", seq + "0", 3));
        assertEquals(View.VISIBLE, close.getVisibility());

        GameManager.getInstance().getLogger().processMatchUserPush(matchPush("m1", seq, 3));
        assertEquals(View.GONE, close.getVisibility());
        // the match is taken once the matching animation has ended (Lottie counts its frames in
        // real time, so the test puts it at its last frame)
        LottieAnimationView matching = ReflectionHelpers.getField(activity, "matchingLottieView");
        matching.setProgress(1f);
        runFrames(100);
        assertEquals("m1", screenPresenter.matchId);
        assertEquals(activity.getString(R.string.match_success),
                ((TextView) activity.findViewById(R.id.match_status)).getText().toString());
        clock.triggerActions();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_start).getVisibility());
        assertEquals(activity.getString(R.string.game_match_start_down, 3L),
                ((TextView) activity.findViewById(R.id.tv_start)).getText().toString());

        // Skip searches again: the page stays in the matching state, not the start state
        activity.findViewById(R.id.tv_skip).performClick();
        assertEquals(View.VISIBLE, close.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_begin_match).getVisibility());
    }

    @Test
    public void onlyTheLatestRequestIsAnswered() {
        presenter.startMatchUser();
        String seq = presenter.seq;

        presenter.onEvent(new GamePushMatchUserEvent(new MatchUserResult(2, "m1", seq + "0", 5)));
        presenter.userMatched(new MatchUserResult(2, "m1", seq + "0", 5));
        assertTrue(calls.isEmpty());

        presenter.onEvent(new GamePushMatchUserEvent(new MatchUserResult(2, "m1", seq, 5)));
        assertEquals(1, count("onUserMatched"));
        assertTrue(calls.contains("hideCloseBtn"));

        presenter.userMatched(new MatchUserResult(2, "m1", seq, 5));
        presenter.userMatched(new MatchUserResult(2, "m1", seq, 5));
        assertEquals(1, count("userMatched"));
        assertEquals("m1", presenter.matchId);
    }

    @Test
    public void theAcceptCountdownIsCappedAndAcceptsAtZero() {
        presenter.startMatchUser();
        presenter.userMatched(new MatchUserResult(2, "m1", presenter.seq, 15));
        assertTrue(calls.contains("showSkipAndStartBtn[true]"));
        clock.advanceTimeBy(9, TimeUnit.SECONDS);
        assertFalse(calls.contains("onAcceptMatch"));
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        List<String> shown = new ArrayList<>();
        for (String call : calls) {
            if (call.startsWith("configStartAcceptTime")) {
                shown.add(call);
            }
        }
        assertEquals(11, shown.size());
        assertEquals("configStartAcceptTime[10]", shown.get(0));
        assertEquals("configStartAcceptTime[0]", shown.get(10));
        assertTrue(calls.contains("onAcceptMatch"));
    }

    @Test
    public void aZeroCountdownAcceptsSilentlyAndANegativeOneWaitsForTheUser() {
        presenter.startMatchUser();
        presenter.userMatched(new MatchUserResult(2, "m1", presenter.seq, 0));
        assertTrue(calls.contains("showSkipAndStartBtn[false]"));
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        assertFalse(calls.contains("onAcceptMatch"));
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        assertTrue(calls.contains("onAcceptMatch"));
        assertEquals(0, count("configStartAcceptTime"));

        calls.clear();
        presenter.startMatchUser();
        presenter.userMatched(new MatchUserResult(3, "m2", presenter.seq, -1));
        assertTrue(calls.contains("showSkipAndStartBtn[true]"));
        clock.advanceTimeBy(60, TimeUnit.SECONDS);
        assertFalse(calls.contains("onAcceptMatch"));
    }

    @Test
    public void pushesForAnotherMatchAreIgnoredAndSuccessCountsOnce() {
        presenter.startMatchUser();
        presenter.userMatched(new MatchUserResult(2, "m1", presenter.seq, -1));
        calls.clear();

        presenter.onEvent(new GamePushMatchUserSkipEvent(new GameSessionKey("m2")));
        presenter.onEvent(new GamePushMatchUserSucEvent(new GameMatchUser(succPush("m2"))));
        assertTrue(calls.isEmpty());

        presenter.onEvent(new GamePushMatchUserSucEvent(new GameMatchUser(succPush("m1"))));
        presenter.onEvent(new GamePushMatchUserSucEvent(new GameMatchUser(succPush("m1"))));
        assertEquals(1, count("matchSucceed"));
        assertEquals("", presenter.matchId);
    }

    @Test
    public void withoutASuccessPushTheMatchRestartsOnceAfterTenSeconds() {
        presenter.startMatchUser();
        presenter.userMatched(new MatchUserResult(2, "m1", presenter.seq, -1));
        presenter.acceptUserMatch();
        assertTrue(calls.contains("onAcceptMatch"));
        clock.advanceTimeBy(9, TimeUnit.SECONDS);
        assertEquals(0, count("onSkipMatch"));
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        assertEquals(1, count("onSkipMatch"));

        // a skip push ends the match at once, and the timeout then does not restart it again
        calls.clear();
        presenter.startMatchUser();
        presenter.userMatched(new MatchUserResult(2, "m2", presenter.seq, -1));
        presenter.acceptUserMatch();
        presenter.onEvent(new GamePushMatchUserSkipEvent(new GameSessionKey("m2")));
        assertEquals(1, count("onSkipMatch"));
        assertEquals("", presenter.matchId);
        clock.advanceTimeBy(20, TimeUnit.SECONDS);
        assertEquals(1, count("onSkipMatch"));
    }

    @Test
    public void theWaitHintAt30SecondsDependsOnTheFilters() {
        GameManager.getInstance().setRoomType(0);
        GameManager.getInstance().setMaxPlayers(0);
        presenter.startMatch();
        clock.triggerActions();
        assertEquals("configWaitTime[1, ]", calls.get(calls.size() - 1));
        clock.advanceTimeBy(29, TimeUnit.SECONDS);
        assertEquals("configWaitTime[30, " + string(R.string.game_match_user_too_less) + "]", calls.get(calls.size() - 1));

        GameManager.getInstance().setRoomType(1);
        presenter.startMatch();
        clock.advanceTimeBy(29, TimeUnit.SECONDS);
        assertEquals("configWaitTime[30, " + string(R.string.game_match_user_alter_filter) + "]", calls.get(calls.size() - 1));
        GameManager.getInstance().setRoomType(0);
    }

    /** moves the clock frame by frame: each step delivers one vsync */
    private static void runFrames(long millis) {
        for (long t = 0; t < millis; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    private int count(String method) {
        int n = 0;
        for (String call : calls) {
            if (call.equals(method) || call.startsWith(method + "[")) {
                n++;
            }
        }
        return n;
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static byte[] matchPush(String matchId, String seq, int countdown) {
        ImGameMatchUser.GameMatchUserPush push = new ImGameMatchUser.GameMatchUserPush();
        push.target = user(2);
        push.matchId = matchId;
        push.matchSeq = seq;
        push.countdown = countdown;
        return MessageNano.toByteArray(push);
    }

    private static ImGameMatchUser.GameMatchUserSuccPush succPush(String matchId) {
        ImGameMatchUser.GameMatchUserSuccPush push = new ImGameMatchUser.GameMatchUserSuccPush();
        push.target = user(2);
        push.matchId = matchId;
        return push;
    }

    private static ImBasic.User user(long uid) {
        ImBasic.User user = new ImBasic.User();
        user.uid = uid;
        return user;
    }
}
