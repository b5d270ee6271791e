package com.kuaishou.im.game.nano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.google.protobuf.nano.MessageNano;

import org.junit.Test;

import java.util.HashMap;

/**
 * A game's launch (the push, and the match sync's answer that carries the same fields): the users'
 * levels and the game's host and port both come back from the wire.
 */
public class ImGameLaunchTest {

    @Test
    public void launchPushKeepsLevelsAndHostPort() throws Exception {
        ImGameFlow.GameLaunchPush push = launch();

        ImGameFlow.GameLaunchPush back = ImGameFlow.GameLaunchPush.parseFrom(MessageNano.toByteArray(push));

        assertNotNull(back.userId2Level);
        assertEquals(3, back.userId2Level.get(42L).level);
        assertEquals("127.0.0.1", back.hostPort.host);
        assertEquals(18081, back.hostPort.port);
    }

    /** The match sync answers a launched match with the launch's bytes, as the stand-in server does. */
    @Test
    public void matchSyncReadsTheLaunchsLevelsAndHostPort() throws Exception {
        ImGameMatch.GameMatchSyncResponse back =
                ImGameMatch.GameMatchSyncResponse.parseFrom(MessageNano.toByteArray(launch()));

        assertNotNull(back.userId2Level);
        assertEquals(3, back.userId2Level.get(42L).level);
        assertEquals("127.0.0.1", back.hostPort.host);
        assertEquals(18081, back.hostPort.port);
    }

    private static ImGameFlow.GameLaunchPush launch() {
        ImGameFlow.GameLaunchPush push = new ImGameFlow.GameLaunchPush();
        push.gameId = "g1";
        push.userId2Level = new HashMap<>();
        ImGameLevel.UserGameLevel level = new ImGameLevel.UserGameLevel();
        level.gameId = "g1";
        level.level = 3;
        push.userId2Level.put(42L, level);
        push.hostPort = new ImGameBasic.HostPort();
        push.hostPort.host = "127.0.0.1";
        push.hostPort.port = 18081;
        return push;
    }
}
