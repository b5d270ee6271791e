package com.kwai.sogame.subbus.game.presenter;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.nano.ImGameBasic;
import com.kuaishou.im.game.nano.ImGameFlow;
import com.kuaishou.im.game.nano.ImGameHall;
import com.kuaishou.im.nano.ImBasic;
import com.kwai.chat.components.appbiz.kvt.KvtManager;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.subbus.game.GameBizModulePlugin;
import com.kwai.sogame.subbus.game.GameManager;
import com.kwai.sogame.subbus.game.bridge.IGameMatchingViewBridge;
import com.kwai.sogame.subbus.game.cache.GameResourceCache;
import com.kwai.sogame.subbus.game.data.GameInfo;
import com.kwai.sogame.subbus.playstation.cocos.CocosStartService;
import com.trello.rxlifecycle2.RxLifecycle;

import io.reactivex.Observable;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The match job's end: the server's launch push for this match (its client seq) starts the game's
 * engine side (the play station starts its service); a push for another match starts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class GameMatchingPresenterTest {

    private GameMatchingPresenter presenter;

    @Before
    public void setUp() {
        KvtManager.init(true, "1001", 1);
        // the game module, as the app starts it once an account exists
        new GameBizModulePlugin().onAppInit(RuntimeEnvironment.getApplication());
        IGameMatchingViewBridge screen = (IGameMatchingViewBridge) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IGameMatchingViewBridge.class}, (proxy, method, args) -> {
                    if (method.getName().equals("bindUntilEvent") || method.getName().equals("myBindUntilEvent")) {
                        return RxLifecycle.bind(Observable.never());
                    }
                    return method.getName().equals("getContext") ? RuntimeEnvironment.getApplication() : null;
                });
        presenter = new GameMatchingPresenter(screen, new GameInfo("1"), "seq-1");
        EventBusUtils.register(presenter);
    }

    @After
    public void tearDown() {
        EventBusUtils.unregister(presenter);
        KvtManager.releaseClose();
    }

    @Test
    public void theLaunchPushOfThisMatchStartsTheGame() throws Exception {
        ImGameFlow.GameLaunchPush push = launch("seq-0");
        install(push);
        GameManager.getInstance().getLogger().onPacket(packet(push));
        settle();
        assertFalse(started(CocosStartService.class));

        GameManager.getInstance().getLogger().onPacket(packet(launch("seq-1")));
        settle();
        assertTrue(started(CocosStartService.class));
    }

    private static boolean started(Class<?> service) {
        boolean found = false;
        for (Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService(); intent != null;
                intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) {
            found |= service.getName().equals(intent.getComponent().getClassName());
        }
        return found;
    }

    private static ImGameFlow.GameLaunchPush launch(String clientSeq) {
        ImGameFlow.GameLaunchPush push = new ImGameFlow.GameLaunchPush();
        push.gameId = "1";
        push.roomId = "room1";
        push.clientSeq = clientSeq;
        push.engineType = 1;
        push.gameInfo = new ImGameHall.GameInfo();
        push.gameInfo.gameId = "1";
        push.gameInfo.gameName = "Five in a Row";
        push.gameInfo.engineType = 1;
        push.gameInfo.gameVersion = "1.0.0";
        push.gameInfo.matchType = 1;
        push.engineInfo = new ImGameHall.GameEngineInfo();
        push.engineInfo.engineType = 1;
        push.engineInfo.version = "1.0.0";
        push.myTeam = team(1001);
        push.enemy = new ImGameBasic.Team[]{team(1002)};
        return push;
    }

    private static ImGameBasic.Team team(long uid) {
        ImGameBasic.Team team = new ImGameBasic.Team();
        team.teamId = "t" + uid;
        ImBasic.User user = new ImBasic.User();
        user.uid = uid;
        team.user = new ImBasic.User[]{user};
        return team;
    }

    /** The game's and its engine's resources are on the phone already, in the versions of the push. */
    private static void install(ImGameFlow.GameLaunchPush push) throws Exception {
        write(GameResourceCache.getUnzipDir(GameResourceCache.fromProtoGameInfo(push.gameInfo)), push.gameInfo.gameVersion);
        write(GameResourceCache.getUnzipDir(GameResourceCache.fromProtoEngineInfo(push.engineInfo)), push.engineInfo.version);
    }

    private static void write(File dir, String version) throws Exception {
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "config.json"))) {
            out.write(("{\"version\":\"" + version + "\"}").getBytes(StandardCharsets.UTF_8));
        }
        GameResourceCache.markUnzipped(dir);
    }

    private static PacketData packet(ImGameFlow.GameLaunchPush push) {
        PacketData packet = new PacketData();
        packet.setCommand("Push.Game.Launch");
        packet.setData(MessageNano.toByteArray(push));
        return packet;
    }

    /** The push is handled off the main thread, then the start runs on it. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
