/*
 * Holds one peer input status info object, passed in at construction and exposed as a public
 * field.
 */
package com.kwai.sogame.subbus.chat.event;

import com.kwai.sogame.subbus.chat.data.ChatInputStatusInfo;

public class ChatPeerInputStatusChangeEvent {
    public ChatInputStatusInfo mInfo;

    public ChatPeerInputStatusChangeEvent(ChatInputStatusInfo info) {
        mInfo = info;
    }
}
