package com.kwai.chat.components.appbiz.store;

import com.kwai.chat.components.appbiz.kvt.KvtBiz;
import com.kwai.chat.components.appbiz.kvt.KvtDataObj;

import java.util.ArrayList;
import java.util.List;

/**
 * Cached rows by type and key, kept in the key-value store ({@link KvtBiz}).
 */
public class CacheStore {

    public static CacheRecord getRecord(int type, String key) {
        KvtDataObj row = KvtBiz.getKvt(type, key);
        return row != null ? new CacheRecord(row) : null;
    }

    public static List<CacheRecord> getRecordsByType(int type) {
        ArrayList<CacheRecord> records = new ArrayList<CacheRecord>();
        for (KvtDataObj row : KvtBiz.getKvtByType(type)) {
            records.add(new CacheRecord(row));
        }
        return records;
    }

    /** Whether rows of the type are stored; the flag is the callers' and changes nothing here. */
    public static boolean hasRecords(int type, boolean flag) {
        return !KvtBiz.getKvtByType(type).isEmpty();
    }

    /** The number of rows written. */
    public static int insertRecord(CacheRecord record) {
        return KvtBiz.insertKvt(record, true);
    }

    public static int saveRecord(CacheRecord record, boolean notify) {
        return KvtBiz.insertKvt(record, notify);
    }

    /** The number of rows written. */
    public static int saveRecords(List<CacheRecord> records, boolean notify) {
        return records == null ? 0 : KvtBiz.bulkInsertKvt(new ArrayList<KvtDataObj>(records), notify);
    }

    public static boolean saveValue(int type, String key, String value) {
        return KvtBiz.updateValue(type, key, value);
    }
}
