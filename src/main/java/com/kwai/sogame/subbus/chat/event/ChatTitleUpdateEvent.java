package com.kwai.sogame.subbus.chat.event;

import com.kwai.sogame.subbus.chat.data.ChatTargetInfo;

/**
 * A chat target's title or subtitle changed; an open chat page of that target shows the new ones.
 */
public class ChatTitleUpdateEvent {
    public ChatTargetInfo data;

    public ChatTitleUpdateEvent(ChatTargetInfo data) {
        this.data = data;
    }
}
