package com.kwai.chat.components.appbiz.store;

import com.kwai.chat.components.appbiz.kvt.KvtBiz;
import com.kwai.chat.components.appbiz.kvt.KvtDataObj;
import com.kwai.chat.components.mydao.event.DatabaseChangedEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Small business data by type and key, kept in the key-value store ({@link KvtBiz}).
 */
public class AppBizDataManager {

    public static List<AppBizRecord> getRecords(int type) {
        ArrayList<AppBizRecord> records = new ArrayList<AppBizRecord>();
        for (KvtDataObj row : KvtBiz.getKvtByType(type)) {
            records.add(new AppBizRecord(row));
        }
        return records;
    }

    public static List<AppBizRecord> getRecordsByType(int type) {
        return getRecords(type);
    }

    public static AppBizRecord getRecord(int type, String key) {
        KvtDataObj row = KvtBiz.getKvt(type, key);
        return row != null ? new AppBizRecord(row) : null;
    }

    public static boolean save(AppBizRecord record) {
        return KvtBiz.insertKvt(record, true) > 0;
    }

    public static boolean saveRecords(List<AppBizRecord> records) {
        return insertRecords(records, true) > 0;
    }

    /** The number of rows written. */
    public static long insertRecords(List<AppBizRecord> records, boolean notify) {
        return records == null ? 0 : KvtBiz.bulkInsertKvt(new ArrayList<KvtDataObj>(records), notify);
    }

    public static boolean remove(int type, String key) {
        return KvtBiz.deleteKvt(type, key, true);
    }

    public static boolean deleteRecord(int type, String key) {
        return remove(type, key);
    }

    public static boolean deleteRecords(int type, List<String> keys, boolean notify) {
        return KvtBiz.deleteKvt(type, keys, notify);
    }

    public static boolean deleteRecordsByType(int type, boolean notify) {
        return KvtBiz.deleteKvtByType(type, notify);
    }

    public static boolean isRecordChange(DatabaseChangedEvent event) {
        return KvtBiz.isRelatedDatabaseChangedEvent(event);
    }
}
