/*
 * Holds one message id as a public long, set at construction.
 */
package com.kwai.sogame.subbus.chat.event;

public class MarkTempChatRoomAudioMsgAsReadEvent {
    public long msgId;
    public MarkTempChatRoomAudioMsgAsReadEvent(long msgId) {
        this.msgId = msgId;
    }
}
