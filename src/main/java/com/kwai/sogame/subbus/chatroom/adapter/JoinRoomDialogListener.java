/*
 * Handles the two buttons of the dialog shown before entering another room: cancel only dismisses,
 * while confirm enters the stored room, sends the adapter's entry report exactly as a direct click
 * would, and then dismisses.
 */
package com.kwai.sogame.subbus.chatroom.adapter;

import com.kwai.sogame.subbus.chatroom.ChatRoomManager;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomInfo;
import com.kwai.sogame.subbus.chatroom.ui.SimpleDialog;

class JoinRoomDialogListener implements SimpleDialog.SimpleDialogListener {
    final ChatRoomInfo roomInfo;
    final ChatRoomShowAdapter roomAdapter;

    JoinRoomDialogListener(ChatRoomShowAdapter roomAdapter, ChatRoomInfo roomInfo) {
        this.roomAdapter = roomAdapter;
        this.roomInfo = roomInfo;
    }

    @Override
    public void onNegativeClick(SimpleDialog dialog) {
        dialog.dismiss();
    }

    @Override
    public void onPositiveClick(SimpleDialog dialog) {
        ChatRoomManager.getInstance().enterRoom(roomInfo);
        roomAdapter.reportRoomEntry(roomInfo.roomId);

        dialog.dismiss();
    }
}
