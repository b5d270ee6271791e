package com.kwai.sogame.combus.kwailink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.kwai.sogame.StandInServerSetup;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.feed.api.FeedApi;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Server;

/**
 * A server's refusal comes back over the link as an error code and message, and the app's response
 * parser gives the caller that code and message instead of an empty success.
 */
@RunWith(RobolectricTestRunner.class)
public class LinkRefusalTest {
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
    public void aRefusedRequestReachesItsCallerAsAFailure() throws Exception {
        StandInServerSetup.signIn(server, "13800016201");
        PbResult result = java.util.concurrent.CompletableFuture.supplyAsync(() -> FeedApi.sendDelete("no-such-post", -1, false)).get();
        assertFalse(result.isSuccess());
        assertEquals(50903, result.getErrorCode());
        assertEquals("The post is gone", result.getMessage());
    }
}
