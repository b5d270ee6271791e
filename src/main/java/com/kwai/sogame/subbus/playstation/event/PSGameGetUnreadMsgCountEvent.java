/*
 * Carries no data; its type alone requests the unread message count.
 */
package com.kwai.sogame.subbus.playstation.event;

/**
 * 获取未读消息数
 */
public class PSGameGetUnreadMsgCountEvent {

    public PSGameGetUnreadMsgCountEvent() {
        // DO NOTHING
    }
}
