/*
 * Handles the two buttons of the room invite dialog for ChatRoomActivity. Cancel declines the
 * invite for the activity's roomId through its presenter, and confirm accepts it; the reply is
 * skipped when there is no presenter. Both paths then dismiss the dialog and null the activity's
 * inviteDialog field.
 */
package com.kwai.sogame.subbus.chatroom;

import com.kwai.sogame.subbus.chatroom.ui.ChatRoomDialogBuilder;
import com.kwai.sogame.subbus.chatroom.ui.ChatRoomDialogListener2;

class ChatRoomExitDialogListener implements ChatRoomDialogListener2 {
    final ChatRoomActivity activity;

    ChatRoomExitDialogListener(ChatRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(ChatRoomDialogBuilder dialogBuilder) {
        if (activity.presenter != null) {
            activity.presenter.replyInvite(activity.roomId, false);
        }
        dialogBuilder.dismiss();
        activity.inviteDialog = null;
    }

    @Override
    public void onConfirm(ChatRoomDialogBuilder dialogBuilder) {
        if (activity.presenter != null) {
            activity.presenter.replyInvite(activity.roomId, true);
        }
        dialogBuilder.dismiss();
        activity.inviteDialog = null;
    }
}
