package com.kwai.sogame.subbus.chatroom;

import static org.junit.Assert.assertEquals;

import com.kuaishou.im.game.nano.ImGameMultiPlayerChatRoom;
import com.kwai.sogame.R;
import com.kwai.sogame.subbus.multigame.RoomGameSignIn;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import server.Server;
import server.StandInPlayer;

/**
 * The room list plays the focused room's voice (its sound on): the list joins the room's voice channel
 * (ready) and leaves it (leave) when the user turns the sound off.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ChatRoomListVoiceTest {
    private static Server server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = com.kwai.sogame.StandInServerSetup.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        com.kwai.sogame.StandInServerSetup.stop(server);
    }

    @Test
    public void theListJoinsTheFocusedRoomsVoiceAndLeavesItWhenTheSoundGoesOff() throws Exception {
        List<String> sent = new CopyOnWriteArrayList<>();
        for (String command : new String[] {"LinkMic.Ready", "LinkMic.Leave"}) {
            server.Link.Handler handler = server.link.handler(command);
            server.link.on(command, (conn, cmd, payload) -> {
                sent.add(cmd);
                return handler.handle(conn, cmd, payload);
            });
        }
        ImGameMultiPlayerChatRoom.MultiPlayerChatRoomCreateRequest create = new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomCreateRequest();
        create.topic = "Voice";
        new StandInPlayer(server, "13900000871").send("MultiPlayer.ChatRoom.Create", create,
                new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomCreateResponse());
        RoomGameSignIn.signIn(server, "13900000872");

        ChatRoomListActivity list = Robolectric.buildActivity(ChatRoomListActivity.class).setup().get();
        RoomGameSignIn.waitFor(() -> !sent.isEmpty(), 20);
        list.findViewById(R.id.iv_voice).performClick();
        RoomGameSignIn.waitFor(() -> sent.size() > 1, 20);
        assertEquals(Arrays.asList("LinkMic.Ready", "LinkMic.Leave"), sent);
    }

    @Test
    public void leavingTheListLeavesTheRoomsVoiceAndComingBackJoinsItAgain() throws Exception {
        List<String> sent = new CopyOnWriteArrayList<>();
        for (String command : new String[] {"LinkMic.Ready", "LinkMic.Leave"}) {
            server.Link.Handler handler = server.link.handler(command);
            server.link.on(command, (conn, cmd, payload) -> {
                sent.add(cmd);
                return handler.handle(conn, cmd, payload);
            });
        }
        ImGameMultiPlayerChatRoom.MultiPlayerChatRoomCreateRequest create = new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomCreateRequest();
        create.topic = "Voice";
        new StandInPlayer(server, "13900000873").send("MultiPlayer.ChatRoom.Create", create,
                new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomCreateResponse());
        RoomGameSignIn.signIn(server, "13900000874");

        ActivityController<ChatRoomListActivity> list = Robolectric.buildActivity(ChatRoomListActivity.class).setup();
        RoomGameSignIn.waitFor(() -> !sent.isEmpty(), 20);
        list.pause();
        RoomGameSignIn.waitFor(() -> sent.size() > 1, 20);
        list.resume();
        RoomGameSignIn.waitFor(() -> sent.size() > 2, 20);
        assertEquals(Arrays.asList("LinkMic.Ready", "LinkMic.Leave", "LinkMic.Ready"), sent);
    }
}
