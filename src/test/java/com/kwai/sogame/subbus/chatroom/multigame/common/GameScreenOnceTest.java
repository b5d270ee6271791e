package com.kwai.sogame.subbus.chatroom.multigame.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;

import com.kwai.sogame.StandInServerSetup;
import com.kwai.sogame.subbus.chatroom.ChatRoomActivity;
import com.kwai.sogame.subbus.chatroom.multigame.drawgame.ChatRoomDrawGuessActivity;
import com.kwai.sogame.subbus.multigame.RoomGameSignIn;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.Server;
import server.StandInPlayer;

/**
 * A chat room's game screen comes up once: the room's update and its heartbeat may each start it before
 * it is up, starts that Android hands to the one screen (single top); once up, it tells the room's game
 * (ChatRoomEmptyEvent), whose later updates start no other.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GameScreenOnceTest {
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
    public void theRoomStartsOneGameScreen() throws Exception {
        ChatRoomActivity room = RoomGameStart.readyRoom(server, "13900000131", new StandInPlayer(server, "13900000132"), "Once").get();

        // the starts before the screen is up all go to the game screen, which takes a second as a new intent
        RoomGameSignIn.waitFor(() -> shadowOf(room).peekNextStartedActivity() != null, 20);
        idle(1);
        Intent first = shadowOf(room).getNextStartedActivity();
        for (Intent more; (more = shadowOf(room).getNextStartedActivity()) != null; ) {
            assertEquals(ChatRoomDrawGuessActivity.class.getName(), more.getComponent().getClassName());
        }
        assertEquals(ChatRoomDrawGuessActivity.class.getName(), first.getComponent().getClassName());
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TOP,
                room.getPackageManager().getActivityInfo(first.getComponent(), 0).launchMode);
        // up, the screen holds the room's game: its next heartbeat (10 s) starts nothing
        Robolectric.buildActivity(ChatRoomDrawGuessActivity.class, first).setup();
        idle(12);
        assertNull(shadowOf(room).peekNextStartedActivity());
    }

    /** The main looper runs with real time for that many seconds. */
    private static void idle(int seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 10; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
    }
}
