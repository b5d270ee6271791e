package com.kwai.chat.components.appbiz.data;

import com.kwai.chat.components.appbiz.kvt.KvtBiz;
import com.kwai.chat.components.appbiz.kvt.KvtDataObj;
import com.kwai.chat.components.mydao.event.DatabaseChangedEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Small business data by type and key, kept in the key-value store ({@link KvtBiz}).
 */
public class AppBizDataManager {

    public static String get(int type, String key) {
        return KvtBiz.getValue(type, key);
    }

    public static String getValue(int type, String key) {
        return KvtBiz.getValue(type, key);
    }

    public static String getString(int type, String key) {
        return KvtBiz.getValue(type, key);
    }

    public static boolean put(int type, String key, String value) {
        return KvtBiz.updateValue(type, key, value);
    }

    public static boolean putString(int type, String key, String value) {
        return KvtBiz.updateValue(type, key, value);
    }

    public static boolean save(KvtDataObj record) {
        return KvtBiz.insertKvt(record, true) > 0;
    }

    public static boolean saveRecord(KvtDataObj record) {
        return save(record);
    }

    public static boolean insert(KvtDataObj record) {
        return save(record);
    }

    public static boolean insertOrReplace(KvtDataObj record) {
        return save(record);
    }

    public static boolean saveRecords(List<? extends KvtDataObj> records) {
        return saveRecords(records, true);
    }

    public static boolean saveRecords(List<? extends KvtDataObj> records, boolean notify) {
        return records != null && KvtBiz.bulkInsertKvt(new ArrayList<KvtDataObj>(records), notify) > 0;
    }

    public static boolean hasRecord(int type, String key) {
        return KvtBiz.isKeyExist(type, key);
    }

    public static boolean hasRecords(int type) {
        return !KvtBiz.getKvtByType(type).isEmpty();
    }

    /** All records of one type (empty when none). */
    public static List<AppBizRecord> getRecords(int type) {
        List<AppBizRecord> records = new ArrayList<>();
        for (KvtDataObj row : KvtBiz.getKvtByType(type)) {
            records.add(new AppBizRecord(row));
        }
        return records;
    }

    public static boolean isAppBizEvent(DatabaseChangedEvent event) {
        return KvtBiz.isRelatedDatabaseChangedEvent(event);
    }

    public static boolean save(int type, String key, String value) {
        return KvtBiz.updateValue(type, key, value);
    }
}
