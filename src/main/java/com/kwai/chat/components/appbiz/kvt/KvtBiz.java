package com.kwai.chat.components.appbiz.kvt;

import com.kwai.chat.components.mydao.SqlHelper;
import com.kwai.chat.components.mydao.event.DatabaseChangedEvent;

import java.util.List;

/**
 * Key-value rows grouped by type: the app keeps small settings and caches here. A write with
 * notify set posts a DatabaseChangedEvent.
 */
public class KvtBiz {

    private static KvtDao dao() {
        return KvtManager.getKvtDaoInstance();
    }

    static int getColumnIndex(String columnName) {
        return dao().getColumnIndex(columnName);
    }

    public static boolean isRelatedDatabaseChangedEvent(DatabaseChangedEvent event) {
        return dao().isRelatedDatabaseChangedEvent(event);
    }

    public static List<KvtDataObj> getKvtByType(int type) {
        return dao().queryList(KvtDao.TYPE_WHERE, new String[]{String.valueOf(type)}, null, null, null, null);
    }

    /** The row of the type and key, or null. */
    public static KvtDataObj getKvt(int type, String key) {
        List<KvtDataObj> list = dao().queryList(KvtDao.TYPE_KEY_WHERE, new String[]{String.valueOf(type), key},
                null, null, null, "1");
        return list.isEmpty() ? null : list.get(0);
    }

    /** The value of the type and key, or null. */
    public static String getValue(int type, String key) {
        KvtDataObj kvt = getKvt(type, key);
        return kvt != null ? kvt.getValue() : null;
    }

    public static boolean isKeyExist(int type, String key) {
        return dao().count(KvtDao.TYPE_KEY_WHERE, new String[]{String.valueOf(type), key}) > 0;
    }

    /** Inserts the row, or updates the one with the same type and key; the number of rows written. */
    public static int insertKvt(KvtDataObj kvt) {
        return insertKvt(kvt, false);
    }

    public static int insertKvt(KvtDataObj kvt, boolean notify) {
        if (kvt == null) {
            return 0;
        }
        return dao().bulkInsert(new android.content.ContentValues[]{kvt.toContentValues()}, notify);
    }

    public static int bulkInsertKvt(List<KvtDataObj> list) {
        return bulkInsertKvt(list, false);
    }

    public static int bulkInsertKvt(List<KvtDataObj> list, boolean notify) {
        return dao().bulkInsert(list, notify);
    }

    public static boolean updateValue(int type, String key, String value) {
        return insertKvt(new KvtDataObj(key, value, type), true) > 0;
    }

    public static boolean deleteKvtByType(int type, boolean notify) {
        return dao().delete(KvtDao.TYPE_WHERE, new String[]{String.valueOf(type)}, notify) > 0;
    }

    public static boolean deleteKvt(int type, String key) {
        return deleteKvt(type, key, false);
    }

    public static boolean deleteKvt(int type, String key, boolean notify) {
        return dao().delete(KvtDao.TYPE_KEY_WHERE, new String[]{String.valueOf(type), key}, notify) > 0;
    }

    /** Deletes the rows of the type whose key is in the list. */
    public static boolean deleteKvt(int type, List<String> keys, boolean notify) {
        if (keys == null || keys.isEmpty()) {
            return false;
        }
        String where = KvtDao.TYPE_WHERE + " AND " + SqlHelper.inClause(KvtDatabaseHelper.COLUMN_KEY, keys.size());
        String[] args = new String[keys.size() + 1];
        args[0] = String.valueOf(type);
        for (int i = 0; i < keys.size(); i++) {
            args[i + 1] = keys.get(i);
        }
        return dao().delete(where, args, notify) > 0;
    }
}
