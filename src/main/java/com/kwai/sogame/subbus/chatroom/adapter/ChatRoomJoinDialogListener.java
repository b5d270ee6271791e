/*
 * Handles the two buttons of a join-room dialog: cancelling only dismisses it, while confirming
 * opens the held room through the chat room manager, reports the entry by room id to the list
 * adapter, then dismisses.
 */
package com.kwai.sogame.subbus.chatroom.adapter;

import com.kwai.chat.components.mysingleton.SingletonManager;
import com.kwai.sogame.subbus.chatroom.ChatRoomManager;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomInfo;
import com.kwai.sogame.subbus.chatroom.ui.ChatRoomDialogBuilder;
import com.kwai.sogame.subbus.chatroom.ui.ChatRoomDialogListener2;

class ChatRoomJoinDialogListener implements ChatRoomDialogListener2 {
    final ChatRoomListAdapter adapter;
    final ChatRoomInfo info;

    /**
     * The room info supplies both the room to open and the id that is reported.
     */
    ChatRoomJoinDialogListener(ChatRoomListAdapter adapter, ChatRoomInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onNegativeClick(ChatRoomDialogBuilder dialogBuilder) {
        dialogBuilder.dismiss();
    }

    @Override
    public void onPositiveClick(ChatRoomDialogBuilder dialogBuilder) {
        SingletonManager.getInstance(ChatRoomManager.class).openRoom(info);
        adapter.reportRoomEntry(info.roomId);
        dialogBuilder.dismiss();
    }
}
