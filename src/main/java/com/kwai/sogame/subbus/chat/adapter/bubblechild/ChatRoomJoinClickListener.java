/*
 * Handles a tap on a chat-room invite bubble. A true result from checkNotInGaming ends the tap,
 * and otherwise feed audio is stopped first. One of three paths follows. If the invited room is
 * the current one, it is entered again. If it is not, and isOwnerInRoom is true, a confirmation
 * dialog opens, and its positive button (ChatRoomJoinDialogListener) reads inviteData back through
 * this listener. Otherwise the user leaves the current room and accepts the invite straight away.
 */
package com.kwai.sogame.subbus.chat.adapter.bubblechild;

import android.view.View;

import com.kwai.chat.components.appbiz.click.SafeClickListener;
import com.kwai.chat.components.modularization.ModActionRequest;
import com.kwai.chat.components.modularization.ModActions;
import com.kwai.sogame.R;
import com.kwai.sogame.subbus.chat.ModuleActionHelper;
import com.kwai.sogame.subbus.chat.data.ChatRoomInviteData;
import com.kwai.sogame.subbus.chatroom.ChatRoomManager;
import com.kwai.sogame.subbus.chatroom.ui.ChatRoomFloatWindowView;
import com.kwai.sogame.subbus.chatroom.ui.SimpleDialog;

class ChatRoomJoinClickListener extends SafeClickListener {

    final ChatRoomInviteBubbleChildView bubbleView;
    final ChatRoomInviteData inviteData;

    ChatRoomJoinClickListener(ChatRoomInviteBubbleChildView bubbleView, ChatRoomInviteData inviteData) {
        this.bubbleView = bubbleView;
        this.inviteData = inviteData;
    }

    @Override
    public void onSafeClick(View v) {
        // When this returns true the tap ends here, before any audio or room call.
        if (ModuleActionHelper.checkNotInGaming()) {
            return;
        }

        // Asks the FeedActionProvider module to run its CheckStopAudioAction target before any
        // room is entered or left.
        ModActions.execute(ModActionRequest.obtain().setActionName("FeedActionProvider").setTarget("CheckStopAudioAction"));

        if (ChatRoomManager.getInstance().isCurrentRoom(inviteData.roomId)) {
            ChatRoomManager.getInstance().enterRoomById(inviteData.roomId);
        } else if (!ChatRoomManager.getInstance().isCurrentRoom(inviteData.roomId)
                && ChatRoomManager.getInstance().isOwnerInRoom()) {
            SimpleDialog simpleDialog = new SimpleDialog(bubbleView.getContext());
            simpleDialog.setTitle(bubbleView.getContext().getResources().getString(R.string.chatroom_join));
            simpleDialog.setMessage(bubbleView.getContext().getResources().getString(R.string.chatroom_owner_enterroom));
            simpleDialog.setNegativeText(bubbleView.getContext().getResources().getString(R.string.cancel));
            simpleDialog.setPositiveText(bubbleView.getContext().getResources().getString(R.string.chatroom_close_join));
            // The dialog listener keeps a reference to this listener and reads roomId and
            // inviterId from it only when the positive button is pressed.
            simpleDialog.setListener(new ChatRoomJoinDialogListener(this));
            simpleDialog.apply().show();
        } else {
            // leave the current room and join the invited one
            ChatRoomManager.getInstance().leaveRoom();
            ChatRoomFloatWindowView.dismiss();
            // This is the same sequence the dialog's positive button runs, minus the confirmation:
            // leave the room, close the float window, then accept with both the room and inviter
            // ids.
            ChatRoomManager.getInstance().acceptRoomInvite(inviteData.roomId, inviteData.inviterId);
        }
    }
}
