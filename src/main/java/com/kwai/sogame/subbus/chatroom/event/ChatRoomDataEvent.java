/*
 * Wraps one ChatRoomEmojiPush in a public, mutable field set by the constructor.
 */
package com.kwai.sogame.subbus.chatroom.event;

import com.kwai.sogame.subbus.chatroom.data.ChatRoomEmojiPush;

public class ChatRoomDataEvent {

    public ChatRoomEmojiPush data;

    public ChatRoomDataEvent(ChatRoomEmojiPush data) {
        this.data = data;
    }
}
