package com.kwai.sogame.subbus.chatroom.multigame.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.kuaishou.im.game.nano.ImGameMultiPlayerChatRoom;
import com.kuaishou.im.game.nano.ImGameMultiPlayerChatRoomGame;
import com.kwai.sogame.R;
import com.kwai.sogame.StandInServerSetup;
import com.kwai.sogame.subbus.chatroom.ChatRoomActivity;
import com.kwai.sogame.subbus.chatroom.ChatRoomCreateActivity;
import com.kwai.sogame.subbus.multigame.RoomGameSignIn;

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
import server.StandInPlayer;

/**
 * The owner of a chat room takes a seated player out of the room's game by the player's card (its Kick out):
 * the seat is free again and the player stays in the room, among those waiting.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RoomGameKickOutTest {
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
    public void kickOutOnAPlayersCardTakesItOutOfTheGameOnly() throws Exception {
        RoomGameSignIn.signIn(server, "13900000171");
        ChatRoomCreateActivity create = Robolectric.buildActivity(ChatRoomCreateActivity.class).setup().get();
        ((TextView) create.findViewById(R.id.edit_chatroomcreate_input)).setText("Kick");
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        create.findViewById(R.id.txt_chatroomcreate_create_btn).performClick();
        RoomGameSignIn.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 15);
        ChatRoomActivity room = Robolectric.buildActivity(ChatRoomActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        String roomId = room.getIntent().getStringExtra("EXTRA_ROOM_ID");
        RoomGameSignIn.waitFor(() -> room.findViewById(R.id.name_tv) != null && room.findViewById(R.id.name_tv).isShown(), 15);
        ((View) room.findViewById(R.id.name_tv).getParent()).performClick();
        // the other member comes in and takes a seat of the game
        StandInPlayer other = new StandInPlayer(server, "13900000172");
        ImGameMultiPlayerChatRoom.JoinMultiPlayerChatRoomRequest join = new ImGameMultiPlayerChatRoom.JoinMultiPlayerChatRoomRequest();
        join.roomId = roomId;
        other.send("MultiPlayer.ChatRoom.Join", join, new ImGameMultiPlayerChatRoom.JoinMultiPlayerChatRoomResponse());
        RoomGameSignIn.waitFor(() -> room.findViewById(R.id.action_btn) != null && room.findViewById(R.id.action_btn).isShown(), 15);
        ImGameMultiPlayerChatRoomGame.MultiPlayerChatRoomGameApplyRequest apply = new ImGameMultiPlayerChatRoomGame.MultiPlayerChatRoomGameApplyRequest();
        apply.roomId = roomId;
        apply.gameId = "88";
        other.send("MultiPlayer.ChatRoom.Game.Apply", apply, new ImGameMultiPlayerChatRoomGame.MultiPlayerChatRoomGameApplyResponse());
        View seat = room.findViewById(R.id.prepare_user_2);
        RoomGameSignIn.waitFor(() -> seat.findViewById(R.id.avatar_dv).isShown(), 15);
        TextView waiting = room.findViewById(R.id.tv_wait_num);
        assertEquals("1 waiting", waiting.getText().toString());

        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)); // past the clicks' 500 ms throttle
        seat.findViewById(R.id.avatar_dv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_chatroom_dlg_btn_game_kickout).performClick();

        RoomGameSignIn.waitFor(() -> "Join".equals(name(seat)), 15);
        assertEquals("1 waiting", waiting.getText().toString());
    }

    private static String name(View seat) {
        return ((TextView) seat.findViewById(R.id.name_tv)).getText().toString();
    }
}
