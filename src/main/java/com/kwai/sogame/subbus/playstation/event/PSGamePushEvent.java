/*
 * Event form of LocalPushParams: id, period, key, msg and title reach the parent constructor
 * unchanged and in that order.
 */
package com.kwai.sogame.subbus.playstation.event;

import com.kwai.sogame.subbus.playstation.data.LocalPushParams;

/**
 * 游戏创建推送事件
 *
 */
public class PSGamePushEvent extends LocalPushParams {
    public PSGamePushEvent(String id, int period, String key, String msg, String title) {
        super(id, period, key, msg, title);
    }
}
