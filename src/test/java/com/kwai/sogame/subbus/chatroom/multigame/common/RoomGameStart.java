package com.kwai.sogame.subbus.chatroom.multigame.common;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.kuaishou.im.game.nano.ImGameMultiPlayerChatRoom;
import com.kuaishou.im.game.nano.ImGameMultiPlayerChatRoomGame;
import com.kwai.sogame.R;
import com.kwai.sogame.subbus.chatroom.ChatRoomActivity;
import com.kwai.sogame.subbus.chatroom.ChatRoomCreateActivity;
import com.kwai.sogame.subbus.multigame.RoomGameSignIn;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.Server;
import server.StandInPlayer;

/**
 * Test set-up: the signed-in user creates a chat room and picks its draw-and-guess game; another member joins,
 * takes a game seat and is ready, so the room starts its game screen.
 */
public final class RoomGameStart {
    private RoomGameStart() {
    }

    /** The owner's room screen, once the other member is ready. */
    public static ActivityController<ChatRoomActivity> readyRoom(Server server, String ownerPhone, StandInPlayer other, String name) throws Exception {
        RoomGameSignIn.signIn(server, ownerPhone);
        ChatRoomCreateActivity create = Robolectric.buildActivity(ChatRoomCreateActivity.class).setup().get();
        ((TextView) create.findViewById(R.id.edit_chatroomcreate_input)).setText(name);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        create.findViewById(R.id.txt_chatroomcreate_create_btn).performClick();
        RoomGameSignIn.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 15);
        ActivityController<ChatRoomActivity> screen = Robolectric.buildActivity(ChatRoomActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        ChatRoomActivity room = screen.get();
        String roomId = room.getIntent().getStringExtra("EXTRA_ROOM_ID");
        RoomGameSignIn.waitFor(() -> room.findViewById(R.id.name_tv) != null && room.findViewById(R.id.name_tv).isShown(), 15);
        ((View) room.findViewById(R.id.name_tv).getParent()).performClick();
        ImGameMultiPlayerChatRoom.JoinMultiPlayerChatRoomRequest join = new ImGameMultiPlayerChatRoom.JoinMultiPlayerChatRoomRequest();
        join.roomId = roomId;
        other.send("MultiPlayer.ChatRoom.Join", join, new ImGameMultiPlayerChatRoom.JoinMultiPlayerChatRoomResponse());
        RoomGameSignIn.waitFor(() -> room.findViewById(R.id.action_btn) != null && room.findViewById(R.id.action_btn).isShown(), 15);
        ImGameMultiPlayerChatRoomGame.MultiPlayerChatRoomGameApplyRequest apply = new ImGameMultiPlayerChatRoomGame.MultiPlayerChatRoomGameApplyRequest();
        apply.roomId = roomId;
        apply.gameId = "88";
        other.send("MultiPlayer.ChatRoom.Game.Apply", apply, new ImGameMultiPlayerChatRoomGame.MultiPlayerChatRoomGameApplyResponse());
        ImGameMultiPlayerChatRoomGame.MultiPlayerChatRoomGameReadyRequest ready = new ImGameMultiPlayerChatRoomGame.MultiPlayerChatRoomGameReadyRequest();
        ready.roomId = roomId;
        ready.gameId = "88";
        other.send("MultiPlayer.ChatRoom.Game.Ready", ready, new ImGameMultiPlayerChatRoomGame.MultiPlayerChatRoomGameReadyResponse());
        return screen;
    }
}
