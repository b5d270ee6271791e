/*
 * Reports that the message with the given clientSeq was added to (0) or removed from (1) the
 * sending-message cache.
 */
package com.kwai.sogame.combus.event;

import android.support.annotation.Keep;

@Keep
public class SendingChatMessageCacheChangedEvent {
    public static final int TYPE_ADD = 0;
    public static final int TYPE_REMOVE = 1;

    public int type;
    public long clientSeq;

    public SendingChatMessageCacheChangedEvent(int type, long clientSeq) {
        this.type = type;
        this.clientSeq = clientSeq;
    }
}
