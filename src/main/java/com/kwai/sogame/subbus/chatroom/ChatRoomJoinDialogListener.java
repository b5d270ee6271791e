/*
 * A confirm dialog for switching into another chat room, holding the target room id and title.
 * Cancel only dismisses the dialog. Confirm leaves the current room, hides the floating room
 * window, opens the target by id, reports the entry click with the id and title, and then
 * dismisses.
 */
package com.kwai.sogame.subbus.chatroom;

import com.kwai.sogame.subbus.chatroom.ui.ChatRoomDialogBuilder;
import com.kwai.sogame.subbus.chatroom.ui.ChatRoomDialogListener2;
import com.kwai.sogame.subbus.chatroom.ui.ChatRoomFloatWindowView;

class ChatRoomJoinDialogListener implements ChatRoomDialogListener2 {
    final String roomId;
    final String roomTitle;
    final ChatRoomManager chatRoom;

    ChatRoomJoinDialogListener(ChatRoomManager manager, String rid, String title) {
        chatRoom = manager;
        roomId = rid;
        roomTitle = title;
    }

    @Override
    public void onCancel(ChatRoomDialogBuilder dialogBuilder) {
        dialogBuilder.dismiss();
    }

    @Override
    public void onConfirm(ChatRoomDialogBuilder dialogBuilder) {
        // The current room is exited before the new one is opened, so the old room is left before
        // the target is requested.
        chatRoom.exitCurrentRoom();
        ChatRoomFloatWindowView.dismiss();
        chatRoom.openRoomById(roomId);
        chatRoom.reportEntryClick(roomId, roomTitle);
        dialogBuilder.dismiss();
    }
}
