/*
 * Button callbacks for the dialog that confirms a switch of chat room. Negative only closes the
 * dialog. Positive leaves the current room, closes the floating room window, accepts the invite,
 * then closes the dialog.
 */
package com.kwai.sogame.subbus.chat.adapter.bubblechild;

import com.kwai.sogame.subbus.chatroom.ChatRoomManager;
import com.kwai.sogame.subbus.chatroom.ui.ChatRoomFloatWindowView;
import com.kwai.sogame.subbus.chatroom.ui.SimpleDialog;

class ChatRoomJoinDialogListener implements SimpleDialog.SimpleDialogListener{

    final ChatRoomJoinClickListener clickListener;

    ChatRoomJoinDialogListener(ChatRoomJoinClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onNegativeClick(SimpleDialog simpleDialog) {
        simpleDialog.dismiss();
    }

    @Override
    public void onPositiveClick(SimpleDialog simpleDialog) {
        ChatRoomManager.getInstance().leaveRoom();
        ChatRoomFloatWindowView.dismiss();
        // The room and inviter ids are read from the owning click listener's inviteData at click
        // time.
        ChatRoomManager.getInstance().acceptRoomInvite(clickListener.inviteData.roomId, clickListener.inviteData.inviterId);
        simpleDialog.dismiss();
    }
}
