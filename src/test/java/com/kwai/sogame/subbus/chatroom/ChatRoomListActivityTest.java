package com.kwai.sogame.subbus.chatroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.facebook.soloader.SoLoader;
import com.kuaishou.im.game.nano.ImGameMultiPlayerChatRoom;
import com.kuaishou.im.nano.ImBasic;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomListResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * The chat room list: the rooms of the server's list become its rows, each with its topic and how many
 * are in it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ChatRoomListActivityTest {

    @Test
    public void theServersRoomsBecomeRows() {
        SoLoader.setInTestMode();
        ChatRoomListActivity activity = Robolectric.buildActivity(ChatRoomListActivity.class).setup().get();
        ImGameMultiPlayerChatRoom.MultiPlayerChatRoomListResponse reply = new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomListResponse();
        ImGameMultiPlayerChatRoom.MultiPlayerChatRoom room = new ImGameMultiPlayerChatRoom.MultiPlayerChatRoom();
        room.roomId = "room1";
        room.topic = "Late night talk";
        room.owner = new ImBasic.User();
        room.owner.uid = 10001L;
        room.totalPlayerCount = 3;
        reply.chatRoomList = new ImGameMultiPlayerChatRoom.MultiPlayerChatRoom[] {room};
        reply.offset = 1;
        PbResult<ChatRoomListResult> result = new PbResult<>();
        result.setData(new ChatRoomListResult().parseList(reply));
        activity.showGameResult(result);
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView rows = ((com.kwai.sogame.combus.ui.view.SwipeRefreshCustomFlingListView) activity.findViewById(R.id.lv_chat_room)).getRecyclerView();
        TextView topic = rows.findViewById(R.id.tv_topic);
        assertEquals("Late night talk", topic.getText().toString());
        assertEquals("3", ((TextView) rows.findViewById(R.id.tv_count)).getText().toString());
    }

    @Test
    public void tapsDownTheListEnterTheLastOfThreeRooms() {
        SoLoader.setInTestMode();
        ChatRoomListActivity activity = Robolectric.buildActivity(ChatRoomListActivity.class).setup().get();
        ImGameMultiPlayerChatRoom.MultiPlayerChatRoomListResponse reply = new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomListResponse();
        reply.chatRoomList = new ImGameMultiPlayerChatRoom.MultiPlayerChatRoom[3];
        for (int i = 0; i < 3; i++) {
            ImGameMultiPlayerChatRoom.MultiPlayerChatRoom room = new ImGameMultiPlayerChatRoom.MultiPlayerChatRoom();
            room.roomId = "room" + (i + 1);
            room.topic = "Topic " + (i + 1);
            room.owner = new ImBasic.User();
            room.owner.uid = 10001L + i;
            reply.chatRoomList[i] = room;
        }
        reply.offset = -1;
        PbResult<ChatRoomListResult> result = new PbResult<>();
        result.setData(new ChatRoomListResult().parseList(reply));
        activity.showGameResult(result);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // As a user does: the list scrolled down to the last room (under the banner's head), the first
        // tap on it brings it into focus, the second enters it.
        RecyclerView rows = ((com.kwai.sogame.combus.ui.view.SwipeRefreshCustomFlingListView) activity.findViewById(R.id.lv_chat_room)).getRecyclerView();
        rows.scrollToPosition(3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        for (int tap = 0; tap < 2; tap++) {
            rows.findViewHolderForAdapterPosition(3).itemView.performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        }
        Intent entered = shadowOf(RuntimeEnvironment.application).getNextStartedActivity();
        assertNotNull(entered);
        assertEquals("room3", entered.getStringExtra("EXTRA_ROOM_ID"));
    }
}
