/*
 * Turns the string received from a callback into a background change on the chat room listener.
 */
package com.kwai.sogame.subbus.chatroom.ui;

import com.kwai.sogame.subbus.chatroom.fragment.callback.StringListener;
import com.kwai.sogame.subbus.chatroom.statistics.ChatRoomStatisticsHelper;

/**
 * @desc 消息发送监听
 */
class ChatRoomTextSendListener implements StringListener {

    final ChatRoomView chatRoomView;

    ChatRoomTextSendListener(ChatRoomView cv) {
        this.chatRoomView = cv;
    }

    @Override
    public void onResult(String commandMsg) {
        if (chatRoomView.listener != null) {
            // The statistic is recorded only when a listener exists, just before the change is
            // forwarded.
            ChatRoomStatisticsHelper.recordBackgroundChange();
            chatRoomView.listener.onBackgroundChanged(commandMsg);
        }
    }


}
