/*
 * Holds the result of a local storage read, reusing the key and value pair of StorageParams.
 */
package com.kwai.sogame.subbus.playstation.event;

import com.kwai.sogame.subbus.playstation.data.StorageParams;

/**
 * 获取本地存储数据
 */
public class OnGetLocalStorageEvent extends StorageParams {
    public OnGetLocalStorageEvent(String key, String value) {
        super(key, value);
    }
}
