package com.kwai.sogame.subbus.chatroom.event;

/**
 * Wraps one enabled flag, set at construction but publicly writable.
 */
public class ChatRoomToggleEvent {

    public boolean enabled;

    public ChatRoomToggleEvent(boolean enabled) {
        this.enabled = enabled;
    }
}
