package com.kwai.sogame.subbus.chatroom;

import com.kwai.sogame.subbus.chatroom.ui.SimpleDialog;

/**
 * Answers the host's link-mic invite: positive accepts, negative refuses. The dialog stays open
 * until the answer's result comes back (ChatRoomActivity.showSendResult).
 */
class LinkMicInviteDialogListener implements SimpleDialog.SimpleDialogListener {

    final ChatRoomActivity activity;

    LinkMicInviteDialogListener(ChatRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNegativeClick(SimpleDialog dialog) {
        if (activity.chatRoomController != null) {
            activity.chatRoomController.setRoomFlag(activity.roomId, false);
        }
    }

    @Override
    public void onPositiveClick(SimpleDialog dialog) {
        if (activity.chatRoomController != null) {
            activity.chatRoomController.setRoomFlag(activity.roomId, true);
        }
    }
}
