/*
 * Forwards the string from a callback to the chat room listener as a saved notice, and does
 * nothing when no listener is attached.
 */
package com.kwai.sogame.subbus.chatroom.ui;

import com.kwai.sogame.subbus.chatroom.fragment.callback.StringCallback;

class ChatRoomTextListener implements StringCallback {

    final ChatRoomView chatRoomView;

    ChatRoomTextListener(ChatRoomView chatRoomView) {
        this.chatRoomView = chatRoomView;
    }

    @Override
    public void onResult(String commandMsg) {
        if (chatRoomView.listener != null) {
            chatRoomView.listener.onNoticeSaved(commandMsg);
        }
    }

}
