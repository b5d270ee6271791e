/*
 * Requests a storage read by key, giving an empty string as the StorageParams value.
 */
package com.kwai.sogame.subbus.playstation.event;

import com.kwai.sogame.subbus.playstation.data.StorageParams;

/**
 * 获取本地存储数据
 */
public class PSGameGetStorageEvent extends StorageParams {
    public PSGameGetStorageEvent(String key) {
        super(key, "");
    }
}
