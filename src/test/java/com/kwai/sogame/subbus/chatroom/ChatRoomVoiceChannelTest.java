package com.kwai.sogame.subbus.chatroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.kuaishou.im.game.nano.ImGameFlow;
import com.kuaishou.im.game.nano.ImGameMultiPlayerChatRoom;
import com.kwai.sogame.R;
import com.kwai.sogame.subbus.linkmic.mgr.LinkMicManager;
import com.kwai.sogame.subbus.multigame.RoomGameSignIn;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import server.Server;
import server.StandInPlayer;

/**
 * A chat room's voice channel is joined once: the room's join takes the chat room's init mode and
 * connects, so the room's later updates (a member comes, the heartbeat) keep the channel.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ChatRoomVoiceChannelTest {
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
    public void theRoomsUpdatesKeepTheOneJoinOfItsVoiceChannel() throws Exception {
        List<String> sent = new CopyOnWriteArrayList<>();
        for (String command : new String[] {"LinkMic.Ready", "LinkMic.Leave"}) {
            server.Link.Handler handler = server.link.handler(command);
            server.link.on(command, (conn, cmd, payload) -> {
                String room = cmd.equals("LinkMic.Ready") ? ImGameFlow.LinkMicReadyRequest.parseFrom(payload).roomId
                        : ImGameFlow.GameLeaveRequest.parseFrom(payload).roomId;
                sent.add(cmd + " " + room);
                return handler.handle(conn, cmd, payload);
            });
        }
        RoomGameSignIn.signIn(server, "13900000561");
        ChatRoomCreateActivity create = Robolectric.buildActivity(ChatRoomCreateActivity.class).setup().get();
        ((TextView) create.findViewById(R.id.edit_chatroomcreate_input)).setText("Voice");
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        create.findViewById(R.id.txt_chatroomcreate_create_btn).performClick();
        RoomGameSignIn.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 15);
        ChatRoomActivity room = Robolectric.buildActivity(ChatRoomActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        String roomId = room.getIntent().getStringExtra("EXTRA_ROOM_ID");

        // the owner sits with the mic open: the join connects (status 3, talking 4) and tells the channel it is ready
        LinkMicManager link = LinkMicManager.getInstance();
        RoomGameSignIn.waitFor(() -> link.state.getStatusCode() >= 3 && !sent.isEmpty(), 15);
        String channel = sent.get(0).substring("LinkMic.Ready ".length());
        // another member comes (the room's update) and the heartbeat follows (10 s)
        ImGameMultiPlayerChatRoom.JoinMultiPlayerChatRoomRequest join = new ImGameMultiPlayerChatRoom.JoinMultiPlayerChatRoomRequest();
        join.roomId = roomId;
        new StandInPlayer(server, "13900000562").send("MultiPlayer.ChatRoom.Join", join,
                new ImGameMultiPlayerChatRoom.JoinMultiPlayerChatRoomResponse());
        for (int i = 0; i < 120; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
        assertEquals(java.util.Collections.singletonList("LinkMic.Ready " + channel), sent);
        assertTrue(link.state.getStatusCode() >= 3);
    }
}
