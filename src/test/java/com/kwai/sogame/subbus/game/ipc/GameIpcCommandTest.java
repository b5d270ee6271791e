package com.kwai.sogame.subbus.game.ipc;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.view.View;

import com.kwai.sogame.R;
import com.kwai.sogame.StandInServerSetup;
import com.kwai.sogame.combus.advertisement.AdsShowActivity;
import com.kwai.sogame.combus.launch.SogameLaunchInitManager;
import com.kwai.sogame.subbus.playstation.cocos.CocosBridge;
import com.kwai.sogame.subbus.playstation.cocos.MyCocosActivity;
import com.kwai.sogame.subbus.playstation.cocos.ShadowCocosBridge;
import com.kwai.sogame.subbus.playstation.data.StartGameParams;
import com.kwai.sogame.subbus.playstation.event.PSGameStartEvent;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.Server;

/**
 * A request of the game (here its ad) goes from the game screen over the game process's link to the
 * main process, whose handler takes it by the command it names and shows the ad.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = {ShadowCocosBridge.class})
public class GameIpcCommandTest {
    private static Server server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServerSetup.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        StandInServerSetup.stop(server);
    }

    /** The game screen of game 1 in room1, started against the player 1002, once its engine is ready. */
    static MyCocosActivity startGame() throws Exception {
        Parcel empty = Parcel.obtain();
        StartGameParams params = StartGameParams.CREATOR.createFromParcel(empty);
        empty.setDataPosition(0);
        PSGameStartEvent start = PSGameStartEvent.CREATOR.createFromParcel(empty);
        empty.recycle();
        params.gameId = "1";
        params.roomId = "room1";
        start.startParams = params;
        start.roomId = "1002";
        Bundle bundle = new Bundle();
        bundle.putParcelable("EXTRA_DATA", start);
        MyCocosActivity game = Robolectric.buildActivity(MyCocosActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyCocosActivity.class).putExtra("EXTRA_BUNDLE", bundle)).setup().get();
        StandInServerSetup.waitFor(() -> {
            View back = game.findViewById(R.id.iv_back);
            return back != null && ((View) back.getParent().getParent()).getVisibility() == View.GONE;
        });
        return game;
    }

    @Test
    public void theGamesAdRequestReachesTheMainProcess() throws Exception {
        StandInServerSetup.signIn(server, "13800016101");
        StandInServerSetup.waitFor(() -> SogameLaunchInitManager.getInstance().isAccountLoadCompleted());
        startGame();

        CocosBridge.notifyApp("StartPlayAd", "{\"type\":1,\"sceneId\":\"s1\"}".getBytes());
        StandInServerSetup.waitFor(() -> {
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (AdsShowActivity.class.getName().equals(i.getComponent().getClassName())) {
                    return "1".equals(i.getStringExtra("scene_key")) && i.getIntExtra("type", 0) == 1;
                }
            }
            return false;
        });
    }
}
