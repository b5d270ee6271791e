/*
 * Requests clearing the stored local push data for one key, which LocalPushParams holds.
 */
package com.kwai.sogame.subbus.playstation.event;

import com.kwai.sogame.subbus.playstation.data.LocalPushParams;

/**
 * 清除本地推送数据
 */
public class PSGameClearPushEvent extends LocalPushParams {
    public PSGameClearPushEvent(String key) {
        super(key);
    }
}
