/*
 * The simple dialog's negative and positive buttons store false or true as the current room's pay
 * tip choice through the chat room controller.
 */
package com.kwai.sogame.subbus.chatroom;

import com.kwai.sogame.subbus.chatroom.ui.SimpleDialog;

class SimpleDialogClickListener implements SimpleDialog.SimpleDialogListener {

    final ChatRoomActivity activity;

    SimpleDialogClickListener(ChatRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNegativeClick(SimpleDialog dialog) {
        // A null controller drops the click without saving a choice.
        if (activity.chatRoomController != null) {
            activity.chatRoomController.setPayTipChoice(activity.roomId, false);
        }
    }

    @Override
    public void onPositiveClick(SimpleDialog dialog) {
        if (activity.chatRoomController != null) {
            activity.chatRoomController.setPayTipChoice(activity.roomId, true);
        }
    }
}
