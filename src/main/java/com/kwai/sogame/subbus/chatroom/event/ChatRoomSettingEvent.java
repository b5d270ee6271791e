/*
 * Wraps one ChatRoomSettingData reference in a public field; the constructor stores it without a
 * null check.
 */
package com.kwai.sogame.subbus.chatroom.event;

import com.kwai.sogame.subbus.chatroom.data.ChatRoomSettingData;

public class ChatRoomSettingEvent {
    public ChatRoomSettingData value;

    public ChatRoomSettingEvent(ChatRoomSettingData value) {
        this.value = value;
    }
}
