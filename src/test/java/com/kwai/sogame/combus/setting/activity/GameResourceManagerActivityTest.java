package com.kwai.sogame.combus.setting.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.facebook.soloader.SoLoader;
import com.kuaishou.im.game.nano.ImGameHall;
import com.kwai.sogame.R;
import com.kwai.sogame.StandInServerSetup;
import com.kwai.sogame.combus.fresco.FrescoImageWorker;
import com.kwai.sogame.subbus.game.cache.GameResourceCache;
import com.kwai.sogame.subbus.game.cache2.GameListManager;
import com.kwai.sogame.subbus.game.data.GameInfo;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import server.Server;

/**
 * The game manager lists the games whose resources a download unpacked, by name and size, and a
 * confirmed remove deletes the game's folder and lists the games again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GameResourceManagerActivityTest {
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
    public void anUnpackedGameIsListedAndAConfirmedRemoveDeletesIt() throws Exception {
        // as the app's start sets up its image library (no native loader on this host)
        SoLoader.setInTestMode();
        FrescoImageWorker.init(RuntimeEnvironment.getApplication());
        ImGameHall.GameInfo pb = new ImGameHall.GameInfo();
        pb.gameId = "1";
        pb.gameName = "Five in a Row";
        pb.engineType = 3;
        pb.gameVersion = "1.0.0";
        GameInfo game = GameResourceCache.fromProtoGameInfo(pb);
        GameListManager.getInstance().addGameInfo(game);
        // what the game's finished download leaves: its unpacked folder
        File unpacked = GameResourceCache.getUnzipDir(game);
        assertTrue(unpacked.mkdirs());
        Files.write(new File(unpacked, "config.json").toPath(), "{\"version\":\"1.0.0\"}".getBytes(StandardCharsets.UTF_8));

        GameResourceManagerActivity screen = Robolectric.buildActivity(GameResourceManagerActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        StandInServerSetup.waitFor(() -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.game_title_tv) != null);
        assertEquals("Five in a Row", ((TextView) list.getChildAt(0).findViewById(R.id.game_title_tv)).getText().toString());
        assertEquals("19B", ((TextView) list.getChildAt(0).findViewById(R.id.game_cache_size_tv)).getText().toString());

        list.getChildAt(0).findViewById(R.id.remove_resource_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
        StandInServerSetup.waitFor(() -> !unpacked.exists() && list.getChildAt(0).findViewById(R.id.game_title_tv) == null);
        assertFalse(unpacked.exists());
    }
}
