/*
 * Pairs a String key with a ChatRoomMessage; both fields are private, set only by the constructor
 * and exposed through getters, with no setters to change them afterwards.
 */
package com.kwai.sogame.subbus.chatroom.event;

import com.kwai.sogame.subbus.chatroom.data.ChatRoomMessage;

public class ChatRoomKeyValueEvent {
    private String key;
    private ChatRoomMessage value;

    public ChatRoomKeyValueEvent(String key, ChatRoomMessage value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public ChatRoomMessage getValue() {
        return value;
    }
}
