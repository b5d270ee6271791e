package com.kwai.chat.components.appbiz.store;

import com.kwai.chat.components.appbiz.kvt.KvtDataObj;

/**
 * A cached key-value row of a type; the row of {@link KvtDataObj} under this name.
 */
public class CacheRecord extends KvtDataObj {

    public CacheRecord(String key, String value, int type) {
        super(key, value, type);
    }

    CacheRecord(KvtDataObj row) {
        super(row.getKey(), row.getValue(), row.getType());
    }
}
