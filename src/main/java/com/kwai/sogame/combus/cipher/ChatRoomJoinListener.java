/*
 * Handles the confirmation prompt for switching chat rooms: cancelling only closes the prompt,
 * while confirming leaves the current room, hides the floating room window and enters the room
 * from the identification dialog's bound info.
 */
package com.kwai.sogame.combus.cipher;

import com.kwai.sogame.subbus.chatroom.ChatRoomManager;
import com.kwai.sogame.subbus.chatroom.ui.ChatRoomFloatWindowView;
import com.kwai.sogame.subbus.chatroom.ui.SimpleDialog;

class ChatRoomJoinListener implements SimpleDialog.SimpleDialogListener {
    final IdentificationCipherDialog dialog;

    ChatRoomJoinListener(IdentificationCipherDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onNegativeClick(SimpleDialog dialog) {
        dialog.dismiss();
    }

    @Override
    public void onPositiveClick(SimpleDialog dialog) {
        ChatRoomManager.getInstance().leaveRoom();
        ChatRoomFloatWindowView.dismiss();
        // this.dialog is the identification dialog field, not the SimpleDialog parameter; its info
        // is still read here after that dialog was dismissed, since dismiss leaves info set.
        ChatRoomManager.getInstance().enterRoomById(this.dialog.info.getRoomId());
        dialog.dismiss();
    }
}
