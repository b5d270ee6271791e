/*
 * Event form of UnreadMsgCountParams that adds no state; the int count goes straight to the parent
 * constructor.
 */
package com.kwai.sogame.subbus.playstation.event;

import com.kwai.sogame.subbus.playstation.data.UnreadMsgCountParams;

/**
 * 获取未读消息数量事件
 *
 */
public class PSGameOnGetUnreadMsgCountEvent extends UnreadMsgCountParams {

    public PSGameOnGetUnreadMsgCountEvent(int unreadMsgCount) {
        super(unreadMsgCount);
    }

}
