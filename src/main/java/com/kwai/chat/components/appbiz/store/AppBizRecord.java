package com.kwai.chat.components.appbiz.store;

import com.kwai.chat.components.appbiz.kvt.KvtDataObj;

/**
 * A key-value row of a business type; the row of {@link KvtDataObj} under this name.
 */
public class AppBizRecord extends KvtDataObj {

    public AppBizRecord(String key, String value, int type) {
        super(key, value, type);
    }

    AppBizRecord(KvtDataObj row) {
        super(row.getKey(), row.getValue(), row.getType());
    }
}
