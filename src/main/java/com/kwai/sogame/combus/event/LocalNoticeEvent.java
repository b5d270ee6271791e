/*
 * Wraps one chat message data object as a local notice, in a public field.
 */
package com.kwai.sogame.combus.event;

import com.kwai.sogame.subbus.chat.db.dataobj.ChatMessageDataObj;

public class LocalNoticeEvent {
    public ChatMessageDataObj noticeMsgObj;

    public LocalNoticeEvent(ChatMessageDataObj noticeMsgObj) {
        this.noticeMsgObj = noticeMsgObj;
    }
}
