package com.kwai.sogame.subbus.game;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.util.LongSparseArray;

import com.kwai.sogame.StandInServerSetup;
import com.kwai.sogame.combus.data.PacketResult;
import com.kwai.sogame.subbus.loadimage.data.LoadingImageResource;

import java.util.Arrays;
import java.util.concurrent.Executors;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Server;

/**
 * The match screen's loading images of the matched players (GameMatchingPresenter on the launch
 * push): the game module asks the loading image module through the module router, which hands the
 * request to the provider that the launch registers; the answer comes back as that module's result
 * (the game side read it as another response type and threw a ClassCastException on every launch).
 */
@RunWith(RobolectricTestRunner.class)
public class GameGateWayTest {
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
    public void theMatchedPlayersLoadingImagesComeBackAsTheLoadingImageModuleAnswers() throws Exception {
        StandInServerSetup.signIn(server, "13900007101");
        // the presenter asks on its network thread (a blocking link call)
        PacketResult<LongSparseArray<LoadingImageResource>> result = Executors.newSingleThreadExecutor()
                .submit(() -> GameGateWay.getUsersLoadingImgList(Arrays.asList(10001L, 10002L))).get();
        assertNotNull(result);
        assertTrue(result.isSuccess());
    }
}
