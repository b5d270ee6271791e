package com.kwai.sogame.subbus.game.ipc;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.kwai.chat.components.mygson.GsonUtils;
import com.kwai.sogame.StandInServerSetup;
import com.kwai.sogame.combus.launch.SogameLaunchInitManager;
import com.kwai.sogame.subbus.linkmic.data.LinkMicModel;
import com.kwai.sogame.subbus.playstation.cocos.ShadowCocosBridge;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.Server;

/**
 * The game's voice link: once the game is ready, its screen asks the main process to link the
 * player's mic, naming the player that the game was started against as the one to talk to (the
 * request goes as a broadcast here, where the game side finds no bound service).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = {ShadowCocosBridge.class})
public class GameVoiceLinkTest {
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
    public void theGamesVoiceLinkNamesItsOpponent() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        StandInServerSetup.signIn(server, "13800016102");
        StandInServerSetup.waitFor(() -> SogameLaunchInitManager.getInstance().isAccountLoadCompleted());
        GameIpcCommandTest.startGame();

        StandInServerSetup.waitFor(() -> {
            // the app's workers may send a broadcast meanwhile: read a copy
            for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().toArray(new Intent[0])) {
                if (i != null && "PS.IPC.ConnectLinkMic".equals(i.getStringExtra("EXTRA_CMD"))) {
                    LinkMicModel model = GsonUtils.fromJson(i.getStringExtra("EXTRA_PARAMS"), LinkMicModel.class);
                    return "1002".equals(model.getTargetId()) && "1".equals(model.getGameId());
                }
            }
            return false;
        });
    }
}
