/*
 * Handles the two buttons of a simple dialog asking whether to switch chat rooms. Negative only
 * dismisses. Positive quits the current room, destroys the floating window, enters the given room,
 * records the entry point with its source, then dismisses.
 */
package com.kwai.sogame.subbus.chatroom;

import com.kwai.sogame.subbus.chatroom.ui.ChatRoomFloatWindowView;
import com.kwai.sogame.subbus.chatroom.ui.ChatRoomSimpleDialog;

class ChatRoomManager$3 implements ChatRoomSimpleDialog.OnDialogItemClickListener {

    final ChatRoomManager manager;
    final String from;
    final String roomId;

    @Override
    public void onClickNegativeBtn(ChatRoomSimpleDialog chatroomsimpledialog) {
        chatroomsimpledialog.dismiss();
    }

    @Override
    public void onClickPositiveBtn(ChatRoomSimpleDialog chatroomsimpledialog) {
        // The current room is quit and its floating window destroyed before entering the new room,
        // so the old room is fully left first.
        manager.quitChatRoom();
        ChatRoomFloatWindowView.destroy();
        manager.enterChatRoom(roomId);
        manager.addEnterRoomPoint(roomId, from);
        chatroomsimpledialog.dismiss();
    }

    ChatRoomManager$3(ChatRoomManager chatroommanager, String roomId, String from) {
        this.manager = chatroommanager;
        this.roomId = roomId;
        this.from = from;
    }
}
