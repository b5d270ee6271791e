/*
 * Connects a text input dialog to the chat room: confirmed text becomes a title change for the
 * view's listener, and closing the dialog brings back the bottom input bar.
 */
package com.kwai.sogame.subbus.chatroom.ui;

import com.kwai.sogame.combus.ui.InputDialog;

class ChatRoomEventListener implements InputDialog.InputListener {

    final ChatRoomView chatRoomView;

    ChatRoomEventListener(ChatRoomView chatRoomView) {
        this.chatRoomView = chatRoomView;
    }

    @Override
    public void onConfirm(String s) {
        if (chatRoomView.listener != null) {
            chatRoomView.listener.onTitleChanged(s);
        }
    }

    @Override
    public void onDismiss() {
        // This runs on every dismissal, whether or not a title was confirmed.
        chatRoomView.showBottomInput();
    }

}
