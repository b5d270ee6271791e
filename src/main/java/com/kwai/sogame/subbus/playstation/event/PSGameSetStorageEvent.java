/*
 * Event form of StorageParams: a key and a string value go unchanged to the parent constructor.
 */
package com.kwai.sogame.subbus.playstation.event;

import com.kwai.sogame.subbus.playstation.data.StorageParams;

/**
 * 设置本地存储事件。会区分游戏
 *
 */
public class PSGameSetStorageEvent extends StorageParams {
    public PSGameSetStorageEvent(String key, String val) {
        super(key, val);
    }
}
