/*
 * Handles the two buttons of a join-room confirmation dialog. Cancel only closes it; confirm asks
 * ChatRoomManager to join the room of the held ChatRoomInfo, using the adapter's context, and then
 * closes it.
 */
package com.kwai.sogame.subbus.game.adapter;

import com.kwai.sogame.subbus.chatroom.ChatRoomManager;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomInfo;
import com.kwai.sogame.subbus.chatroom.ui.SimpleDialog;

class JoinRoomDialogListener implements SimpleDialog.SimpleDialogListener {

    final GameHomeAdapter adapter;
    final ChatRoomInfo info;

    JoinRoomDialogListener(GameHomeAdapter adapter, ChatRoomInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onNegativeClick(SimpleDialog dialog) {
        dialog.dismiss();
    }

    @Override
    public void onPositiveClick(SimpleDialog dialog) {
        ChatRoomManager.getInstance().joinRoom(adapter.context, info.roomId, "6");
        dialog.dismiss();
    }
}
