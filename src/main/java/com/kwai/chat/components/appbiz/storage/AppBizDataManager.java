package com.kwai.chat.components.appbiz.storage;

import com.kwai.chat.components.appbiz.kvt.KvtBiz;
import com.kwai.chat.components.appbiz.kvt.KvtDataObj;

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

    public static AppBizRecord getRecord(int type, String key) {
        KvtDataObj row = KvtBiz.getKvt(type, key);
        return row != null ? new AppBizRecord(row) : null;
    }

    public static String getRecordValue(int type, String key) {
        return KvtBiz.getValue(type, key);
    }

    public static boolean saveValue(int type, String key, String value) {
        return KvtBiz.updateValue(type, key, value);
    }

    public static boolean saveRecord(AppBizRecord record) {
        return insertRecord(record, true);
    }

    public static boolean insertRecord(AppBizRecord record, boolean notify) {
        return KvtBiz.insertKvt(record, notify) > 0;
    }

    public static boolean saveRecords(List<AppBizRecord> records) {
        return saveRecords(records, true);
    }

    public static boolean saveRecords(List<AppBizRecord> records, boolean notify) {
        return insertRecords(records, notify);
    }

    public static boolean insertRecords(List<AppBizRecord> records, boolean notify) {
        return records != null && KvtBiz.bulkInsertKvt(new ArrayList<KvtDataObj>(records), notify) > 0;
    }

    public static boolean removeByIds(int type, List<String> keys, boolean notify) {
        return KvtBiz.deleteKvt(type, keys, notify);
    }

    public static boolean clearCache(int type, boolean notify) {
        return KvtBiz.deleteKvtByType(type, notify);
    }
}
