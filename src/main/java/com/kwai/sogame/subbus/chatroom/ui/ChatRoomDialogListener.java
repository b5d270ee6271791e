/*
 * Handles the two buttons of a confirmation dialog shown from the chat room view: cancel only
 * closes it, while confirm reports a tray dismissal to the view's listener and then closes it.
 */
package com.kwai.sogame.subbus.chatroom.ui;

class ChatRoomDialogListener implements SimpleDialog.SimpleDialogListener {

    final ChatRoomView chatRoomView;

    ChatRoomDialogListener(ChatRoomView cv) {
        this.chatRoomView = cv;
    }

    @Override
    public void onNegativeClick(SimpleDialog dialog) {
        dialog.dismiss();
    }

    @Override
    public void onPositiveClick(SimpleDialog dialog) {
        if (chatRoomView.listener != null) {
            // The code passed is 2 when privacy is enabled and 1 otherwise.
            int pos = chatRoomView.isPrivacyEnabled() ? 2 : 1;
            chatRoomView.listener.onTrayDismissed(pos);
        }
        dialog.dismiss();
    }

}
